/*
 * Confirmation dialog parcel whose positive button submits the SMS send request, reading every
 * value from the SMSDetailsActivity held as owner.runnable.
 */
package com.selmetia.selmetia.app.workbench.sms;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.SMS;
import com.selmetia.selmetia.app.team.SeriesSortResultObserver;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SMSDetailsActivity$4$1 extends CommonDialog.Parcel {
  public final SeriesSortResultObserver owner;

  public SMSDetailsActivity$4$1(SeriesSortResultObserver observer, String title, String content) {
    super(title, content, "确认发送", "我再改改");
    this.owner = observer;
  }

  @Override
  public final void onPositive() {
    // The send uses customer_id, template_id, 1 or 0 for each of the show-name and show-domain
    // switches, and mSendTime in epoch milliseconds. owner.runnable must be an SMSDetailsActivity,
    // or each cast throws ClassCastException. The result is observed on the main thread by a new
    // SeriesSortResultObserver wrapping this parcel.
    API.ask(SMS.class).send(((SMSDetailsActivity)this.owner.runnable).mRecord.customer_id, ((SMSDetailsActivity)this.owner.runnable).mRecord.template_id, ((SMSDetailsActivity)this.owner.runnable).mSwSmsShowName.isChecked() ? 1 : 0, ((SMSDetailsActivity)this.owner.runnable).mSwSmsShowDomain.isChecked() ? 1 : 0, ((SMSDetailsActivity)this.owner.runnable).mSendTime.getTime().getTime()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SeriesSortResultObserver(this));
  }
}
