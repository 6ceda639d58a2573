/*
 * Binds the moment-tag item: bind() finds the tv_moment_tag PBTextView inside the given root and
 * wraps it with the root cast to ConstraintLayout, or throws NullPointerException naming the id
 * when it is absent.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

public final class ItemScheduleMomentTagBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PBTextView tvMomentTag;

  public ItemScheduleMomentTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull PBTextView tvMomentTag) {
    this.rootView = rootView;
    this.tvMomentTag = tvMomentTag;
  }

  @NonNull
  public static ItemScheduleMomentTagBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still naming the view
    // not found.
    missingId: {
      id = R.id.tv_moment_tag;
      PBTextView tvMomentTag = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvMomentTag == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the lookup
      // succeeded.
      return new ItemScheduleMomentTagBinding((ConstraintLayout) rootView, tvMomentTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
