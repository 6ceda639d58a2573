/*
 * Holds typed references to the views of a screen but has no inflate or bind, so whoever
 * constructs it must already have found every view. The three constructors take different concrete
 * classes for the same fields, so the fields are declared with broad types such as View, ViewGroup
 * and TextView that every variant fits. Java requires each constructor to assign every final
 * field, so each one sets the full set even though the parameter lists differ in order and in
 * types. A caller reading a field typed View must cast it to reach class-specific methods.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.item.setting.impl.TextArrowItemView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityScheduleSettingsBinding {

  /**
   * The only field typed LinearLayoutCompat; every constructor receives a LinearLayoutCompat for
   * it, though the first constructor takes it as its fifth argument.
   */
  public final LinearLayoutCompat rootView;

  public final View groupCustom;

  public final View groupDailyCount;

  /**
   * Typed ViewGroup because the constructors pass either a LinearLayoutCompat or a RelativeLayout
   * here; children can be added without a cast.
   */
  public final ViewGroup groupOpenSetting;

  /**
   * Every constructor passes an AppCompatImageView, so this field keeps that narrow type.
   */
  public final AppCompatImageView ivCountDownTips;

  public final View rlCountDown;

  public final View rlFullDate;

  public final View rlFullTimes;

  public final View rlSure;

  /**
   * Typed View because the value varies: a RecyclerView in the third constructor, a
   * LinearLayoutCompat in the second and an AppCompatTextView in the first; setting an adapter
   * needs a cast to RecyclerView first.
   */
  public final View rvMomentTag;

  public final View swEnableUnsure;

  /**
   * TextView is the common type of the SwitchCompat passed by the second and third constructors
   * and the PBTextView passed by the first; reading a checked state needs a cast to a
   * CompoundButton subtype.
   */
  public final TextView swMakeSchedulePublic;

  public final TextView swReserve;

  public final AppCompatTextView tvCountDown;

  public final AppCompatTextView tvCountDownDesc;

  /**
   * All three constructors pass a PBTextView, so no widening is needed.
   */
  public final PBTextView tvDailyCount;

  public final AppCompatTextView tvEnableUnsureTips;

  public final AppCompatTextView tvFullDateMode;

  public final AppCompatTextView tvFullTimesMode;

  public final View tvMomentSetting;

  public final View tvOpenDays;

  public final View tvReserveMode;

  public final View tvScheduleOpenStatus;

  public final View tvScheduleOpenTips;

  /**
   * Receives a ViewPager2 from the second constructor and an AppCompatTextView from the others,
   * hence the View type.
   */
  public final View tvSureMode;

  // The first argument is not kept; the root view is passed separately.
  public ActivityScheduleSettingsBinding(LinearLayoutCompat compat,
      AppCompatImageView ivCountDownTips, AppCompatImageView groupCustom,
      AppCompatImageView groupDailyCount, LinearLayoutCompat rootView,
      LinearLayoutCompat groupOpenSetting, PBTextView tvDailyCount, AppCompatTextView tvCountDown,
      AppCompatTextView tvCountDownDesc, AppCompatTextView tvEnableUnsureTips,
      AppCompatTextView tvFullDateMode, AppCompatTextView tvFullTimesMode,
      AppCompatTextView tvMomentSetting, AppCompatTextView tvOpenDays,
      AppCompatTextView tvReserveMode, AppCompatTextView tvScheduleOpenStatus,
      AppCompatTextView tvScheduleOpenTips, PBTextView rlCountDown, PBTextView rlFullDate,
      AppCompatTextView tvSureMode, PBTextView rlFullTimes, PBTextView rlSure,
      AppCompatTextView rvMomentTag, PBTextView swEnableUnsure, PBTextView swMakeSchedulePublic,
      AppCompatTextView swReserve) {
    // Parameters are matched to fields by name, not by position: groupCustom and groupDailyCount
    // arrive as AppCompatImageView, and PBTextView instances fill rlCountDown, rlFullDate,
    // rlFullTimes and rlSure.
    this.ivCountDownTips = ivCountDownTips;
    this.groupCustom = groupCustom;
    this.groupDailyCount = groupDailyCount;
    this.rootView = rootView;
    this.groupOpenSetting = groupOpenSetting;
    this.tvDailyCount = tvDailyCount;
    this.tvCountDown = tvCountDown;
    this.tvCountDownDesc = tvCountDownDesc;
    this.tvEnableUnsureTips = tvEnableUnsureTips;
    this.tvFullDateMode = tvFullDateMode;
    this.tvFullTimesMode = tvFullTimesMode;
    this.tvMomentSetting = tvMomentSetting;
    this.tvOpenDays = tvOpenDays;
    this.tvReserveMode = tvReserveMode;
    this.tvScheduleOpenStatus = tvScheduleOpenStatus;
    this.tvScheduleOpenTips = tvScheduleOpenTips;
    this.rlCountDown = rlCountDown;
    this.rlFullDate = rlFullDate;
    this.tvSureMode = tvSureMode;
    this.rlFullTimes = rlFullTimes;
    this.rlSure = rlSure;
    this.rvMomentTag = rvMomentTag;
    this.swEnableUnsure = swEnableUnsure;
    this.swMakeSchedulePublic = swMakeSchedulePublic;
    this.swReserve = swReserve;
  }

  /**
   * Parameter order follows no field order: a MagicIndicator fills tvScheduleOpenStatus,
   * AppCompatSeekBar instances fill tvOpenDays and tvReserveMode, and TextArrowItemView instances
   * fill the four rl fields.
   */
  public ActivityScheduleSettingsBinding(LinearLayoutCompat rootView, PBTextView tvDailyCount,
      PBTextView groupCustom, ConstraintLayout groupDailyCount,
      LinearLayoutCompat groupOpenSetting, TextArrowItemView rlCountDown,
      TextArrowItemView rlFullDate, TextArrowItemView rlFullTimes, TextArrowItemView rlSure,
      AppCompatImageView ivCountDownTips, LinearLayoutCompat rvMomentTag,
      LinearLayoutCompat swEnableUnsure, LinearLayoutCompat tvMomentSetting,
      AppCompatSeekBar tvOpenDays, AppCompatSeekBar tvReserveMode,
      SwitchCompat swMakeSchedulePublic, SwitchCompat swReserve,
      MagicIndicator tvScheduleOpenStatus, AppCompatTextView tvCountDown,
      AppCompatTextView tvCountDownDesc, AppCompatTextView tvEnableUnsureTips,
      AppCompatTextView tvFullDateMode, AppCompatTextView tvFullTimesMode,
      View tvScheduleOpenTips, ViewPager2 tvSureMode) {
    this.rootView = rootView;
    this.tvDailyCount = tvDailyCount;
    this.groupCustom = groupCustom;
    this.groupDailyCount = groupDailyCount;
    this.groupOpenSetting = groupOpenSetting;
    this.rlCountDown = rlCountDown;
    this.rlFullDate = rlFullDate;
    this.rlFullTimes = rlFullTimes;
    this.rlSure = rlSure;
    this.ivCountDownTips = ivCountDownTips;
    this.rvMomentTag = rvMomentTag;
    this.swEnableUnsure = swEnableUnsure;
    this.tvMomentSetting = tvMomentSetting;
    this.tvOpenDays = tvOpenDays;
    this.tvReserveMode = tvReserveMode;
    this.swMakeSchedulePublic = swMakeSchedulePublic;
    this.swReserve = swReserve;
    this.tvScheduleOpenStatus = tvScheduleOpenStatus;
    this.tvCountDown = tvCountDown;
    this.tvCountDownDesc = tvCountDownDesc;
    this.tvEnableUnsureTips = tvEnableUnsureTips;
    this.tvFullDateMode = tvFullDateMode;
    this.tvFullTimesMode = tvFullTimesMode;
    this.tvScheduleOpenTips = tvScheduleOpenTips;
    this.tvSureMode = tvSureMode;
  }

  /**
   * Parameters follow the field declaration order exactly, rootView first and then alphabetical by
   * name; the other two constructors do not.
   */
  public ActivityScheduleSettingsBinding(LinearLayoutCompat rootView, RelativeLayout groupCustom,
      RelativeLayout groupDailyCount, RelativeLayout groupOpenSetting,
      AppCompatImageView ivCountDownTips, RelativeLayout rlCountDown, RelativeLayout rlFullDate,
      RelativeLayout rlFullTimes, RelativeLayout rlSure, RecyclerView rvMomentTag,
      Switch swEnableUnsure, SwitchCompat swMakeSchedulePublic, SwitchCompat swReserve,
      AppCompatTextView tvCountDown, AppCompatTextView tvCountDownDesc, PBTextView tvDailyCount,
      AppCompatTextView tvEnableUnsureTips, AppCompatTextView tvFullDateMode,
      AppCompatTextView tvFullTimesMode, AppCompatTextView tvMomentSetting,
      AppCompatTextView tvOpenDays, AppCompatTextView tvReserveMode,
      AppCompatTextView tvScheduleOpenStatus, AppCompatTextView tvScheduleOpenTips,
      AppCompatTextView tvSureMode) {
    this.rootView = rootView;
    this.groupCustom = groupCustom;
    this.groupDailyCount = groupDailyCount;
    this.groupOpenSetting = groupOpenSetting;
    this.ivCountDownTips = ivCountDownTips;
    this.rlCountDown = rlCountDown;
    this.rlFullDate = rlFullDate;
    this.rlFullTimes = rlFullTimes;
    this.rlSure = rlSure;
    this.rvMomentTag = rvMomentTag;
    this.swEnableUnsure = swEnableUnsure;
    this.swMakeSchedulePublic = swMakeSchedulePublic;
    this.swReserve = swReserve;
    this.tvCountDown = tvCountDown;
    this.tvCountDownDesc = tvCountDownDesc;
    this.tvDailyCount = tvDailyCount;
    this.tvEnableUnsureTips = tvEnableUnsureTips;
    this.tvFullDateMode = tvFullDateMode;
    this.tvFullTimesMode = tvFullTimesMode;
    this.tvMomentSetting = tvMomentSetting;
    this.tvOpenDays = tvOpenDays;
    this.tvReserveMode = tvReserveMode;
    this.tvScheduleOpenStatus = tvScheduleOpenStatus;
    this.tvScheduleOpenTips = tvScheduleOpenTips;
    this.tvSureMode = tvSureMode;
  }

}
