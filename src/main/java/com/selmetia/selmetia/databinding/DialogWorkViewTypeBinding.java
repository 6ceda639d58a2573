/*
 * Binds the dialog_work_view_type layout and exposes its two AppCompatTextViews beside the root.
 * inflate() builds the tree, attaches it only on request, and passes the root to bind(). bind()
 * either builds the binding or throws a NullPointerException naming the first missing id.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class DialogWorkViewTypeBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * The ViewGroup given here becomes the root that getRoot() returns.
   */
  public DialogWorkViewTypeBinding(@NonNull ViewGroup rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvTips) {
    this.root = rootView;
    this.tvCancel = tvCancel;
    this.tvTips = tvTips;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DialogWorkViewTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkViewTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached. When attachment is asked for, it is the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_work_view_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of dialog_work_view_type; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static DialogWorkViewTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_cancel is checked before tv_tips, so if both are missing the message names tv_cancel.
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_tips;
      AppCompatTextView tvTips = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      // Any ViewGroup root passes this cast; a root that is a plain View throws
      // ClassCastException.
      return new DialogWorkViewTypeBinding((ViewGroup) rootView, tvCancel, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
