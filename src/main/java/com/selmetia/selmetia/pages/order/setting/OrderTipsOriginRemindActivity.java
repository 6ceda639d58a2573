/*
 * Screen for setting how many days ahead the photo-expiry notice is sent. When it starts, the edit
 * text is filled from the cached user info in the session. On save, the text is parsed as an
 * integer and sent to the server under order_photo_expire_notice_days. The response is handled on
 * the main thread by a VideoPlayerObserver built with mode 15.
 */
package com.selmetia.selmetia.pages.order.setting;

import android.widget.EditText;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.view.VideoPlayerObserver;

import component.ui.widget.toolbar.ToolbarView$Menu;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class OrderTipsOriginRemindActivity extends SelmeTiaActivity {
    public EditText mEtExpireNoticeDays;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_order_tips_origin_remind;
    }

    @Override
    public final String getActivityTitle() {
        return "图片到期提醒设置";
    }

    @Override
    public final void bindView() {
        mEtExpireNoticeDays = (EditText) findViewById(R.id.et_expire_notice_days);
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // The field shows the value currently held in the session, so opening and saving without
        // edits sends that same number back.
        mEtExpireNoticeDays.setText(String.valueOf(Session.sSession.getUserInfo().order_photo_expire_notice_days));
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存");
    }

    @Override
    public final void onOptionsItemSelected(int position) {
        super.onOptionsItemSelected(position);
        // Only the right-hand menu item labeled save sends a request; other positions are handled
        // by the superclass alone.
        if (position == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            Order order = API.ask(Order.class);
            HashMap<String, Object> map = new HashMap<>();
            // Empty or non-numeric text is not saved.
            int days;
            try {
                // For example, "7" gives 7, while "" or "7d" throws and ends the method before any
                // request is made.
                days = Integer.parseInt(mEtExpireNoticeDays.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            map.put("order_photo_expire_notice_days", days);
            order.modifyOverdueNoticeDays(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VideoPlayerObserver(this, (byte) 15));
        }
    }
}
