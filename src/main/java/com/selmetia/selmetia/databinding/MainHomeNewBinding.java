/*
 * Inflates the main_home_new layout and gathers its named child views into one holder whose root
 * is a DrawerLayout. The static inflate method inflates the layout with no parent, then looks up
 * each required id under the new root in alphabetical order. It stops at the first lookup that
 * returns null by throwing a NullPointerException that names that id. When every lookup succeeds,
 * it passes the root and all found views to the constructor, which copies each into a public final
 * field that callers read directly.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import android.view.View;
import android.view.LayoutInflater;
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
 * Every field is public and final: each is set once in the constructor and never reassigned, so a
 * new view tree needs a new instance.
 */
public final class MainHomeNewBinding {
  /**
   * Holds the inflated root. inflate passes the same object here and as dlLayout, so both fields
   * refer to one DrawerLayout.
   */
  public final DrawerLayout root;

  /**
   * Each child field holds the view found under the id spelled the same way in snake case. For
   * example, clUserInfo comes from R.id.cl_user_info and vpHome from R.id.vp_home.
   */
  public final ConstraintLayout clUserInfo;

  /**
   * Not looked up by id: inflate fills it by casting the root, so it is the root itself rather
   * than a child.
   */
  public final DrawerLayout dlLayout;

  public final FitSystemStatusView fitStatus;

  public final ImageBanner ibBanner;

  public final AppCompatImageView ivAlbumEntry;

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

  public final PBTextView tvPoster;

  public final PBTextView tvShare;

  public final AppCompatTextView tvSlogan;

  public final AppCompatTextView tvTabAbout;

  public final AppCompatTextView tvTabSeries;

  public final AppCompatTextView tvTabWork;

  public final AppCompatTextView tvWebPreview;

  public final ViewPager2 vpHome;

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
    // The parameter is named rootView but is stored as root; every other field keeps its
    // parameter's name.
    this.root = rootView;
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


