package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.TextView;

public final class DialogScanResultBinding {
  public final TextView tvContext;

  /**
   * rootView is ignored, so both constructors produce the same binding.
   */
  public DialogScanResultBinding(View rootView, TextView tvContext) {
    this.tvContext = tvContext;
  }

  public DialogScanResultBinding(TextView tvContext) {
    this.tvContext = tvContext;
  }
}
