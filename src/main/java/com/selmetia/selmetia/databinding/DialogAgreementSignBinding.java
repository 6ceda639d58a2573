/*
 * Binds the dialog_agreement_sign layout: inflate creates the views, bind finds the cancel text
 * view inside the root, and getRoot returns that root for display.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public final class DialogAgreementSignBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

   public final AppCompatTextView tvCancel;

   /**
    * The root view is kept for getRoot(), with tvCancel.
    */
   public DialogAgreementSignBinding(ViewGroup root, AppCompatTextView tvCancel) {
      this.root = root;
      this.tvCancel = tvCancel;
   }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DialogAgreementSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_agreement_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of dialog_agreement_sign; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static DialogAgreementSignBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path below it, while
    // success returns from inside; id is declared outside the block so the error path still knows
    // which lookup failed.
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      // The root must be a ViewGroup here, or the cast throws a ClassCastException.
      return new DialogAgreementSignBinding((ViewGroup) rootView, tvCancel);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
