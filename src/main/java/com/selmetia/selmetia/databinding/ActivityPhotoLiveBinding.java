package com.selmetia.selmetia.databinding;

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
 * Holds direct references to the views of one inflated layout so callers avoid repeated lookups.
 * Every field is final and is set once by the constructor.
 */
public final class ActivityPhotoLiveBinding {

  public final LinearLayout rootView;

  public final Button btnContact;

  public final Button btnMore;

  public final ImageView ivLiveDesc;

  public final ImageView ivPlDetail;

  public final ImageView ivPlShare;

  public final ImageView ivPlShare2screen;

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

  public final CustomViewPager viewPager;

  /**
   * Arguments are stored as given, with no null check, so a null view stays null in its field.
   * Many parameters share a type, such as the four ImageView ones, so swapping two of them still
   * compiles and binds the wrong view.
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

}
