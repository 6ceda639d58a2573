/*
 * Writes the date picked in the picker into the activity's customer record and shows it in the
 * expiry text view.
 */
package com.selmetia.selmetia.app.workbench.customer;

import android.text.format.DateFormat;

import component.ui.widget.picker.DatePicker;

import java.util.Calendar;

final class DatePickedListener implements DatePicker.OnYearMonthDayPickListener {
    private final ExpireOptionDialog owner;

    public DatePickedListener(ExpireOptionDialog owner){
        this.owner = owner;
    }

    @Override
    public void onDatePicked(String year, String month, String day) {
        Calendar cl = Calendar.getInstance();
        // Picker months start at 1 and Calendar months at 0, so a picked month "3" becomes index
        // 2.
        cl.set(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day));
        CharSequence date = DateFormat.format("yyyy-MM-dd", cl.getTime());
        owner.activity.mParcel.customerInfo.member_expire_time = date.toString();
        owner.activity.mTvExpireDate.setText(date);
    }
}
