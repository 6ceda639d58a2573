/*
 * Lets the user turn a customer's membership expiry on or off, pick its date and submit it. Data
 * arrives through onDataReceived as a Parcel that holds the customer record and a listener.
 * bindView must have run before that, because it fills the views onDataReceived writes to. The
 * switch listener, the option dialog and the date picker all edit the customerInfo held in
 * mParcel, and the menu action reads that object back to build the request.
 */
package com.selmetia.selmetia.app.workbench.customer;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Customer;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.js.OrderDetailObserver;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.pages.customer.fragment.CustomerDetailsBalanceFragment;
import com.selmetia.selmetia.pages.customer.fragment.CustomerDetailsBalanceFragment$$ExternalSyntheticLambda4;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.date.DateUtils2;
import component.utilities.log.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import component.ui.widget.toolbar.ToolbarView$Menu;

public class CustomerLevelDateActivity extends SelmeTiaActivity implements DataIntent.Listener {

    public PBTextView mTvExpireDate;
    public Switch      mSwOpenDate;
    public LinearLayout mLlDateSetting;

    /**
     * Set only in onDataReceived, yet the row click, the menu action and the helper listeners all
     * dereference it, so they assume data has already arrived.
     */
    public Parcel mParcel;

    @Override
    public final void bindView() {
        mSwOpenDate       = findViewById(R.id.sw_open_date);
        mTvExpireDate     = findViewById(R.id.tv_expire_date);

        mLlDateSetting    = findViewById(R.id.ll_date_setting);
        // Position 0 of this list clears the expiry and position 1 opens the date picker, as
        // ExpireOptionDialog handles it.
        mLlDateSetting.setOnClickListener(v -> CommonBottomListDialog.Companion.show(getSupportFragmentManager(), new ExpireOptionDialog(CustomerLevelDateActivity.this, "永久有效", "自定义日期")));
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_customer_level_date;
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu viewer) {
        super.onCreateOptionsMenu(viewer);
        viewer.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成");
    }

    @Override
    public final void onOptionsItemSelected(int id) {
        super.onOptionsItemSelected(id);
        if(id == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("customer_id", mParcel.customerInfo.id);
            args.put("is_member_expire_time_show", mParcel.customerInfo.is_member_expire_time_show);
            // The stored date is sent only when the switch is on and a date exists; otherwise the
            // literal string "null" is sent, so a date kept while the switch is off is not
            // submitted.
            String date = mSwOpenDate.isChecked() && !TextUtils.isEmpty(mParcel.customerInfo.member_expire_time) ? mParcel.customerInfo.member_expire_time : "null";
            args.put("member_expire_time", date);
            LogUtils.d(args.toString());
            // The fragment comes from the fragment field of the listener. If that field holds anything
            // else, this cast throws ClassCastException.
            CustomerDetailsBalanceFragment fragment = (CustomerDetailsBalanceFragment) mParcel.listener.fragment;
            OrderDetailObserver observer = new OrderDetailObserver(fragment, args, (byte)11, false);
            API.ask(Customer.class)
                    .modifyV2(args)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            // The activity closes without waiting for the response, which goes to the observer
            // built around the fragment rather than to this activity.
            finish();
        }
    }

    @Override
    public final void onDataReceived(Object o) {
        mParcel = (Parcel)o;
        mSwOpenDate.setChecked(mParcel.customerInfo.is_member_expire_time_show == 1);
        mLlDateSetting.setVisibility(mParcel.customerInfo.is_member_expire_time_show == 1 ? View.VISIBLE : View.GONE);
        // An empty expiry shows the same text as the first dialog option; otherwise the stored
        // value is parsed and shown as year-month-day.
        mTvExpireDate.setText(TextUtils.isEmpty(mParcel.customerInfo.member_expire_time) ? "永久有效" : DateFormat.format("yyyy-MM-dd", DateUtils2.parse(mParcel.customerInfo.member_expire_time)));
        // The listener is attached after setChecked, so setting the initial state above does not
        // trigger it.
        mSwOpenDate.setOnCheckedChangeListener(new DateSwitchListener(this));
    }

    public static final class Parcel {
        public CustomerDetailsBalanceFragment$$ExternalSyntheticLambda4 listener;
        public Customer.CustomerInfo customerInfo;
    }
}
