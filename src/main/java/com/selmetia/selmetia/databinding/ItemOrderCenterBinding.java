/*
 * Holds direct references to the views of the item_order_center row so callers can fill them
 * without repeated lookups. inflate() inflates the layout, optionally adds it to a parent, and
 * hands the new root to bind(). bind() finds 22 child views by id and builds the binding through
 * the LinearLayout-rooted constructor, or throws naming the first id it could not find. Three
 * other constructors accept different view classes for the same fields, so many fields are typed
 * View or Object and callers must cast them to the class their constructor received. Every field
 * is final and set once, in a constructor.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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
 * Four constructors fill the same 23 fields. Only the LinearLayout one with image avatars is
 * reached through bind(), so the classes bind() casts to are the ones a caller can rely on after
 * inflate() or bind().
 */
public final class ItemOrderCenterBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

  /**
   * Typed View because the first constructor stores a FrameLayout here and the other three store
   * an ImageView.
   */
  public final View ivAgreeState;

  /**
   * Receives a FrameLayout, a PBImageView, an ImageView or a ConstraintLayout depending on the
   * constructor, hence the View type.
   */
  public final View ivAvatar0;

  /**
   * Typed View because the first constructor stores a LinearLayout here, while the others store a
   * TextView.
   */
  public final View tvCustomerName;

  /**
   * Every constructor passes a TextView or PBTextView here, so text can be set without a cast.
   */
  public final TextView tvKind;

  public final TextView tvMark;

  /**
   * Like tvOrderOriginStatus, tvState, tvTime and tvTitle below, this is typed View because the
   * fourth constructor stores an ImageView here; only the other three constructors supply a text
   * view.
   */
  public final View tvOrderDecoratedStatus;

  public final View tvOrderOriginStatus;

  public final View tvState;

  public final View tvTime;

  public final View tvTitle;

  public final View ivAvatar1;

  public final View ivAvatar2;

  /**
   * Typed Object because the constructors store a LinearLayout, a PBImageView, a TextView or a
   * DialogNormalBinding here, and the last is not a View; callers must cast to the class their
   * constructor used.
   */
  public final Object ivCover;

  public final View ivCustomerAvatar;

  /**
   * Holds a RoundImageView from the first two constructors, a TextView from the third and an
   * ImageView from the fourth.
   */
  public final View ivChannel;

  public final View llRemark;

  public final View llStorageStatus;

  public final View llTrash;

  public final TextView tvBackPayTips;

  public final TextView tvGroupBuyState;

  public final TextView tvPromotionType;

  /**
   * Receives a PBTextView, a View, a View or an ImageView depending on the constructor, so only
   * View methods are safe to call without a cast.
   */
  public final View vDivider;

  /**
   * The NestedScrollView root is kept for getRoot(). Several arguments do not match their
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
    this.root = rootView;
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
   * This is the constructor bind() calls; each argument has the class bind() cast it to, so these
   * fields can be cast back to exactly those classes.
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
    // The root here is the LinearLayout that bind() cast from the inflated view, and getRoot()
    // returns it.
    this.root = rootView;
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
   * Every child argument except ivAgreeState, ivAvatar0 and vDivider is a TextView, including
   * those named iv or ll. For a binding built this way, casting those fields to an image or layout
   * class throws ClassCastException.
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
    this.root = rootView;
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
   * There is no separate root parameter: the first argument is stored as llRemark and as the
   * root. ivCover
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
    this.root = llRemark;
    this.llRemark = llRemark;
    this.ivAvatar0 = ivAvatar0;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    // The stored value is the nested binding object itself, not a view; casting this field to View
    // throws ClassCastException.
    this.ivCover = ivCover;
    this.ivAgreeState = ivAgreeState;
    this.ivCustomerAvatar = ivCustomerAvatar;
    this.ivChannel = ivChannel;
    // These five status, time and title fields hold ImageViews in this constructor, so code that
    // casts them to TextView must not be used with such a binding.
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

  @NonNull
  public View getRoot() {
    // Returns the NestedScrollView, the LinearLayout or the llRemark layout, depending on which
    // constructor built the binding; a binding from bind() returns the LinearLayout.
    return root;
  }

  @NonNull
  public static ItemOrderCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout params from any
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent
    // instead of the item root, and bind() would search the wrong view. A non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_order_center, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind() can still throw if the inflated layout lacks a required id; by then the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Looks up the views of item_order_center; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static ItemOrderCenterBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after an early break it holds the id of the first view not
    // found and the message below can name it.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw; reaching
    // the return means all 22 views were found.
    missingId: {
      id = R.id.iv_agree_state;
      // Each result is cast to the class the constructor expects, so a view with the right id but
      // another class throws ClassCastException instead of the missing-view error.
      ImageView ivAgreeState = (ImageView) MathUtils.findChildViewById(rootView, id);
      if (ivAgreeState == null) {
        break missingId;
      }
      // Lookups stop at the first miss: if iv_agree_state is found but iv_avatar0 is absent, none
      // of the later ids are checked.
      id = R.id.iv_avatar0;
      PBImageView ivAvatar0 = (PBImageView) MathUtils.findChildViewById(rootView, id);
      if (ivAvatar0 == null) {
        break missingId;
      }
      id = R.id.iv_avatar1;
      PBImageView ivAvatar1 = (PBImageView) MathUtils.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }
      id = R.id.iv_avatar2;
      PBImageView ivAvatar2 = (PBImageView) MathUtils.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }
      id = R.id.iv_channel;
      RoundImageView ivChannel = (RoundImageView) MathUtils.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      PBImageView ivCover = (PBImageView) MathUtils.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.iv_customer_avatar;
      PBImageView ivCustomerAvatar = (PBImageView) MathUtils.findChildViewById(rootView, id);
      if (ivCustomerAvatar == null) {
        break missingId;
      }
      id = R.id.ll_remark;
      LinearLayout llRemark = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }
      id = R.id.ll_storage_status;
      LinearLayout llStorageStatus = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llStorageStatus == null) {
        break missingId;
      }
      id = R.id.ll_trash;
      LinearLayout llTrash = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llTrash == null) {
        break missingId;
      }
      id = R.id.tv_back_pay_tips;
      PBTextView tvBackPayTips = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvBackPayTips == null) {
        break missingId;
      }
      id = R.id.tv_customer_name;
      TextView tvCustomerName = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }
      id = R.id.tv_group_buy_state;
      PBTextView tvGroupBuyState = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvGroupBuyState == null) {
        break missingId;
      }
      id = R.id.tv_kind;
      TextView tvKind = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }
      id = R.id.tv_mark;
      TextView tvMark = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }
      id = R.id.tv_order_decorated_status;
      TextView tvOrderDecoratedStatus = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvOrderDecoratedStatus == null) {
        break missingId;
      }
      id = R.id.tv_order_origin_status;
      TextView tvOrderOriginStatus = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvOrderOriginStatus == null) {
        break missingId;
      }
      id = R.id.tv_promotion_type;
      PBTextView tvPromotionType = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvPromotionType == null) {
        break missingId;
      }
      id = R.id.tv_state;
      TextView tvState = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }
      id = R.id.tv_time;
      TextView tvTime = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Cast only to View, so any view class with this id passes; only its absence fails.
      id = R.id.v_divider;
      View vDivider = (View) MathUtils.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }
      // The root cast runs after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every child id was found.
      return new ItemOrderCenterBinding((LinearLayout) rootView, ivAgreeState, ivAvatar0, ivAvatar1,
          ivAvatar2, ivChannel, ivCover, ivCustomerAvatar, llRemark, llStorageStatus, llTrash,
          tvBackPayTips, tvCustomerName, tvGroupBuyState, tvKind, tvMark, tvOrderDecoratedStatus,
          tvOrderOriginStatus, tvPromotionType, tvState, tvTime, tvTitle, vDivider);
    }
    // Turns the int id back into its resource name for the message. For example, if tv_kind is the
    // first id missing, after 13 successful lookups, the text ends with id/tv_kind.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported by throwing, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
