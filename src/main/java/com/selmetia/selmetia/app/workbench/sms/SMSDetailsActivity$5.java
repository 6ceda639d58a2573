package com.selmetia.selmetia.app.workbench.sms;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.SMS;
import com.selmetia.selmetia.app.team.TeamAccountEditActivity$10;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Confirmation dialog parcel for marking an SMS as sent by hand. On the positive button it sends
 * updateSendState for the record's customer_id.
 */
public final class SMSDetailsActivity$5 extends CommonDialog.Parcel {
  public final SMSDetailsActivity detailsActivity;

  public SMSDetailsActivity$5(SMSDetailsActivity activity) {
    super("短信已发送？", "您已手动发送短信，并将修改发送状态，是否确定？", "已发送短信", "尚未发送");
    this.detailsActivity = activity;
  }

  @Override
  public final void onPositive() {
    // State 1 is sent for the customer. The reply is observed on the main thread by
    // TeamAccountEditActivity$10 with byte 16; the WeChat variant sends the same request with 17.
    API.ask(SMS.class).updateSendState(this.detailsActivity.mRecord.customer_id, 1).observeOn(AndroidSchedulers.mainThread()).subscribe(new TeamAccountEditActivity$10(this, (byte)16));
  }
}
