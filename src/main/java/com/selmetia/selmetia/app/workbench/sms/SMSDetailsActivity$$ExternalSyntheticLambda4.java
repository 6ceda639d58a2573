package com.selmetia.selmetia.app.workbench.sms;

/**
 * Implements SMSTemplateActivity.Parcel bound to one SMSDetailsActivity, and adds no methods.
 */
public final /* synthetic */ class SMSDetailsActivity$$ExternalSyntheticLambda4 implements SMSTemplateActivity.Parcel {
  public final /* synthetic */ SMSDetailsActivity f$0;

  public /* synthetic */ SMSDetailsActivity$$ExternalSyntheticLambda4(SMSDetailsActivity activity) {
    this.f$0 = activity;
  }
}
