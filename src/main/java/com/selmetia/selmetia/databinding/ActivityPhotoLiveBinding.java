/*
 * Connects the views of the activity_photo_live layout to typed fields, so callers need no lookups
 * of their own. inflate builds a detached view tree from that layout and hands it to bind. bind
 * looks up each required view by resource id in a fixed order, and only when every one is found
 * does it pass them all to the constructor. A lookup that comes back null aborts binding with a
 * NullPointerException, so an instance made by bind never holds a null view. The root must be a
 * LinearLayout, because bind casts it before constructing.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.viewpager.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Each field is final and set once by the constructor, so the references stay fixed for the life
 * of the binding, though the views themselves stay mutable.
 */
public final class ActivityPhotoLiveBinding {

  /**
   * Root of the tree; getRoot returns this same object, typed as LinearLayout rather than View.
   */
  public final LinearLayout rootView;

  public final Button btnContact;

  public final Button btnMore;

  public final ImageView ivLiveDesc;

  public final ImageView ivPlDetail;

  public final ImageView ivPlShare;

  public final ImageView ivPlShare2screen;

  /**
   * Declared as the project's PBImageView, so bind expects that class at this id, not just any
   * ImageView.
   */
  public final PBImageView ivTopAuthorAvatar;

  public final ImageView ivWorkBanner;

  public final LinearLayout llLayoutBottom;

  public final LinearLayout llLiveInfoGroup;

  public final LinearLayout llModeSwitch;

  public final LinearLayout llSlideMenu;

  public final LinearLayout llTopAuthorInfo;

  public final RadioButton rbSwitch2fall;

  public final RadioButton rbSwitch2normal;

  public final MagicIndicator tabLayout;

  public final PBTextView tvActivityLocation;

  public final PBTextView tvActivityTime;

  public final TextView tvTopAuthorName;

  public final TextView tvVisitorNumber;

  public final TextView tvWorkTitle;

  /**
   * Typed as the project's CustomViewPager; bind looks for it last, so it is reported missing only
   * when every earlier view exists.
   */
  public final CustomViewPager viewPager;

