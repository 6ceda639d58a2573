/*
 * Holds typed references to the views of the main workbench screen, so callers reach each view
 * through a field instead of looking it up by id. An instance is built by passing every view to
 * the constructor, which copies each argument into the public final field of the same name.
 * Nothing here inflates a layout or searches by id. Whoever calls the constructor must already
 * hold each view.
 */
package com.selmetia.selmetia.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmetia.selmetia.view.AvatarImageView;
import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.grid.PBGridItemView;

import component.ui.module.text.impl.RoundTextView;

/**
 * Final, so it cannot be subclassed. Its only state is the view references given at construction,
 * and because every field is final none of them can be reassigned later, though the views
 * themselves stay mutable.
 */
public final class FragmentMainWorkbenchBinding {

  /**
   * Typed as LinearLayoutCompat, so callers get linear-layout methods on the root without a cast.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flAlbumPrint;

  @NonNull
  public final FrameLayout flTodo;

  @NonNull
  public final FrameLayout flVipCenter;

  @NonNull
  public final AppCompatImageView ivHideWallet;

  @NonNull
  public final AvatarImageView ivUserAvatar;

  @NonNull
  public final AppCompatImageView ivUserBackground;

  @NonNull
  public final AppCompatImageView ivWorkbenchMore;

  @NonNull
  public final FrameLayout layoutUserVip;

  @NonNull
  public final LinearLayoutCompat layoutWallet;

  @NonNull
  public final LinearLayoutCompat llOtherTitle;

  @NonNull
  public final LinearLayoutCompat llSftWarning;

  @NonNull
  public final LinearLayoutCompat llVipEndTips;

  @NonNull
  public final ConstraintLayout llWorkbenchGuide;

  @NonNull
  public final LinearLayoutCompat llWorkbenchTask;

  /**
   * A SwipeRefreshLayout, which is a different class from the SmartRefreshLayout in the order
   * trash binding, so refresh calls differ between the two. No listener is set on it here; the
   * caller must attach one.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * The PBGridItemView fields share one declared type, so code that configures the grid entries
   * can handle them alike, for instance by collecting them into one array.
   */
  @NonNull
  public final PBGridItemView tvAiMakeup;

  @NonNull
  public final PBGridItemView tvAlbum;

  @NonNull
  public final AppCompatTextView tvAlbumTxt;

  @NonNull
  public final AppCompatTextView tvBeginnerGuide;

  @NonNull
  public final PBGridItemView tvBizCard;

  @NonNull
  public final PBGridItemView tvCoupon;

  @NonNull
  public final PBGridItemView tvCouponCode;

  @NonNull
  public final PBGridItemView tvCustomer;

  @NonNull
  public final PBGridItemView tvEvaluate;

  @NonNull
  public final PBGridItemView tvGroupBuy;

  /**
   * PBTextView fields like this one are declared as a different class from the AppCompatTextView
   * fields, so styling calls must match each field's declared type.
   */
  @NonNull
  public final PBTextView tvGroupDaily;

  @NonNull
  public final PBTextView tvGuideClose;

  @NonNull
  public final AppCompatTextView tvGuideContent;

  @NonNull
  public final PBTextView tvGuideIntroduce;

  @NonNull
  public final PBTextView tvGuideNoob;

  @NonNull
  public final PBGridItemView tvGuideNoobItem;

  @NonNull
  public final PBTextView tvHomepage;

  @NonNull
  public final PBGridItemView tvMarketing;

  @NonNull
  public final PBTextView tvMiniProgram;

  @NonNull
  public final PBGridItemView tvOfficial;

  @NonNull
  public final PBGridItemView tvOrder;

  @NonNull
  public final AppCompatTextView tvPcTips;

  @NonNull
  public final PBGridItemView tvPhotoLive;

  @NonNull
  public final PBGridItemView tvPoster;

  @NonNull
  public final PBGridItemView tvProfile;

  @NonNull
  public final PBTextView tvProgressOrderCount;

  @NonNull
  public final PBGridItemView tvSchedule;

  @NonNull
  public final PBGridItemView tvScore;

  @NonNull
  public final PBGridItemView tvSelectedOnline;

