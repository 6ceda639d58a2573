/*
 * Takes the year, month and day strings from a DatePicker and writes them into the activity it was
 * built with, choosing the cast by classId. Case 0 stores the date in the SMS screen's mSendTime
 * and shows it. Any other value builds the date in a GMT+8 calendar, updates the photo-live
 * screen's selected date, label and createdAt text, then passes create_time to modifyWork.
 */
package com.selmetia.selmetia.app.workbench.sms;

import android.text.format.DateFormat;

import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveAttrEditActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import component.ui.widget.picker.DatePicker;
import component.utilities.date.CalendarUtil;
import component.utilities.log.LogUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * A date-pick callback whose behaviour depends on classId: 0 updates an SMSDetailsActivity,
 * and any other value updates a PhotoLiveAttrEditActivity.
 */
public final /* synthetic */ class SMSDetailsActivity$$ExternalSyntheticLambda5 implements DatePicker.OnYearMonthDayPickListener {
  public final /* synthetic */ byte classId;
  public final /* synthetic */ SelmeTiaActivity activity;

  public /* synthetic */ SMSDetailsActivity$$ExternalSyntheticLambda5(SelmeTiaActivity selmeTiaActivity, byte classId) {
    this.classId = classId;
    this.activity = selmeTiaActivity;
  }

  @Override
  public final void onDatePicked(String year, String month, String day) {
    switch (this.classId) {
      case 0:
        SMSDetailsActivity detailsActivity = (SMSDetailsActivity) this.activity;
        detailsActivity.mSendTime.set(Calendar.YEAR, Integer.parseInt(year));
        // Calendar months count from zero, so a picked month of "3" is stored as 2. The hour,
        // minute and second already in mSendTime are left as they were.
        detailsActivity.mSendTime.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        detailsActivity.mSendTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        detailsActivity.mTvSmsDelayedDate.setText(DateFormat.format("yyyy-MM-dd", detailsActivity.mSendTime));
        return;
      default:
        PhotoLiveAttrEditActivity photoLiveAttrEditActivity = (PhotoLiveAttrEditActivity) this.activity;
        // A calendar from Calendar.getInstance is lenient, so an out-of-range day rolls over:
        // month "2" with day "30" lands on a day in March instead of failing. Only a
        // NumberFormatException from the parsing is caught; it is logged and nothing is updated.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        try {
          instance.set(Integer.valueOf(year).intValue(), Integer.valueOf(month).intValue() - 1, Integer.valueOf(day).intValue(), 0, 0, 0);
          // Field 14 is MILLISECOND, so together with the zeroed hour, minute and second the time
          // is exactly midnight.
          instance.set(14, 0);
          // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so only the normalised date
          // numbers are copied across.
          photoLiveAttrEditActivity.mSelectedDate.set(instance.get(1), instance.get(2), instance.get(5));
          String convertString = CalendarUtil.convertString(photoLiveAttrEditActivity.mSelectedDate.getTime(), "yyyy年MM月dd日", CalendarUtil.DEFAULT_LOCALE);
          photoLiveAttrEditActivity.tvCreateAt.setText(convertString);
          photoLiveAttrEditActivity.mParcel.createdAt = CalendarUtil.convertString(photoLiveAttrEditActivity.mSelectedDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", CalendarUtil.DEFAULT_LOCALE);
          HashMap hashMap = new HashMap();
          // create_time is sent as the selected date in milliseconds since the epoch.
          hashMap.put("create_time", Long.valueOf(photoLiveAttrEditActivity.mSelectedDate.getTime().getTime()));
          photoLiveAttrEditActivity.modifyWork(hashMap);
          return;
        } catch (NumberFormatException e) {
          LogUtils.exception(e);
          return;
        }
    }
  }
}