  /**
   * Stores the references as given, with no null checks; bind guarantees every argument is
   * non-null, but a direct caller must ensure that itself.
   */
  public ActivityPhotoLiveBinding(LinearLayout rootView, Button btnContact, Button btnMore,
      ImageView ivLiveDesc, ImageView ivPlDetail, ImageView ivPlShare,
      ImageView ivPlShare2screen, PBImageView ivTopAuthorAvatar, ImageView ivWorkBanner,
      LinearLayout llLayoutBottom, LinearLayout llLiveInfoGroup, LinearLayout llModeSwitch,
      LinearLayout llSlideMenu, LinearLayout llTopAuthorInfo, RadioButton rbSwitch2fall,
      RadioButton rbSwitch2normal, MagicIndicator tabLayout, PBTextView tvActivityLocation,
      PBTextView tvActivityTime, TextView tvTopAuthorName, TextView tvVisitorNumber,
      TextView tvWorkTitle, CustomViewPager viewPager) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.btnMore = btnMore;
    this.ivLiveDesc = ivLiveDesc;
    this.ivPlDetail = ivPlDetail;
    this.ivPlShare = ivPlShare;
    this.ivPlShare2screen = ivPlShare2screen;
    this.ivTopAuthorAvatar = ivTopAuthorAvatar;
    this.ivWorkBanner = ivWorkBanner;
    this.llLayoutBottom = llLayoutBottom;
    this.llLiveInfoGroup = llLiveInfoGroup;
    this.llModeSwitch = llModeSwitch;
    this.llSlideMenu = llSlideMenu;
    this.llTopAuthorInfo = llTopAuthorInfo;
    this.rbSwitch2fall = rbSwitch2fall;
    this.rbSwitch2normal = rbSwitch2normal;
    this.tabLayout = tabLayout;
    this.tvActivityLocation = tvActivityLocation;
    this.tvActivityTime = tvActivityTime;
    this.tvTopAuthorName = tvTopAuthorName;
    this.tvVisitorNumber = tvVisitorNumber;
    this.tvWorkTitle = tvWorkTitle;
    this.viewPager = viewPager;
  }


  /**
   * Returns the LinearLayout passed to the constructor as root, which for bind is the view it was
   * given.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching, so the root's layout_ attributes have no
   * parent to resolve against and the caller must add the returned root to a hierarchy itself.
   */
  public static ActivityPhotoLiveBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_photo_live, null, false));
  }

  /**
   * The first missing view stops the lookup and is named in the exception.
   */
  public static ActivityPhotoLiveBinding bind(View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the missing view, which
    // the throw below turns into a resource name.
    int id;
    // Labelled block: every break jumps past the return to the throw, so only a run where all
    // lookups succeed reaches the constructor.
    missingId: {
      id = R.id.btn_contact;
      // The result is assigned to a typed local, so a view of another class at this id fails with
      // ClassCastException rather than the missing-view error.
      Button btnContact = MathUtils.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }
      id = R.id.btn_more;
      Button btnMore = MathUtils.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }
      id = R.id.iv_live_desc;
      ImageView ivLiveDesc = MathUtils.findChildViewById(rootView, id);
      if (ivLiveDesc == null) {
        break missingId;
      }
      id = R.id.iv_pl_detail;
      ImageView ivPlDetail = MathUtils.findChildViewById(rootView, id);
      if (ivPlDetail == null) {
        break missingId;
      }
      id = R.id.iv_pl_share;
      ImageView ivPlShare = MathUtils.findChildViewById(rootView, id);
      if (ivPlShare == null) {
        break missingId;
      }
      id = R.id.iv_pl_share2screen;
      ImageView ivPlShare2screen = MathUtils.findChildViewById(rootView, id);
      if (ivPlShare2screen == null) {
        break missingId;
      }
      id = R.id.iv_top_author_avatar;
      PBImageView ivTopAuthorAvatar = MathUtils.findChildViewById(rootView, id);
      if (ivTopAuthorAvatar == null) {
        break missingId;
      }
      id = R.id.iv_work_banner;
      ImageView ivWorkBanner = MathUtils.findChildViewById(rootView, id);
      if (ivWorkBanner == null) {
        break missingId;
      }
      id = R.id.ll_layout_bottom;
      LinearLayout llLayoutBottom = MathUtils.findChildViewById(rootView, id);
      if (llLayoutBottom == null) {
        break missingId;
      }
      id = R.id.ll_live_info_group;
      LinearLayout llLiveInfoGroup = MathUtils.findChildViewById(rootView, id);
      if (llLiveInfoGroup == null) {
        break missingId;
      }
      id = R.id.ll_mode_switch;
      LinearLayout llModeSwitch = MathUtils.findChildViewById(rootView, id);
      if (llModeSwitch == null) {
        break missingId;
      }
      id = R.id.ll_slide_menu;
      LinearLayout llSlideMenu = MathUtils.findChildViewById(rootView, id);
      if (llSlideMenu == null) {
        break missingId;
      }
      id = R.id.ll_top_author_info;
      LinearLayout llTopAuthorInfo = MathUtils.findChildViewById(rootView, id);
      if (llTopAuthorInfo == null) {
        break missingId;
      }
      id = R.id.rb_switch2fall;
      RadioButton rbSwitch2fall = MathUtils.findChildViewById(rootView, id);
      if (rbSwitch2fall == null) {
        break missingId;
      }
      id = R.id.rb_switch2normal;
      RadioButton rbSwitch2normal = MathUtils.findChildViewById(rootView, id);
      if (rbSwitch2normal == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      MagicIndicator tabLayout = MathUtils.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.tv_activity_location;
      PBTextView tvActivityLocation = MathUtils.findChildViewById(rootView, id);
      if (tvActivityLocation == null) {
        break missingId;
      }
      id = R.id.tv_activity_time;
      PBTextView tvActivityTime = MathUtils.findChildViewById(rootView, id);
      if (tvActivityTime == null) {
        break missingId;
      }
      id = R.id.tv_top_author_name;
      TextView tvTopAuthorName = MathUtils.findChildViewById(rootView, id);
      if (tvTopAuthorName == null) {
        break missingId;
      }
      id = R.id.tv_visitor_number;
      TextView tvVisitorNumber = MathUtils.findChildViewById(rootView, id);
      if (tvVisitorNumber == null) {
        break missingId;
      }
      id = R.id.tv_work_title;
      TextView tvWorkTitle = MathUtils.findChildViewById(rootView, id);
      if (tvWorkTitle == null) {
        break missingId;
      }
      id = R.id.view_pager;
      CustomViewPager viewPager = MathUtils.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The root cast happens only after all lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityPhotoLiveBinding((LinearLayout) rootView, btnContact, btnMore, ivLiveDesc, ivPlDetail, ivPlShare, ivPlShare2screen, ivTopAuthorAvatar, ivWorkBanner, llLayoutBottom, llLiveInfoGroup, llModeSwitch, llSlideMenu, llTopAuthorInfo, rbSwitch2fall, rbSwitch2normal, tabLayout, tvActivityLocation, tvActivityTime, tvTopAuthorName, tvVisitorNumber, tvWorkTitle, viewPager);
    }
    // getResourceName turns the int id into its package:type/name form, so a missing R.id.btn_more
    // is reported under that name; an id unknown to the Resources would throw
    // Resources.NotFoundException instead.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