  @NonNull
  public final PBGridItemView tvSeries;

  @NonNull
  public final PBTextView tvSftSetting;

  @NonNull
  public final AppCompatTextView tvSftWarning;

  @NonNull
  public final PBGridItemView tvStatistics;

  @NonNull
  public final PBGridItemView tvStorageManage;

  @NonNull
  public final PBGridItemView tvStorageSpace;

  @NonNull
  public final PBGridItemView tvTeamManage;

  @NonNull
  public final PBTextView tvUserInfo;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final PBTextView tvUserVip;

  @NonNull
  public final AppCompatTextView tvVipCenterTxt;

  @NonNull
  public final AppCompatTextView tvVipEndTips;

  @NonNull
  public final PBGridItemView tvVisitor;

  @NonNull
  public final PBTextView tvWaitOrderCount;

  @NonNull
  public final AppCompatTextView tvWalletBalance;

  @NonNull
  public final AppCompatTextView tvWalletBottomTitle;

  /**
   * The only RoundTextView in the binding. Its type comes from the component.ui.module.text.impl
   * package rather than from AppCompat.
   */
  @NonNull
  public final RoundTextView tvWalletBottomWarning;

  @NonNull
  public final PBGridItemView tvWork;

  @NonNull
  public final PBGridItemView tvWorkbenchCalendar;

  /**
   * Declared as NestedScrollView, the AndroidX scroll container that takes part in nested
   * scrolling with its parents and children.
   */
  @NonNull
  public final NestedScrollView workbenchScrollview;