  /**
   * Builds the holder in three stages: inflate the layout, look up every required child, then
   * construct. A missing child ends the call with an exception, so a partly filled holder is never
   * returned.
   */
  public static MainHomeNewBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the layout's own root comes back unattached, and
    // its layout_ attributes get no LayoutParams from a parent. The caller must add root to a
    // container itself.
    View rootView = inflater.inflate(R.layout.main_home_new, null, false);
    // Reassigned before every lookup. After a failure it still holds the id whose lookup came back
    // null, and the throw at the end reports that id.
    int id;
    id = R.id.cl_user_info;
    // First check. A null here skips every nested block below and goes straight to the throw, with
    // id set to cl_user_info.
    ConstraintLayout clUserInfo = MathUtils.findChildViewById(rootView, id);
    if (clUserInfo != null) {
      // This cast runs only after clUserInfo is found. If the layout root is not a DrawerLayout,
      // it throws ClassCastException rather than the NullPointerException used for missing views.
      DrawerLayout dlLayout = (DrawerLayout) rootView;
      id = R.id.fit_status;
      // Lookups run in alphabetical order of their ids. When several views are absent, only the
      // first in this order is named; for example, fit_status is reported before ib_banner.
      FitSystemStatusView fitStatus = MathUtils.findChildViewById(rootView, id);
      if (fitStatus != null) {
        id = R.id.ib_banner;
        // Every view follows the same pattern: assign id, look it up under rootView, and enter the
        // next nested block only on a non-null result.
        ImageBanner ibBanner = MathUtils.findChildViewById(rootView, id);
        if (ibBanner != null) {
          id = R.id.iv_album_entry;
          AppCompatImageView ivAlbumEntry = MathUtils.findChildViewById(rootView, id);
          if (ivAlbumEntry != null) {
            id = R.id.iv_auth_avatar_top;
            // The local's declared type must match the class the layout gives this id. Changing
            // that class means changing the local, the field and the constructor parameter
            // together.
            AvatarImageView ivAuthAvatarTop = MathUtils.findChildViewById(rootView, id);
            if (ivAuthAvatarTop != null) {
              id = R.id.iv_drawer_menu;
              AppCompatImageView ivDrawerMenu = MathUtils.findChildViewById(rootView, id);
              if (ivDrawerMenu != null) {
                id = R.id.iv_local;
                AppCompatImageView ivLocal = MathUtils.findChildViewById(rootView, id);
                if (ivLocal != null) {
                  id = R.id.iv_menu_avatar;
                  AvatarImageView ivMenuAvatar = MathUtils.findChildViewById(rootView, id);
                  if (ivMenuAvatar != null) {
                    id = R.id.iv_menu_qrcode;
                    AppCompatImageView ivMenuQrcode = MathUtils.findChildViewById(rootView, id);
                    if (ivMenuQrcode != null) {
                      id = R.id.iv_menu_wxapp_arrow;
                      AppCompatImageView ivMenuWxappArrow = MathUtils.findChildViewById(rootView, id);
                      if (ivMenuWxappArrow != null) {
                        id = R.id.iv_phone;
                        AppCompatImageView ivPhone = MathUtils.findChildViewById(rootView, id);
                        if (ivPhone != null) {
                          id = R.id.iv_schedule;
                          AppCompatImageView ivSchedule = MathUtils.findChildViewById(rootView, id);
                          if (ivSchedule != null) {
                            id = R.id.iv_switch_mode;
                            AppCompatImageView ivSwitchMode = MathUtils.findChildViewById(rootView, id);
                            if (ivSwitchMode != null) {
                              id = R.id.iv_wechat;
                              AppCompatImageView ivWechat = MathUtils.findChildViewById(rootView, id);
                              if (ivWechat != null) {
                                id = R.id.layout_new_visitor;
                                FrameLayout layoutNewVisitor = MathUtils.findChildViewById(rootView, id);
                                if (layoutNewVisitor != null) {
                                  id = R.id.ll_menu_category;
                                  LinearLayoutCompat llMenuCategory = MathUtils.findChildViewById(rootView, id);
                                  if (llMenuCategory != null) {
                                    id = R.id.ll_menu_home;
                                    LinearLayoutCompat llMenuHome = MathUtils.findChildViewById(rootView, id);
                                    if (llMenuHome != null) {
                                      id = R.id.ll_menu_official;
                                      LinearLayoutCompat llMenuOfficial = MathUtils.findChildViewById(rootView, id);
                                      if (llMenuOfficial != null) {
                                        id = R.id.ll_menu_profile;
                                        LinearLayoutCompat llMenuProfile = MathUtils.findChildViewById(rootView, id);
                                        if (llMenuProfile != null) {
                                          id = R.id.ll_menu_setting;
                                          LinearLayoutCompat llMenuSetting = MathUtils.findChildViewById(rootView, id);
                                          if (llMenuSetting != null) {
                                            id = R.id.ll_menu_template;
                                            LinearLayoutCompat llMenuTemplate = MathUtils.findChildViewById(rootView, id);
                                            if (llMenuTemplate != null) {
                                              id = R.id.ll_menu_upload;
                                              LinearLayoutCompat llMenuUpload = MathUtils.findChildViewById(rootView, id);
                                              if (llMenuUpload != null) {
                                                id = R.id.ll_menu_web;
                                                LinearLayoutCompat llMenuWeb = MathUtils.findChildViewById(rootView, id);
                                                if (llMenuWeb != null) {
                                                  id = R.id.ll_menu_wxapp;
                                                  LinearLayoutCompat llMenuWxapp = MathUtils.findChildViewById(rootView, id);
                                                  if (llMenuWxapp != null) {
                                                    id = R.id.ll_menu_wxapp_module;
                                                    LinearLayoutCompat llMenuWxappModule = MathUtils.findChildViewById(rootView, id);
                                                    // A failure anywhere in the ll_menu run leaves id on
                                                    // that run's failing entry. For example, if only
                                                    // ll_menu_web is absent, the message names
                                                    // ll_menu_web and the later checks never run.
                                                    if (llMenuWxappModule != null) {
                                                      id = R.id.rl_topbar;
                                                      RelativeLayout rlTopbar = MathUtils.findChildViewById(rootView, id);
                                                      if (rlTopbar != null) {
                                                        id = R.id.tv_menu_name;
                                                        AppCompatTextView tvMenuName = MathUtils.findChildViewById(rootView, id);
                                                        if (tvMenuName != null) {
                                                          id = R.id.tv_menu_phone;
                                                          AppCompatTextView tvMenuPhone = MathUtils.findChildViewById(rootView, id);
                                                          if (tvMenuPhone != null) {
                                                            id = R.id.tv_menu_vip_end_date;
                                                            AppCompatTextView tvMenuVipEndDate = MathUtils.findChildViewById(rootView, id);
                                                            if (tvMenuVipEndDate != null) {
                                                              id = R.id.tv_menu_vip_type;
                                                              AppCompatTextView tvMenuVipType = MathUtils.findChildViewById(rootView, id);
                                                              if (tvMenuVipType != null) {
                                                                id = R.id.tv_mini_preview;
                                                                AppCompatTextView tvMiniPreview = MathUtils.findChildViewById(rootView, id);
                                                                if (tvMiniPreview != null) {
                                                                  id = R.id.tv_name;
                                                                  AppCompatTextView tvName = MathUtils.findChildViewById(rootView, id);
                                                                  if (tvName != null) {
                                                                    id = R.id.tv_new_visitor_count;
                                                                    AppCompatTextView tvNewVisitorCount = MathUtils.findChildViewById(rootView, id);
                                                                    if (tvNewVisitorCount != null) {
                                                                      id = R.id.tv_poster;
                                                                      // tv_poster and tv_share are the only lookups typed
                                                                      // PBTextView; their locals, fields and constructor
                                                                      // parameters all share that type.
                                                                      PBTextView tvPoster = MathUtils.findChildViewById(rootView, id);
                                                                      if (tvPoster != null) {
                                                                        id = R.id.tv_share;
                                                                        PBTextView tvShare = MathUtils.findChildViewById(rootView, id);
                                                                        if (tvShare != null) {
                                                                          id = R.id.tv_slogan;
                                                                          AppCompatTextView tvSlogan = MathUtils.findChildViewById(rootView, id);
                                                                          if (tvSlogan != null) {
                                                                            id = R.id.tv_tab_about;
                                                                            AppCompatTextView tvTabAbout = MathUtils.findChildViewById(rootView, id);
                                                                            if (tvTabAbout != null) {
                                                                              id = R.id.tv_tab_series;
                                                                              AppCompatTextView tvTabSeries = MathUtils.findChildViewById(rootView, id);
                                                                              if (tvTabSeries != null) {
                                                                                id = R.id.tv_tab_work;
                                                                                AppCompatTextView tvTabWork = MathUtils.findChildViewById(rootView, id);
                                                                                if (tvTabWork != null) {
                                                                                  id = R.id.tv_web_preview;
                                                                                  AppCompatTextView tvWebPreview = MathUtils.findChildViewById(rootView, id);
                                                                                  if (tvWebPreview != null) {
                                                                                    id = R.id.vp_home;
                                                                                    // Last lookup. If every earlier view exists but
                                                                                    // vp_home does not, id holds R.id.vp_home, and the
                                                                                    // message ends with that resource's name, ending in
                                                                                    // id/vp_home.
                                                                                    ViewPager2 vpHome = MathUtils.findChildViewById(rootView, id);
                                                                                    if (vpHome != null) {
                                                                                      // Reached only when every lookup above returned a
                                                                                      // view. The root is cast again here, so the first
                                                                                      // and third arguments are the same object.
                                                                                      return new MainHomeNewBinding((DrawerLayout) rootView, clUserInfo, dlLayout, fitStatus, ibBanner, ivAlbumEntry, ivAuthAvatarTop, ivDrawerMenu, ivLocal, ivMenuAvatar, ivMenuQrcode, ivMenuWxappArrow, ivPhone, ivSchedule, ivSwitchMode, ivWechat, layoutNewVisitor, llMenuCategory, llMenuHome, llMenuOfficial, llMenuProfile, llMenuSetting, llMenuTemplate, llMenuUpload, llMenuWeb, llMenuWxapp, llMenuWxappModule, rlTopbar, tvMenuName, tvMenuPhone, tvMenuVipEndDate, tvMenuVipType, tvMiniPreview, tvName, tvNewVisitorCount, tvPoster, tvShare, tvSlogan, tvTabAbout, tvTabSeries, tvTabWork, tvWebPreview, vpHome);
                                                                                    }
                                                                                  }
                                                                                }
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only by falling out of the nest after a null lookup. getResourceName turns the
    // numeric id into its package:type/entry name, so the message is the fixed prefix followed by
    // that name. concat receives a non-null string because getResourceName either returns a name
    // or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
