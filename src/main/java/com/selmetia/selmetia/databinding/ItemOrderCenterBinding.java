package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.image.RoundImageView;

/**
 * Holds the views of one order-center item. The four constructors pass different view types into
 * the same fields, so most fields are typed View, TextView or Object. The concrete class of a
 * field depends on which constructor built the binding. None of the constructors stores its root
 * view.
 */
public final class ItemOrderCenterBinding {
  /**
   * Fields typed View hold a layout in one constructor and an image or text view in another. Check
   * the type with instanceof before casting.
   */
  public final View ivAgreeState;

  public final View ivAvatar0;

  public final View tvCustomerName;

  /**
   * In every constructor these fields receive a TextView or PBTextView. They can be used as
   * TextView without a cast.
   */
  public final TextView tvKind;

  public final TextView tvMark;

  public final View tvOrderDecoratedStatus;

  public final View tvOrderOriginStatus;

  public final View tvState;

  public final View tvTime;

  public final View tvTitle;

  public final View ivAvatar1;

  public final View ivAvatar2;

  /**
   * This field is typed Object because the last constructor passes a DialogNormalBinding here
   * instead of a view.
   */
  public final Object ivCover;

  public final View ivCustomerAvatar;

  public final View ivChannel;

  public final View llRemark;

  public final View llStorageStatus;

  public final View llTrash;

  public final TextView tvBackPayTips;

  public final TextView tvGroupBuyState;

  public final TextView tvPromotionType;

  public final View vDivider;

  /**
   * The NestedScrollView root is accepted but not kept. Several arguments do not match their
   * names: ivCover, for example, gets a LinearLayout and vDivider gets a PBTextView.
   */
  public ItemOrderCenterBinding(@NonNull NestedScrollView rootView, @NonNull
      FrameLayout ivAgreeState, @NonNull FrameLayout ivAvatar0, @NonNull RoundImageView ivChannel,
      @NonNull LinearLayout llRemark, @NonNull LinearLayout llStorageStatus,
      @NonNull LinearLayout llTrash, @NonNull LinearLayout ivAvatar1,
      @NonNull LinearLayout ivAvatar2, @NonNull LinearLayout ivCover,
      @NonNull LinearLayout ivCustomerAvatar, @NonNull LinearLayout tvCustomerName,
      @NonNull PBTextView tvBackPayTips, @NonNull PBTextView tvGroupBuyState,
      @NonNull PBTextView tvPromotionType, @NonNull PBTextView tvKind, @NonNull PBTextView tvMark,
      @NonNull PBTextView tvOrderDecoratedStatus, @NonNull PBTextView tvOrderOriginStatus,
      @NonNull PBTextView tvState, @NonNull PBTextView tvTime, @NonNull PBTextView tvTitle,
      @NonNull PBTextView vDivider) {
    this.ivAgreeState = ivAgreeState;
    this.ivAvatar0 = ivAvatar0;
    this.ivChannel = ivChannel;
    this.llRemark = llRemark;
    this.llStorageStatus = llStorageStatus;
    this.llTrash = llTrash;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivCover = ivCover;
    this.ivCustomerAvatar = ivCustomerAvatar;
    this.tvCustomerName = tvCustomerName;
    this.tvBackPayTips = tvBackPayTips;
    this.tvGroupBuyState = tvGroupBuyState;
    this.tvPromotionType = tvPromotionType;
    this.tvKind = tvKind;
    this.tvMark = tvMark;
    this.tvOrderDecoratedStatus = tvOrderDecoratedStatus;
    this.tvOrderOriginStatus = tvOrderOriginStatus;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  /**
   * Takes a LinearLayout root, with image views for the avatar and cover fields and a plain View
   * for vDivider.
   */
  public ItemOrderCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAgreeState,
      @NonNull PBImageView ivAvatar0, @NonNull PBImageView ivAvatar1,
      @NonNull PBImageView ivAvatar2, @NonNull RoundImageView ivChannel,
      @NonNull PBImageView ivCover, @NonNull PBImageView ivCustomerAvatar,
      @NonNull LinearLayout llRemark, @NonNull LinearLayout llStorageStatus,
      @NonNull LinearLayout llTrash, @NonNull PBTextView tvBackPayTips,
      @NonNull TextView tvCustomerName, @NonNull PBTextView tvGroupBuyState,
      @NonNull TextView tvKind, @NonNull TextView tvMark, @NonNull TextView tvOrderDecoratedStatus,
      @NonNull TextView tvOrderOriginStatus, @NonNull PBTextView tvPromotionType,
      @NonNull TextView tvState, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.ivAgreeState = ivAgreeState;
    this.ivAvatar0 = ivAvatar0;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivChannel = ivChannel;
    this.ivCover = ivCover;
    this.ivCustomerAvatar = ivCustomerAvatar;
    this.llRemark = llRemark;
    this.llStorageStatus = llStorageStatus;
    this.llTrash = llTrash;
    this.tvBackPayTips = tvBackPayTips;
    this.tvCustomerName = tvCustomerName;
    this.tvGroupBuyState = tvGroupBuyState;
    this.tvKind = tvKind;
    this.tvMark = tvMark;
    this.tvOrderDecoratedStatus = tvOrderDecoratedStatus;
    this.tvOrderOriginStatus = tvOrderOriginStatus;
    this.tvPromotionType = tvPromotionType;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  /**
   * Every field except ivAgreeState, ivAvatar0 and vDivider receives a TextView. This includes the
   * fields with iv and ll prefixes.
   */
  public ItemOrderCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAgreeState,
      @NonNull ImageView ivAvatar0, @NonNull TextView tvCustomerName, @NonNull TextView tvKind,
      @NonNull TextView tvMark, @NonNull TextView tvOrderDecoratedStatus,
      @NonNull TextView tvOrderOriginStatus, @NonNull TextView tvState, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView ivAvatar1, @NonNull TextView ivAvatar2,
      @NonNull TextView ivCover, @NonNull TextView ivCustomerAvatar, @NonNull TextView ivChannel,
      @NonNull TextView llRemark, @NonNull TextView llStorageStatus, @NonNull TextView llTrash,
      @NonNull TextView tvBackPayTips, @NonNull TextView tvGroupBuyState,
      @NonNull TextView tvPromotionType, @NonNull View vDivider) {
    this.ivAgreeState = ivAgreeState;
    this.ivAvatar0 = ivAvatar0;
    this.tvCustomerName = tvCustomerName;
    this.tvKind = tvKind;
    this.tvMark = tvMark;
    this.tvOrderDecoratedStatus = tvOrderDecoratedStatus;
    this.tvOrderOriginStatus = tvOrderOriginStatus;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivCover = ivCover;
    this.ivCustomerAvatar = ivCustomerAvatar;
    this.ivChannel = ivChannel;
    this.llRemark = llRemark;
    this.llStorageStatus = llStorageStatus;
    this.llTrash = llTrash;
    this.tvBackPayTips = tvBackPayTips;
    this.tvGroupBuyState = tvGroupBuyState;
    this.tvPromotionType = tvPromotionType;
    this.vDivider = vDivider;
  }

