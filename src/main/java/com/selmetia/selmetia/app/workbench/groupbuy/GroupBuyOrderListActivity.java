/*
 * Shows the orders of one group buy in the shared list screen, on the app's background colour.
 * Each request reads the "groupId" extra from the launching intent. It then asks the Order API for
 * that group's orders with sort value 2. On the main thread it appends a 10dp divider and then one
 * OrderHolder row per returned order.
 */
package com.selmetia.selmetia.app.workbench.groupbuy;

import android.app.Activity;
import android.view.ViewGroup;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.app.workbench.order.OrderBaseInfoHolder;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonDividerHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonDividerHolder$Parameter;

import component.utilities.android.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import org.dranetix.openid.a;

/**
 * 拼团订单列表页面
 */
public class GroupBuyOrderListActivity extends SelmeTiaListCompatActivity {
    /**
     * Re-read from the intent on every doRequest call, not just once when the screen opens.
     */
    public int mGroupId;

    @Override
    public String getActivityTitle() {
        return "拼团订单";
    }

    @Override
    public void initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent();

        // 背景
        mRecycler.setBackgroundColor(color(R.color.background));
        mSmartRefreshLayout.setBackgroundColor(color(R.color.background));
    }

    @Override
    public void doRequest(int page, int pageSize, boolean isRefresh) {
        // 参数
        mGroupId = getIntent().getIntExtra("groupId", 0);
        // getIntExtra returns the default 0 when the extra is absent, so a missing id shows a
        // message and closes the screen before any request is made.
        if (mGroupId == 0) {
            a.show("数据不存在，请退出重试");
            finish();
            return;
        }

        // The request map carries only the group id and the sort value. Results are observed on
        // the main thread so the adapter can be changed directly in onSuccess.
        API.ask(Order.class)
                .list(new HashMap<String, Object>() {{
                    put("group_buy_id", mGroupId);
                    put("sort", 2);
                }}).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelmeTiaActivity.LoadingActivityObserver(this) {
                    @Override
                    public void onSuccess(Object o) {
                        // The divider is added first, so each successful response puts a 10dp gap
                        // above its orders.
                        List value = (List) o;

                        // 分割线
                        mAdapter.add(CommonDividerHolder.class, new CommonDividerHolder$Parameter(color(R.color.background), DisplayUtils.dp2px(10.0F), 0));

                        // 订单
                        mAdapter.add(value, OrderHolder.class);
                    }
                });
    }

    /**
     * Reuses the order layout and binding from OrderBaseInfoHolder, and hands it this activity as
     * the Activity it asks for.
     */
    public class OrderHolder extends OrderBaseInfoHolder {
        public OrderHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public Activity getActivityContent() {
            return GroupBuyOrderListActivity.this;
        }
    }
}
