/*
 * Binds the series editor custom modify dialog: a root LinearLayout with a number EditText and a
 * title TextView. inflate builds the layout and hands it to bind, which looks up edt_num, then
 * tv_title, and throws naming the first that is missing.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of dialog_series_editor_modify_custom.
 */
public final class DialogSeriesEditorModifyCustomBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtNum;

  @NonNull
  public final TextView tvTitle;

  private DialogSeriesEditorModifyCustomBinding(@NonNull LinearLayout rootView, @NonNull EditText edtNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edtNum = edtNum;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeriesEditorModifyCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params since attach is false; the addView below
    // attaches on request.
    View root = inflater.inflate(R.layout.dialog_series_editor_modify_custom, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static DialogSeriesEditorModifyCustomBinding bind(@NonNull View rootView) {
    int id;
    // If edt_num is absent the break fires at once, so the message names edt_num even when
    // tv_title is missing too.
    missingId: {
      id = R.id.edt_num;
      EditText edtNum = MathUtils.findChildViewById(rootView, id);
      if (edtNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = MathUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a LinearLayout.
      return new DialogSeriesEditorModifyCustomBinding((LinearLayout) rootView, edtNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
