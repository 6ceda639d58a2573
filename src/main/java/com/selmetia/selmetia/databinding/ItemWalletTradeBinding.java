/*
 * Binds a wallet trade row. bind() casts the root to RelativeLayout, then finds eight text views
 * by id in a fixed order and passes them to the constructor, which keeps them as final fields. If
 * an id is not found, bind() stops there and throws NullPointerException naming that id.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

public final class ItemWalletTradeBinding {
  public final TextView tvAccount;

  public final TextView tvAmountWithFee;

  public final TextView tvDate;

  public final PBTextView tvGroupBuyState;

  public final TextView tvName;

  public final TextView tvRemark;

  public final TextView tvStatus;

  public final TextView tvTitle;

  public ItemWalletTradeBinding(@NonNull TextView tvAccount, @NonNull TextView tvAmountWithFee,
      @NonNull TextView tvDate, @NonNull PBTextView tvGroupBuyState, @NonNull TextView tvName,
      @NonNull TextView tvRemark, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.tvAccount = tvAccount;
    this.tvAmountWithFee = tvAmountWithFee;
    this.tvDate = tvDate;
    this.tvGroupBuyState = tvGroupBuyState;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * Precondition: the root is a RelativeLayout containing all eight ids, and tv_group_buy_state
   * must be a PBTextView.
   */
  @NonNull
  public static ItemWalletTradeBinding bind(@NonNull View rootView) {
    // The root view must be a RelativeLayout.
    RelativeLayout layout = (RelativeLayout) rootView;
    // The cast above runs before any lookup, so a root of another class fails with
    // ClassCastException even when every child is present.
    int id;
    // A break out of this block skips the return and reaches the throw, with id naming the lookup
    // that failed.
    missingId: {
      id = R.id.tv_account;
      TextView tvAccount = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_amount_with_fee;
      TextView tvAmountWithFee = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvAmountWithFee == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_group_buy_state;
      // Unlike its neighbours this view is cast to PBTextView, so a plain TextView with this id
      // throws ClassCastException.
      PBTextView tvGroupBuyState = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvGroupBuyState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemWalletTradeBinding(tvAccount, tvAmountWithFee,
          tvDate, tvGroupBuyState, tvName, tvRemark, tvStatus, tvTitle);
    }
    // For example, if tv_name is absent, id still holds R.id.tv_name and the message ends with
    // id/tv_name; tv_remark and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
