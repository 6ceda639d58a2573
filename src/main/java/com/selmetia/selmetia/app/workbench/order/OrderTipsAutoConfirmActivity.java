/*
 * Lets the user switch on and set a day count, kept as confirm_decorated_days in the session's
 * user info, and save it to the server. Setup loads the stored value into mDay and wires the
 * switch and the day row. A save from the toolbar first asks the server for a count, and that
 * reply decides whether a choice dialog appears before saveNoticeDay sends the value. On success
 * the session copy is updated to what was sent and the screen closes.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonInputDialog;

import component.ui.widget.toolbar.ToolbarView;

import component.ui.widget.toolbar.ToolbarView$Menu;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.dranetix.openid.ToastHelper;

public class OrderTipsAutoConfirmActivity extends SelmeTiaActivity {

    public Switch mSwNotice;
    public LinearLayout mLlNoticeDay;
    public TextView mTvNoticeDay;
    /**
     * Day count being edited; it keeps its value while the switch is off, so switching back on
     * shows it again, but a save with the switch off sends 0.
     */
    public int mDay;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_order_tips_auto_confirm;
    }

    @Override
    public void bindView() {
        mSwNotice = findViewById(R.id.sw_notice);
        mLlNoticeDay = findViewById(R.id.ll_notice_day);
        mTvNoticeDay = findViewById(R.id.tv_notice_day);
    }

    @Override
    public void initViewBeforeDataIntent() {
        // Read before the switch listener and setChecked run, because both depend on it: a stored
        // 0 starts the switch off.
        mDay = Session.sSession.getUserInfo().confirm_decorated_days;
        // Registered before setChecked below, so the initial setChecked also shows or hides the
        // day row whenever that call changes the switch state.
        mSwNotice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mLlNoticeDay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            // Turning the switch on with no value seeds a default: loaded 0, user switches on,
            // mDay becomes 7 and the row reads "7 天".
            if (isChecked && mDay == 0) {
                mDay = 7;
                mTvNoticeDay.setText(mDay + " 天");
            }
        });
        mSwNotice.setChecked(mDay > 0);
        // Set here as well because the listener only fires on a state change and only writes the
        // label when seeding the default.
        mTvNoticeDay.setText(mDay + " 天");
        mLlNoticeDay.setOnClickListener(v -> {
            FragmentManager fm = getSupportFragmentManager();
            CommonInputDialog.Builder builder = new CommonInputDialog.Builder();
            builder.title = "设置期限";
            builder.inputType = InputType.TYPE_CLASS_NUMBER;
            builder.content = mDay + "";
            // Integer.parseInt accepts a sign, so "0" or "-3" are stored as typed; empty or
            // non-numeric input throws, leaving mDay and the label unchanged, and true is returned
            // either way.
            builder.positiveListener = s -> {
                try {
                    mDay = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    return true;
                }
                mTvNoticeDay.setText(mDay + " 天");
                return true;
            };
            CommonInputDialog.show(fm, builder);
        });
    }


    @Override
    public String getActivityTitle() {
        return "确认精修设置";
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存");
    }

    @Override
    public void onOptionsItemSelected(int id) {
        // The base handler runs first for every id, including the save item.
        super.onOptionsItemSelected(id);
        if (id == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // Blocks the save when the switch is on but the value is 0, for example after the user
            // typed 0.
            if (mSwNotice.isChecked() && mDay == 0) {
                ToastHelper.show("请输入倒计时");
            } else {
                // The server's reply, not mDay, decides the next step; nothing is saved until it
                // arrives.
                API.ask(Order.class)
                        .getSetConfirmDecorateOrderCount()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new APIObserver<Integer>() {
                            @Override
                            public void onSuccess(Integer day) {
                                if (mSwNotice.isChecked()) {
                                    // A positive count opens a dialog showing that count: its
                                    // negative button saves with is_decorated_update true, its
                                    // positive button with false.
                                    if (day > 0) {
                                        CommonDialog.show(
                                                getSupportFragmentManager(),
                                                new CommonDialog.Parcel("", "不覆盖", "覆盖") {
                                                    @Override
                                                    public int obtainCloseButtonVisible() {
                                                        return View.VISIBLE;
                                                    }

                                                    @Override
                                                    public Spanned obtainSpanned() {
                                                        return Html.fromHtml(String.format("您有<font color='#70D0CF'> %d </font>个未完成订单，设置了独立的确认精修规则，是否覆盖它们的设置？",
                                                                day));
                                                    }

                                                    @Override
                                                    public void onNegative() {
                                                        saveNoticeDay(true);
                                                    }

                                                    @Override
                                                    public void onPositive() {
                                                        saveNoticeDay(false);
                                                    }
                                                });
                                    } else {
                                        // A count of 0 or less saves straight away with false and
                                        // no dialog.
                                        saveNoticeDay(false);
                                    }
                                } else {
                                    // With the switch off, no save starts here. Handling passes to
                                    // the dialog built from CommonConfirmParcel with this
                                    // observer.
                                    CommonDialog.show(getSupportFragmentManager(), new CommonConfirmParcel(new OrderTipsAutoConfirmActivity$1(OrderTipsAutoConfirmActivity.this)));
                                }
                            }
                        });
            }
        }
    }

    /**
     * Builds the request from the current switch and mDay, so with the switch off 0 is sent
     * whatever mDay holds; for example switch on, mDay 10 and a true flag send
     * confirm_decorated_days 10 with is_decorated_update true.
     */
    public void saveNoticeDay(boolean isDecoratedUpdate) {
        Order order = API.ask(Order.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("confirm_decorated_days", mSwNotice.isChecked() ? mDay : 0);
        map.put("is_decorated_update", isDecoratedUpdate);
        order.modifyOverdueNoticeDays(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastHelper.show("保存成功");
                        // Stores the same value that was sent, so the next open of this screen
                        // reads it from the session.
                        Session.sSession.getUserInfo().confirm_decorated_days = mSwNotice.isChecked() ? mDay : 0;
                        finish();
                    }
                });
    }
}
