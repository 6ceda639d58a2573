/*
 * Turns the dialog_series_editor_modify_num layout into a typed holder of its LinearLayout root
 * and the edt_num EditText. inflate builds the view tree detached, adds it to the parent if asked,
 * then hands it to bind. bind looks up edt_num and throws if it is absent.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of dialog_series_editor_modify_num.
 */
public final class DialogSeriesEditorModifyNumBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtNum;

  private DialogSeriesEditorModifyNumBinding(@NonNull LinearLayout rootView, @NonNull EditText edtNum) {
    this.rootView = rootView;
    this.edtNum = edtNum;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeriesEditorModifyNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the tree, so the parent only shapes the
    // root's layout parameters. The attach happens in the next step, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_series_editor_modify_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static DialogSeriesEditorModifyNumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edt_num;
      EditText edtNum = MathUtils.findChildViewById(rootView, id);
      if (edtNum == null) {
        break missingId;
      }

      return new DialogSeriesEditorModifyNumBinding((LinearLayout) rootView, edtNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
