package com.selmetia.selmetia.app.workbench.sms;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.SMS;
import com.selmetia.selmetia.app.team.SeriesSortResultObserver;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Confirmation dialog parcel for cancelling a scheduled SMS. On the positive button it removes the
 * record on the server.
 */
public final class SMSDetailsActivity$7 extends CommonDialog.Parcel {
  public final SMSDetailsActivity detailsActivity;

  public SMSDetailsActivity$7(SMSDetailsActivity activity) {
    super("是否取消定时短信发送？", "取消定时", "我再想想");
    this.detailsActivity = activity;
  }

  @Override
  public final void onPositive() {
    // Removal is keyed by the record's own id, not customer_id, so it applies only to a record
    // that already has an id. The reply is handled on the main thread.
    API.ask(SMS.class).remove(this.detailsActivity.mRecord.id).observeOn(AndroidSchedulers.mainThread()).subscribe(new SeriesSortResultObserver(this));
  }
}
