/*
 * Binds an already inflated dialog_series_manage_tips view tree to typed references. bind takes
 * the root and looks up two FrameLayout panels and three TextViews by id, in a fixed order. It
 * returns a holder whose final fields point straight at them. The caller inflates the layout
 * itself and passes the root in, and getRoot hands that root back as a LinearLayout.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of dialog_series_manage_tips.
 */
public final class DialogSeriesManageTipsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cvGroupBuy;

  @NonNull
  public final FrameLayout cvPromotion;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvGroupBuyCount;

  @NonNull
  public final TextView tvPromotionCount;

  private DialogSeriesManageTipsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cvGroupBuy, @NonNull FrameLayout cvPromotion, @NonNull TextView tvClose, @NonNull TextView tvGroupBuyCount, @NonNull TextView tvPromotionCount) {
    this.rootView = rootView;
    this.cvGroupBuy = cvGroupBuy;
    this.cvPromotion = cvPromotion;
    this.tvClose = tvClose;
    this.tvGroupBuyCount = tvGroupBuyCount;
    this.tvPromotionCount = tvPromotionCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static DialogSeriesManageTipsBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup. When a lookup returns null, the break skips to the
    // throw, and id still holds the view that failed.
    int id;
    missingId: {
      id = R.id.cv_group_buy;
      FrameLayout cvGroupBuy = MathUtils.findChildViewById(rootView, id);
      if (cvGroupBuy == null) {
        break missingId;
      }

      id = R.id.cv_promotion;
      FrameLayout cvPromotion = MathUtils.findChildViewById(rootView, id);
      if (cvPromotion == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = MathUtils.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_group_buy_count;
      TextView tvGroupBuyCount = MathUtils.findChildViewById(rootView, id);
      if (tvGroupBuyCount == null) {
        break missingId;
      }

      id = R.id.tv_promotion_count;
      TextView tvPromotionCount = MathUtils.findChildViewById(rootView, id);
      if (tvPromotionCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five views are found. A root of another
      // type therefore fails with ClassCastException, not with the missing-view message.
      return new DialogSeriesManageTipsBinding((LinearLayout) rootView, cvGroupBuy, cvPromotion, tvClose, tvGroupBuyCount, tvPromotionCount);
    }
    // Example: cv_group_buy and cv_promotion are found but tv_close is not. Then id is
    // R.id.tv_close, and the message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
