/*
 * Keeps the customer's show-expiry flag in step with the switch and shows or hides the date row to
 * match.
 */
package com.selmetia.selmetia.app.workbench.customer;

import android.view.View;
import android.widget.CompoundButton;

public final class DateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final CustomerLevelDateActivity activity;

    public DateSwitchListener(CustomerLevelDateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The flag is stored as 1 or 0 because onDataReceived compares it with 1.
        activity.mParcel.customerInfo.is_member_expire_time_show = b ? 1 : 0;
        activity.mLlDateSetting.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
