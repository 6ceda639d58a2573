/*
 * Handles the two-item bottom list opened from the activity's date row: one choice resets the
 * expiry to permanent, and the other opens a date picker seeded from the current expiry.
 */
package com.selmetia.selmetia.app.workbench.customer;

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;

import component.ui.widget.picker.DatePicker;
import component.utilities.date.DateUtils2;

import java.util.Calendar;

public final class ExpireOptionDialog extends CommonBottomListDialog.Parcel {
    final CustomerLevelDateActivity activity;

    public ExpireOptionDialog(CustomerLevelDateActivity activity, String... options){
        super(options);
        this.activity = activity;
    }

    @Override
    public void onClick(int pos) {
        switch (pos) {
            case 0:
                // The literal "null" marks no expiry, and case 1 below checks for the same string
                // before parsing.
                activity.mParcel.customerInfo.member_expire_time = "null";
                activity.mTvExpireDate.setText("永久有效");
                break;
            case 1:
                Calendar cl = Calendar.getInstance();
                if(!activity.mParcel.customerInfo.member_expire_time.isEmpty() && !"null".equals(activity.mParcel.customerInfo.member_expire_time)) {
                    try {
                        cl.setTime(DateUtils2.parse(activity.mParcel.customerInfo.member_expire_time));
                    }catch (Exception ignored) {
                        cl = Calendar.getInstance();
                    }
                }
                DatePicker picker = new DatePicker(activity, 0, -1);
                // Calendar months start at 0, so one is added here to match the picker, and
                // DatePickedListener takes it away again.
                picker.setSelectedItem(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH) + 1, cl.get(Calendar.DATE));  // 默认选中此时间
                picker.setOnDatePickListener(new DatePickedListener(this));
                picker.show();
                break;
            default:;
        }
    }
}
