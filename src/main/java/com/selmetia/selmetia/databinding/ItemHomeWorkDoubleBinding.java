/*
 * Binds the five child views of a work item, a cover image and four text views, from a root that
 * is already inflated. bind looks them up by id in a fixed order and builds the holder. The helper
 * missing creates the NullPointerException for the first id not found. The root itself is not
 * kept, and there is no inflate method.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

public final class ItemHomeWorkDoubleBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLiveTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatchNum;

  /**
   * The arguments follow the lookup order in bind, and the four TextViews must be passed by
   * position.
   */
  public ItemHomeWorkDoubleBinding(@NonNull ImageView ivCover, @NonNull TextView tvDate,
      @NonNull TextView tvLiveTag, @NonNull TextView tvTitle, @NonNull TextView tvWatchNum) {
    this.ivCover = ivCover;
    this.tvDate = tvDate;
    this.tvLiveTag = tvLiveTag;
    this.tvTitle = tvTitle;
    this.tvWatchNum = tvWatchNum;
  }

  /**
   * Each view is looked up by id; the first one missing is named in the exception.
   */
  @NonNull
  public static ItemHomeWorkDoubleBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.iv_cover;
    ImageView ivCover = MathUtils.findChildViewById(rootView, id);
    if (ivCover == null) {
      // throw is applied to the exception that missing returns, so bind stops at the first gap.
      // With tv_date and tv_title both absent, for example, only tv_date is named.
      throw missing(rootView, id);
    }
    id = R.id.tv_date;
    TextView tvDate = MathUtils.findChildViewById(rootView, id);
    if (tvDate == null) {
      throw missing(rootView, id);
    }
    id = R.id.tv_live_tag;
    TextView tvLiveTag = MathUtils.findChildViewById(rootView, id);
    if (tvLiveTag == null) {
      throw missing(rootView, id);
    }
    id = R.id.tv_title;
    TextView tvTitle = MathUtils.findChildViewById(rootView, id);
    if (tvTitle == null) {
      throw missing(rootView, id);
    }
    id = R.id.tv_watch_num;
    TextView tvWatchNum = MathUtils.findChildViewById(rootView, id);
    if (tvWatchNum == null) {
      throw missing(rootView, id);
    }
    // Reached only when all five lookups have returned a view.
    return new ItemHomeWorkDoubleBinding(ivCover, tvDate, tvLiveTag, tvTitle, tvWatchNum);
  }

  /**
   * Creates the exception but does not throw it. The name comes from getResourceName, for example
   * package:id/tv_watch_num.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
