/*
 * Holds the input field and the cancel and commit texts of an editor rooted in a PBLinearLayout as
 * final fields. Both constructors set the same three fields from the parameters of the same names.
 */
package com.selmetia.selmetia.databinding;

import android.widget.EditText;
import android.widget.TextView;

import com.selmetia.selmetia.view.layout.PBLinearLayout;

public final class DialogPosterTextEditorBinding {
  public final EditText edtInput;

  public final TextView tvCancel;

  public final TextView tvCommit;

  public DialogPosterTextEditorBinding(PBLinearLayout rootView, EditText edtInput, TextView tvCancel,
      TextView tvCommit, TextView view) {
    this.edtInput = edtInput;
    this.tvCancel = tvCancel;
    this.tvCommit = tvCommit;
  }

  public DialogPosterTextEditorBinding(PBLinearLayout rootView, EditText edtInput, TextView tvCancel,
      TextView tvCommit) {
    this.edtInput = edtInput;
    this.tvCancel = tvCancel;
    this.tvCommit = tvCommit;
  }
}
