/*
 * Holds the views of the series specification type layout: a RecyclerView and three text views.
 * The private constructor is only called from bind. The single inflate creates the root unattached
 * and attaches it by hand when asked. bind breaks out of a labeled block at the first null lookup
 * and throws NullPointerException naming that id.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * Binding of activity_series_specification_type.
 */
public final class ActivitySeriesSpecificationTypeBinding {
  /**
   * Private root, returned by getRoot; bind sets it from rootView cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvNext;

  /**
   * Private, so only bind creates instances, and only after all its lookups have succeeded.
   */
  private ActivitySeriesSpecificationTypeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler, @NonNull TextView tvAdd, @NonNull TextView tvEmpty, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.tvAdd = tvAdd;
    this.tvEmpty = tvEmpty;
    this.tvNext = tvNext;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesSpecificationTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is marked Nullable, but the inflater gets false whatever it is, and with
    // attachToParent true addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_series_specification_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ActivitySeriesSpecificationTypeBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, which skips the return below and leads to the throw
    // with the current id.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = MathUtils.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = MathUtils.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = MathUtils.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = MathUtils.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Only reached when recycler, tv_add, tv_empty and tv_next were all found.
      return new ActivitySeriesSpecificationTypeBinding((LinearLayout) rootView, recycler, tvAdd, tvEmpty, tvNext);
    }
    // Only reached after a break, so id belongs to the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
