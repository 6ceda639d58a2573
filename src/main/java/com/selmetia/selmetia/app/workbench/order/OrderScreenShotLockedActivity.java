/*
 * Lists the orders returned by the list endpoint with antiScreenshotCheck set to 1. Before the
 * first load it shows a placeholder with empty text. Every onResume clears the adapter and fetches
 * again. An empty result shows a "结果为空" placeholder; otherwise each order gets an OrderHolder row.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.app.Activity;
import android.view.ViewGroup;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder$Bean;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

public class OrderScreenShotLockedActivity extends SelmeTiaListCompatActivity {
    public class OrderHolder extends OrderBaseInfoHolder {
        public OrderHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public Activity getActivityContent() {
            return OrderScreenShotLockedActivity.this;
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.order_screenshot_locked;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent();

        // Placeholder with empty text, shown until the first response arrives.
        mAdapter.add(CommonEmpty2Holder.class, new CommonEmpty2Holder$Bean(null, ""));
    }

    @Override
    public final void onResume() {
        super.onResume();

        ((CommonLoadingRecyclerAdapter) mAdapter).clear(true);
        // The cast above requires mAdapter to be a CommonLoadingRecyclerAdapter. Clearing on each
        // resume stops repeated visits from stacking duplicate rows.
        HashMap<String, Object> params = new HashMap<>();
        // antiScreenshotCheck = 1 is the only parameter sent, so no paging values are passed.
        params.put("antiScreenshotCheck", 1);
        API.ask(Order.class)
                .list(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityObserver(this) {
                    @Override
                    public void onSuccess(Object result) {
                        List data = (List) result;
                        // An empty list shows one "结果为空" placeholder; otherwise every returned
                        // order is added as an OrderHolder row.
                        if (data.isEmpty()) {
                            mAdapter.add(CommonEmpty2Holder.class, new CommonEmpty2Holder$Bean(null, "结果为空"));
                        } else {
                            mAdapter.add(data, OrderHolder.class);
                        }
                    }
                });
    }


}
