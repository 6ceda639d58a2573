/*
 * Stores three EditText and two TextView references handed in by a caller; nothing here inflates
 * the views or looks them up.
 */
package com.selmetia.selmetia.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ActivityWalletAlipaySettingBinding {

  public final EditText etAlipay;

  public final EditText etIdCard;

  public final EditText etTrueName;

  public final TextView tvPaymentTip;

  public final TextView tvSubmit;

  /**
   * The LinearLayout root parameter is accepted but not kept, so this binding cannot return it.
   */
  public ActivityWalletAlipaySettingBinding(LinearLayout rootView, EditText etAlipay,
      EditText etIdCard, EditText etTrueName, TextView tvPaymentTip, TextView tvSubmit) {
    this.etAlipay = etAlipay;
    this.etIdCard = etIdCard;
    this.etTrueName = etTrueName;
    this.tvPaymentTip = tvPaymentTip;
    this.tvSubmit = tvSubmit;
  }

}
