package com.selmetia.selmetia.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selmetia.selmetia.view.AvatarImageView;
import com.selmetia.selmetia.view.FitSystemStatusView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.banner.ImageBanner;

/**
 * Holds direct references to the home screen views. Every field is final and set once in the
 * constructor, so a binding stays tied to the one view tree it was built from.
 */
public final class MainHomeNewBinding{
  public final ConstraintLayout clUserInfo;

  public final DrawerLayout dlLayout;

  public final FitSystemStatusView fitStatus;

  public final ImageBanner ibBanner;

  public final AppCompatImageView ivAlbumEntry;

  /**
   * ivAuthAvatarTop and ivMenuAvatar are separate AvatarImageView fields. Code that changes the
   * avatar has to set each one it wants updated.
   */
  public final AvatarImageView ivAuthAvatarTop;

  public final AppCompatImageView ivDrawerMenu;

  public final AppCompatImageView ivLocal;

  public final AvatarImageView ivMenuAvatar;

  public final AppCompatImageView ivMenuQrcode;

  public final AppCompatImageView ivMenuWxappArrow;

  public final AppCompatImageView ivPhone;

  public final AppCompatImageView ivSchedule;

  public final AppCompatImageView ivSwitchMode;

  public final AppCompatImageView ivWechat;

  public final FrameLayout layoutNewVisitor;

  /**
   * The eleven llMenu* containers are all LinearLayoutCompat. A listener attached to the wrong
   * field compiles without complaint.
   */
  public final LinearLayoutCompat llMenuCategory;

  public final LinearLayoutCompat llMenuHome;

  public final LinearLayoutCompat llMenuOfficial;

  public final LinearLayoutCompat llMenuProfile;

  public final LinearLayoutCompat llMenuSetting;

  public final LinearLayoutCompat llMenuTemplate;

  public final LinearLayoutCompat llMenuUpload;

  public final LinearLayoutCompat llMenuWeb;

  public final LinearLayoutCompat llMenuWxapp;

  public final LinearLayoutCompat llMenuWxappModule;

  public final RelativeLayout rlTopbar;

  public final AppCompatTextView tvMenuName;

  public final AppCompatTextView tvMenuPhone;

  public final AppCompatTextView tvMenuVipEndDate;

  public final AppCompatTextView tvMenuVipType;

  public final AppCompatTextView tvMiniPreview;

  public final AppCompatTextView tvName;

  public final AppCompatTextView tvNewVisitorCount;

  /**
   * tvPoster and tvShare are PBTextView, while the other text fields are AppCompatTextView. Calls
   * that need PBTextView members work only through these two fields.
   */
  public final PBTextView tvPoster;

  public final PBTextView tvShare;

  public final AppCompatTextView tvSlogan;

  public final AppCompatTextView tvTabAbout;

  public final AppCompatTextView tvTabSeries;

  public final AppCompatTextView tvTabWork;

  public final AppCompatTextView tvWebPreview;

  /**
   * vpHome is a ViewPager2, so its pages come from a RecyclerView.Adapter rather than a
   * PagerAdapter.
   */
  public final ViewPager2 vpHome;

