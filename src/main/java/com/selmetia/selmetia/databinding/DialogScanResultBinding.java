/*
 * Binds a scan-result layout around one TextView. bind finds tv_context under the given root and
 * throws NullPointerException naming it if it is absent; otherwise it keeps both the root and the
 * text view. getRoot returns whichever root the constructor was given.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

public final class DialogScanResultBinding {
  public final TextView tvContext;

  private final View rootView;

  /**
   * In the one-argument form the text view is its own root.
   */
  public DialogScanResultBinding(View rootView, TextView tvContext) {
    this.rootView = rootView;
    this.tvContext = tvContext;
  }

  public DialogScanResultBinding(TextView tvContext) {
    this.rootView = tvContext;
    this.tvContext = tvContext;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Binds dialog_scan_result: its tv_context must exist.
   */
  public static DialogScanResultBinding bind(View rootView) {
    // With only one required view there is no labeled block; the id is fixed up front and reused
    // for the error message.
    int id = R.id.tv_context;
    TextView tvContext = MathUtils.findChildViewById(rootView, id);
    if (tvContext == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new DialogScanResultBinding(rootView, tvContext);
  }
}
