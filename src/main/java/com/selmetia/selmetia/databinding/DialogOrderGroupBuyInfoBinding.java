/*
 * Binds dialog_order_group_buy_info: inflate inflates the layout, optionally adds it to the
 * parent, and passes the root to bind. bind finds the group-buy list and the two text views and
 * throws NullPointerException naming the first one missing. getRoot returns the LinearLayout root
 * kept by the constructor.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DialogOrderGroupBuyInfoBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

  public final RecyclerView rvGroupBuyList;

  public final TextView tvCancel;

  public final TextView tvSettingTips;

  /**
   * rootView is kept for getRoot(), with the list and the two texts.
   */
  public DialogOrderGroupBuyInfoBinding(LinearLayout rootView, RecyclerView rvGroupBuyList, TextView tvCancel,
      TextView tvSettingTips) {
    this.root = rootView;
    this.rvGroupBuyList = rvGroupBuyList;
    this.tvCancel = tvCancel;
    this.tvSettingTips = tvSettingTips;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DialogOrderGroupBuyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderGroupBuyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_order_group_buy_info, parent, false);
    // Adding the view only after inflating with false keeps the returned root as the inflated view
    // itself; passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of dialog_order_group_buy_info; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static DialogOrderGroupBuyInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so the break leaves it holding the id that failed.
      id = R.id.rv_group_buy_list;
      RecyclerView rvGroupBuyList = (RecyclerView) MathUtils.findChildViewById(rootView, id);
      if (rvGroupBuyList == null) {
        break missingId;
      }
      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_setting_tips;
      TextView tvSettingTips = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvSettingTips == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other type throws ClassCastException, but only after
      // all three lookups succeed.
      return new DialogOrderGroupBuyInfoBinding((LinearLayout) rootView, rvGroupBuyList, tvCancel,
          tvSettingTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