  /**
   * Arguments are positional and follow the field declaration order after the first one. Many
   * share a type: 12 AppCompatTextView, 10 LinearLayoutCompat and 9 AppCompatImageView. Swapping
   * two of the same type still compiles but binds the wrong view.
   */
  public MainHomeNewBinding(@NonNull DrawerLayout rootView, @NonNull ConstraintLayout clUserInfo,
      @NonNull DrawerLayout dlLayout, @NonNull FitSystemStatusView fitStatus,
      @NonNull ImageBanner ibBanner, @NonNull AppCompatImageView ivAlbumEntry,
      @NonNull AvatarImageView ivAuthAvatarTop, @NonNull AppCompatImageView ivDrawerMenu,
      @NonNull AppCompatImageView ivLocal, @NonNull AvatarImageView ivMenuAvatar,
      @NonNull AppCompatImageView ivMenuQrcode, @NonNull AppCompatImageView ivMenuWxappArrow,
      @NonNull AppCompatImageView ivPhone, @NonNull AppCompatImageView ivSchedule,
      @NonNull AppCompatImageView ivSwitchMode, @NonNull AppCompatImageView ivWechat,
      @NonNull FrameLayout layoutNewVisitor, @NonNull LinearLayoutCompat llMenuCategory,
      @NonNull LinearLayoutCompat llMenuHome, @NonNull LinearLayoutCompat llMenuOfficial,
      @NonNull LinearLayoutCompat llMenuProfile, @NonNull LinearLayoutCompat llMenuSetting,
      @NonNull LinearLayoutCompat llMenuTemplate, @NonNull LinearLayoutCompat llMenuUpload,
      @NonNull LinearLayoutCompat llMenuWeb, @NonNull LinearLayoutCompat llMenuWxapp,
      @NonNull LinearLayoutCompat llMenuWxappModule, @NonNull RelativeLayout rlTopbar,
      @NonNull AppCompatTextView tvMenuName, @NonNull AppCompatTextView tvMenuPhone,
      @NonNull AppCompatTextView tvMenuVipEndDate, @NonNull AppCompatTextView tvMenuVipType,
      @NonNull AppCompatTextView tvMiniPreview, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvNewVisitorCount, @NonNull PBTextView tvPoster,
      @NonNull PBTextView tvShare, @NonNull AppCompatTextView tvSlogan,
      @NonNull AppCompatTextView tvTabAbout, @NonNull AppCompatTextView tvTabSeries,
      @NonNull AppCompatTextView tvTabWork, @NonNull AppCompatTextView tvWebPreview,
      @NonNull ViewPager2 vpHome) {
    // Adding a view needs a new field, a parameter in the matching position and an assignment
    // here. A final field left unassigned stops compilation.
    this.clUserInfo = clUserInfo;
    this.dlLayout = dlLayout;
    this.fitStatus = fitStatus;
    this.ibBanner = ibBanner;
    this.ivAlbumEntry = ivAlbumEntry;
    this.ivAuthAvatarTop = ivAuthAvatarTop;
    this.ivDrawerMenu = ivDrawerMenu;
    this.ivLocal = ivLocal;
    this.ivMenuAvatar = ivMenuAvatar;
    this.ivMenuQrcode = ivMenuQrcode;
    this.ivMenuWxappArrow = ivMenuWxappArrow;
    this.ivPhone = ivPhone;
    this.ivSchedule = ivSchedule;
    this.ivSwitchMode = ivSwitchMode;
    this.ivWechat = ivWechat;
    this.layoutNewVisitor = layoutNewVisitor;
    this.llMenuCategory = llMenuCategory;
    this.llMenuHome = llMenuHome;
    this.llMenuOfficial = llMenuOfficial;
    this.llMenuProfile = llMenuProfile;
    this.llMenuSetting = llMenuSetting;
    this.llMenuTemplate = llMenuTemplate;
    this.llMenuUpload = llMenuUpload;
    this.llMenuWeb = llMenuWeb;
    this.llMenuWxapp = llMenuWxapp;
    this.llMenuWxappModule = llMenuWxappModule;
    this.rlTopbar = rlTopbar;
    this.tvMenuName = tvMenuName;
    this.tvMenuPhone = tvMenuPhone;
    this.tvMenuVipEndDate = tvMenuVipEndDate;
    this.tvMenuVipType = tvMenuVipType;
    this.tvMiniPreview = tvMiniPreview;
    this.tvName = tvName;
    this.tvNewVisitorCount = tvNewVisitorCount;
    this.tvPoster = tvPoster;
    this.tvShare = tvShare;
    this.tvSlogan = tvSlogan;
    this.tvTabAbout = tvTabAbout;
    this.tvTabSeries = tvTabSeries;
    this.tvTabWork = tvTabWork;
    this.tvWebPreview = tvWebPreview;
    this.vpHome = vpHome;
  }

}
