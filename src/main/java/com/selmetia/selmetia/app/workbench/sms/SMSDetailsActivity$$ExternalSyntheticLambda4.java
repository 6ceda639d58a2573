/*
 * Holds an SMSDetailsActivity reference as an SMSTemplateActivity.Parcel; it declares no methods
 * of its own.
 */
package com.selmetia.selmetia.app.workbench.sms;

public final /* synthetic */ class SMSDetailsActivity$$ExternalSyntheticLambda4 implements SMSTemplateActivity.Parcel {
  public final /* synthetic */ SMSDetailsActivity activity;

  public /* synthetic */ SMSDetailsActivity$$ExternalSyntheticLambda4(SMSDetailsActivity activity) {
    this.activity = activity;
  }
}
