/*
 * Settings screen for the customer selection check. A switch turns the check on or off, and a
 * clickable row sets the day limit held in mDay. Saving first asks the server for the overdue
 * count. The shared observer then either opens a dialog or calls saveNoticeDay. A successful save
 * updates the session copy and closes the screen. The listeners and the observer read and write
 * mDay and mSwNotice directly.
 */
package com.selmetia.selmetia.pages.order.setting;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;

import component.ui.widget.toolbar.ToolbarView$Menu;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.dranetix.openid.ToastHelper;

public class OrderTipsSelectRemindActivity extends SelmeTiaActivity {
    public Switch mSwNotice;
    public LinearLayout mLlNoticeDay;
    public TextView mTvNoticeDay;
    /**
     * Day limit; 0 stands for off, both in the session value and in the saved payload.
     */
    public int mDay;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_order_tips_select_remind;
    }

    @Override
    public final String getActivityTitle() {
        return "客户选片检查";
    }

    @Override
    public final void bindView() {
        mSwNotice = (Switch) findViewById(R.id.sw_notice);
        mLlNoticeDay = (LinearLayout) findViewById(R.id.ll_notice_day);
        mTvNoticeDay = (TextView) findViewById(R.id.tv_notice_day);
    }

    @Override
    public final void initViewBeforeDataIntent() {
        mDay = Session.sSession.getUserInfo().order_select_overdue_days;
        // The listener is attached before setChecked, so it also sees the initial setChecked call
        // whenever that call changes the switch state.
        mSwNotice.setOnCheckedChangeListener(new OrderTipsRemindCheckedListener(this, (byte) 2));
        mSwNotice.setChecked(mDay > 0);
        mTvNoticeDay.setText(mDay + " 天");
        mLlNoticeDay.setOnClickListener(new OrderTipsRemindClickListener(this, (byte) 1));
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存");
    }

    @Override
    public final void onOptionsItemSelected(int position) {
        super.onOptionsItemSelected(position);
        if (position == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // A switch that is on with no day limit is rejected locally, and no request is sent.
            if (mSwNotice.isChecked() && mDay == 0) {
                ToastHelper.show("请输入选片时限");
                return;
            }
            Order order = API.ask(Order.class);
            // The save is delayed until the count arrives, because the observer needs it to decide
            // whether to ask the user first.
            order.getSingleSelectOverdueCount()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrderTipsSelectRemindActivity$1(this, (byte) 0));
        }
    }

    /**
     * Sends the days, or 0 when the switch is off, so mDay 5 with the switch off sends 0.
     * updatePrevious goes out as is_select_update. The result comes back to the observer in mode
     * 1.
     */
    public final void saveNoticeDay(boolean updatePrevious) {
        Order order = API.ask(Order.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_select_overdue_days", mSwNotice.isChecked() ? mDay : 0);
        map.put("is_select_update", updatePrevious);
        order.modifyOverdueNoticeDays(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderTipsSelectRemindActivity$1(this, (byte) 1));
    }
}
