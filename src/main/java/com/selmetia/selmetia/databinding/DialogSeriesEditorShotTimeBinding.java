/*
 * Wraps one EditText, edtNum, from a LinearLayout-rooted view in a public final field set once by
 * the constructor.
 */
package com.selmetia.selmetia.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class DialogSeriesEditorShotTimeBinding {
  @NonNull
  public final EditText edtNum;

  public DialogSeriesEditorShotTimeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtNum) {
    this.edtNum = edtNum;
  }
}
