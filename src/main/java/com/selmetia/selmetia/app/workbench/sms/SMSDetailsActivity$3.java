/*
 * Confirmation dialog parcel. On the positive button it passes the activity and the record's
 * customer_id to MD5.start, then finishes the details activity.
 */
package com.selmetia.selmetia.app.workbench.sms;

import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.qiniu.android.utils.MD5;

public final class SMSDetailsActivity$3 extends CommonDialog.Parcel {
  public final SMSDetailsActivity detailsActivity;

  public SMSDetailsActivity$3(SMSDetailsActivity activity) {
    super("即将前往编辑客户信息，是否确定？");
    this.detailsActivity = activity;
  }

  @Override
  public final void onPositive() {
    MD5.start(this.detailsActivity, this.detailsActivity.mRecord.customer_id, null);
    this.detailsActivity.finish();
  }
}
