/*
 * Holds the views of the series poster layout, with the root private and shown only through
 * getRoot. The constructor is private, so a binding can only come from bind or from the single
 * inflate, which inflates with no parent and calls bind. bind looks up five views inside a labeled
 * block. The first null lookup breaks out of the block to one shared throw, and that throw names
 * the id of the failed lookup.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * Binding of activity_series_generate_poster.
 */
public final class ActivitySeriesGeneratePosterBinding {
  /**
   * Private and read through getRoot; bind sets it by casting rootView to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btvChangeCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final NestedScrollView nsvPoster;

  @NonNull
  public final RecyclerView rvSeries;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private, so a binding can only be created by bind, which first checks that every view was
   * found.
   */
  private ActivitySeriesGeneratePosterBinding(@NonNull LinearLayout rootView, @NonNull TextView btvChangeCover, @NonNull ImageView ivCover, @NonNull NestedScrollView nsvPoster, @NonNull RecyclerView rvSeries, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btvChangeCover = btvChangeCover;
    this.ivCover = ivCover;
    this.nsvPoster = nsvPoster;
    this.rvSeries = rvSeries;
    this.tvNickname = tvNickname;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesGeneratePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and false, so the root is not attached to anything; no overload
    // here takes a parent.
    return bind(inflater.inflate(R.layout.activity_series_generate_poster, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ActivitySeriesGeneratePosterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the id of the
    // lookup that failed.
    int id;
    // A break from inside this block skips the return and falls through to the throw below, so one
    // throw serves all five lookups.
    missingId: {
      id = R.id.btv_change_cover;
      TextView btvChangeCover = MathUtils.findChildViewById(rootView, id);
      if (btvChangeCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = MathUtils.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.nsv_poster;
      NestedScrollView nsvPoster = MathUtils.findChildViewById(rootView, id);
      if (nsvPoster == null) {
        break missingId;
      }

      id = R.id.rv_series;
      RecyclerView rvSeries = MathUtils.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = MathUtils.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The only normal exit, taken when all five lookups returned views.
      return new ActivitySeriesGeneratePosterBinding((LinearLayout) rootView, btvChangeCover, ivCover, nsvPoster, rvSeries, tvNickname);
    }
    // Only reached through a break, at which point id holds the id of the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
