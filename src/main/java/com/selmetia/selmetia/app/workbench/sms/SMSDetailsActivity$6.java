package com.selmetia.selmetia.app.workbench.sms;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.SMS;
import com.selmetia.selmetia.app.team.TeamAccountEditActivity$10;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Confirmation dialog parcel for marking a WeChat message as sent by hand. On the positive button
 * it sends updateSendState for the record's customer_id.
 */
public final class SMSDetailsActivity$6 extends CommonDialog.Parcel {
  public final SMSDetailsActivity detailsActivity;

  public SMSDetailsActivity$6(SMSDetailsActivity activity) {
    super("微信已发送？", "您已手动发送微信，并将修改发送状态，是否确定？", "已发送微信", "尚未发送");
    this.detailsActivity = activity;
  }

  @Override
  public final void onPositive() {
    // The request is identical to the SMS variant; only the byte handed to
    // TeamAccountEditActivity$10 differs, 17 here instead of 16.
    API.ask(SMS.class).updateSendState(this.detailsActivity.mRecord.customer_id, 1).observeOn(AndroidSchedulers.mainThread()).subscribe(new TeamAccountEditActivity$10(this, (byte)17));
  }
}