  /**
   * There is no separate root parameter: the first argument is stored as llRemark. ivCover
   * receives a nested DialogNormalBinding, and there is one argument fewer than in the other
   * constructors.
   */
  public ItemOrderCenterBinding(@NonNull LinearLayout llRemark, @NonNull ConstraintLayout ivAvatar0,
      @NonNull ConstraintLayout ivAvatar1, @NonNull FrameLayout ivAvatar2,
      @NonNull DialogNormalBinding ivCover, @NonNull ImageView ivAgreeState,
      @NonNull ImageView ivCustomerAvatar, @NonNull ImageView ivChannel,
      @NonNull ImageView tvOrderDecoratedStatus, @NonNull ImageView tvOrderOriginStatus,
      @NonNull ImageView tvState, @NonNull ImageView tvTime, @NonNull ImageView tvTitle,
      @NonNull ImageView vDivider, @NonNull LinearLayout llStorageStatus,
      @NonNull LinearLayout llTrash, @NonNull PBTextView tvBackPayTips,
      @NonNull TextView tvCustomerName, @NonNull PBTextView tvGroupBuyState,
      @NonNull TextView tvKind, @NonNull PBTextView tvPromotionType, @NonNull TextView tvMark) {
    this.llRemark = llRemark;
    this.ivAvatar0 = ivAvatar0;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivCover = ivCover;
    this.ivAgreeState = ivAgreeState;
    this.ivCustomerAvatar = ivCustomerAvatar;
    this.ivChannel = ivChannel;
    this.tvOrderDecoratedStatus = tvOrderDecoratedStatus;
    this.tvOrderOriginStatus = tvOrderOriginStatus;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
    this.llStorageStatus = llStorageStatus;
    this.llTrash = llTrash;
    this.tvBackPayTips = tvBackPayTips;
    this.tvCustomerName = tvCustomerName;
    this.tvGroupBuyState = tvGroupBuyState;
    this.tvKind = tvKind;
    this.tvPromotionType = tvPromotionType;
    this.tvMark = tvMark;
  }
}