  public FragmentMainWorkbenchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flAlbumPrint, @NonNull FrameLayout flTodo,
      @NonNull FrameLayout flVipCenter, @NonNull AppCompatImageView ivHideWallet,
      @NonNull AvatarImageView ivUserAvatar, @NonNull AppCompatImageView ivUserBackground,
      @NonNull AppCompatImageView ivWorkbenchMore, @NonNull FrameLayout layoutUserVip,
      @NonNull LinearLayoutCompat layoutWallet, @NonNull LinearLayoutCompat llOtherTitle,
      @NonNull LinearLayoutCompat llSftWarning, @NonNull LinearLayoutCompat llVipEndTips,
      @NonNull ConstraintLayout llWorkbenchGuide, @NonNull LinearLayoutCompat llWorkbenchTask,
      @NonNull SwipeRefreshLayout refresh, @NonNull PBGridItemView tvAiMakeup,
      @NonNull PBGridItemView tvAlbum, @NonNull AppCompatTextView tvAlbumTxt,
      @NonNull AppCompatTextView tvBeginnerGuide, @NonNull PBGridItemView tvBizCard,
      @NonNull PBGridItemView tvCoupon, @NonNull PBGridItemView tvCouponCode,
      @NonNull PBGridItemView tvCustomer, @NonNull PBGridItemView tvEvaluate,
      @NonNull PBGridItemView tvGroupBuy, @NonNull PBTextView tvGroupDaily,
      @NonNull PBTextView tvGuideClose, @NonNull AppCompatTextView tvGuideContent,
      @NonNull PBTextView tvGuideIntroduce, @NonNull PBTextView tvGuideNoob,
      @NonNull PBGridItemView tvGuideNoobItem, @NonNull PBTextView tvHomepage,
      @NonNull PBGridItemView tvMarketing, @NonNull PBTextView tvMiniProgram,
      @NonNull PBGridItemView tvOfficial, @NonNull PBGridItemView tvOrder,
      @NonNull AppCompatTextView tvPcTips, @NonNull PBGridItemView tvPhotoLive,
      @NonNull PBGridItemView tvPoster, @NonNull PBGridItemView tvProfile,
      @NonNull PBTextView tvProgressOrderCount, @NonNull PBGridItemView tvSchedule,
      @NonNull PBGridItemView tvScore, @NonNull PBGridItemView tvSelectedOnline,
      @NonNull PBGridItemView tvSeries, @NonNull PBTextView tvSftSetting,
      @NonNull AppCompatTextView tvSftWarning, @NonNull PBGridItemView tvStatistics,
      @NonNull PBGridItemView tvStorageManage, @NonNull PBGridItemView tvStorageSpace,
      @NonNull PBGridItemView tvTeamManage, @NonNull PBTextView tvUserInfo,
      @NonNull AppCompatTextView tvUserName, @NonNull PBTextView tvUserVip,
      @NonNull AppCompatTextView tvVipCenterTxt, @NonNull AppCompatTextView tvVipEndTips,
      @NonNull PBGridItemView tvVisitor, @NonNull PBTextView tvWaitOrderCount,
      @NonNull AppCompatTextView tvWalletBalance, @NonNull AppCompatTextView tvWalletBottomTitle,
      @NonNull RoundTextView tvWalletBottomWarning, @NonNull PBGridItemView tvWork,
      @NonNull PBGridItemView tvWorkbenchCalendar, @NonNull NestedScrollView workbenchScrollview) {
    // Each line copies one argument into its field. The order of these assignments has no effect,
    // because no field is read inside the constructor.
    this.rootView = rootView;
    this.flAlbumPrint = flAlbumPrint;
    this.flTodo = flTodo;
    this.flVipCenter = flVipCenter;
    this.ivHideWallet = ivHideWallet;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserBackground = ivUserBackground;
    this.ivWorkbenchMore = ivWorkbenchMore;
    this.layoutUserVip = layoutUserVip;
    this.layoutWallet = layoutWallet;
    this.llOtherTitle = llOtherTitle;
    this.llSftWarning = llSftWarning;
    this.llVipEndTips = llVipEndTips;
    this.llWorkbenchGuide = llWorkbenchGuide;
    this.llWorkbenchTask = llWorkbenchTask;
    this.refresh = refresh;
    this.tvAiMakeup = tvAiMakeup;
    this.tvAlbum = tvAlbum;
    this.tvAlbumTxt = tvAlbumTxt;
    this.tvBeginnerGuide = tvBeginnerGuide;
    this.tvBizCard = tvBizCard;
    this.tvCoupon = tvCoupon;
    this.tvCouponCode = tvCouponCode;
    this.tvCustomer = tvCustomer;
    this.tvEvaluate = tvEvaluate;
    this.tvGroupBuy = tvGroupBuy;
    this.tvGroupDaily = tvGroupDaily;
    this.tvGuideClose = tvGuideClose;
    this.tvGuideContent = tvGuideContent;
    this.tvGuideIntroduce = tvGuideIntroduce;
    this.tvGuideNoob = tvGuideNoob;
    this.tvGuideNoobItem = tvGuideNoobItem;
    this.tvHomepage = tvHomepage;
    this.tvMarketing = tvMarketing;
    this.tvMiniProgram = tvMiniProgram;
    this.tvOfficial = tvOfficial;
    this.tvOrder = tvOrder;
    this.tvPcTips = tvPcTips;
    this.tvPhotoLive = tvPhotoLive;
    this.tvPoster = tvPoster;
    this.tvProfile = tvProfile;
    this.tvProgressOrderCount = tvProgressOrderCount;
    this.tvSchedule = tvSchedule;
    this.tvScore = tvScore;
    this.tvSelectedOnline = tvSelectedOnline;
    this.tvSeries = tvSeries;
    this.tvSftSetting = tvSftSetting;
    this.tvSftWarning = tvSftWarning;
    this.tvStatistics = tvStatistics;
    this.tvStorageManage = tvStorageManage;
    this.tvStorageSpace = tvStorageSpace;
    this.tvTeamManage = tvTeamManage;
    this.tvUserInfo = tvUserInfo;
    this.tvUserName = tvUserName;
    this.tvUserVip = tvUserVip;
    this.tvVipCenterTxt = tvVipCenterTxt;
    this.tvVipEndTips = tvVipEndTips;
    this.tvVisitor = tvVisitor;
    this.tvWaitOrderCount = tvWaitOrderCount;
    this.tvWalletBalance = tvWalletBalance;
    this.tvWalletBottomTitle = tvWalletBottomTitle;
    this.tvWalletBottomWarning = tvWalletBottomWarning;
    this.tvWork = tvWork;
    this.tvWorkbenchCalendar = tvWorkbenchCalendar;
    this.workbenchScrollview = workbenchScrollview;
  }

}
