/*
 * Binds the series editor dress and makeup dialog: a root LinearLayout holding dress and makeup
 * CheckBoxes, a cancel TextView and a dress number TextView. inflate makes the view tree and
 * passes it to bind, which looks the four views up in order and throws naming the first one
 * absent.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of dialog_series_editor_dress_makeup.
 */
public final class DialogSeriesEditorDressMakeupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbxDress;

  @NonNull
  public final CheckBox cbxMakeup;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDressNumber;

  private DialogSeriesEditorDressMakeupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbxDress, @NonNull CheckBox cbxMakeup, @NonNull TextView tvCancel, @NonNull TextView tvDressNumber) {
    this.rootView = rootView;
    this.cbxDress = cbxDress;
    this.cbxMakeup = cbxMakeup;
    this.tvCancel = tvCancel;
    this.tvDressNumber = tvDressNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeriesEditorDressMakeupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so parent is used only for layout params; the addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.dialog_series_editor_dress_makeup, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static DialogSeriesEditorDressMakeupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id for the throw; with cbx_makeup
    // absent, tv_cancel and tv_dress_number are never looked up.
    missingId: {
      id = R.id.cbx_dress;
      CheckBox cbxDress = MathUtils.findChildViewById(rootView, id);
      if (cbxDress == null) {
        break missingId;
      }

      id = R.id.cbx_makeup;
      CheckBox cbxMakeup = MathUtils.findChildViewById(rootView, id);
      if (cbxMakeup == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = MathUtils.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_dress_number;
      TextView tvDressNumber = MathUtils.findChildViewById(rootView, id);
      if (tvDressNumber == null) {
        break missingId;
      }

      // The root view itself must be a LinearLayout for this cast.
      return new DialogSeriesEditorDressMakeupBinding((LinearLayout) rootView, cbxDress, cbxMakeup, tvCancel, tvDressNumber);
    }
    // The resource name, not the raw number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
