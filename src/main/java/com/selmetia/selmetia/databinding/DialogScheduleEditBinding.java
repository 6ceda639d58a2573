package com.selmetia.selmetia.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.text.impl.DrawableTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds references to the schedule edit dialog's views. Four constructors fill the same fields
 * from different widget sets, so many fields use the nearest common type (View, ViewGroup,
 * TextView). Check the runtime type before casting to a specific widget.
 */
public final class DialogScheduleEditBinding {
  @NonNull
  public final View clMomentList;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ViewGroup llMomentTip;

  /**
   * No constructor stores its root argument here. rootView receives a FrameLayout in the first
   * overload, an AppCompatImageView in the second and third, and a LinearLayoutCompat in the
   * fourth, so it is not a reliable way to reach the dialog root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View rvMomentTag;

  /**
   * Only the first overload puts an AppCompatSeekBar here. The others pass a PBTextView or a
   * LinearLayoutCompat, so seek-bar calls need a type check.
   */
  @NonNull
  public final View sbOrderSaturationCapacity;

  /**
   * TextView fits both the SwitchCompat from the first overload and the PBTextView from the rest.
   * Checked state is available only from the SwitchCompat.
   */
  @NonNull
  public final TextView swOpenSchedule;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvLunarDate;

  @NonNull
  public final AppCompatTextView tvMomentEdit;

  @NonNull
  public final AppCompatTextView tvMomentSetting;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvOrderSaturationCapacity;

  @NonNull
  public final AppCompatTextView tvOrderUnit;

  @NonNull
  public final AppCompatTextView tvScheduleRemark;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final View tvWeek;

  // The first argument is the inflated root and is not stored.
  public DialogScheduleEditBinding(@NonNull FrameLayout root,
      @NonNull ConstraintLayout clMomentList, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayoutCompat llMomentTip, @NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMomentTag, @NonNull AppCompatSeekBar sbOrderSaturationCapacity,
      @NonNull SwitchCompat swOpenSchedule, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvLunarDate, @NonNull AppCompatTextView tvMomentEdit,
      @NonNull AppCompatTextView tvMomentSetting, @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView tvOrderSaturationCapacity, @NonNull AppCompatTextView tvOrderUnit,
      @NonNull AppCompatTextView tvScheduleRemark, @NonNull AppCompatTextView tvState,
      @NonNull AppCompatTextView tvWeek) {
    // tvWeek is declared as View because other overloads pass a ViewPager2 or a PBTextView.
    this.clMomentList = clMomentList;
    this.ivClose = ivClose;
    this.llMomentTip = llMomentTip;
    this.rootView = rootView;
    this.rvMomentTag = rvMomentTag;
    this.sbOrderSaturationCapacity = sbOrderSaturationCapacity;
    this.swOpenSchedule = swOpenSchedule;
    this.tvDate = tvDate;
    this.tvLunarDate = tvLunarDate;
    this.tvMomentEdit = tvMomentEdit;
    this.tvMomentSetting = tvMomentSetting;
    this.tvOk = tvOk;
    this.tvOrderSaturationCapacity = tvOrderSaturationCapacity;
    this.tvOrderUnit = tvOrderUnit;
    this.tvScheduleRemark = tvScheduleRemark;
    this.tvState = tvState;
    this.tvWeek = tvWeek;
  }

  /**
   * This overload has no root parameter, and every argument is stored. llMomentTip gets a
   * MagicIndicator here and tvWeek a ViewPager2.
   */
  public DialogScheduleEditBinding(@NonNull ConstraintLayout clMomentList,
      @NonNull MagicIndicator llMomentTip, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView rootView, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvLunarDate, @NonNull DrawableTextView rvMomentTag,
      @NonNull AppCompatTextView tvMomentEdit, @NonNull AppCompatTextView tvMomentSetting,
      @NonNull PBTextView sbOrderSaturationCapacity, @NonNull PBTextView swOpenSchedule,
      @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvOrderSaturationCapacity,
      @NonNull AppCompatTextView tvOrderUnit, @NonNull AppCompatTextView tvScheduleRemark,
      @NonNull AppCompatTextView tvState, @NonNull ViewPager2 tvWeek) {
    this.clMomentList = clMomentList;
    this.llMomentTip = llMomentTip;
    this.ivClose = ivClose;
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvLunarDate = tvLunarDate;
    this.rvMomentTag = rvMomentTag;
    this.tvMomentEdit = tvMomentEdit;
    this.tvMomentSetting = tvMomentSetting;
    this.sbOrderSaturationCapacity = sbOrderSaturationCapacity;
    this.swOpenSchedule = swOpenSchedule;
    this.tvOk = tvOk;
    this.tvOrderSaturationCapacity = tvOrderSaturationCapacity;
    this.tvOrderUnit = tvOrderUnit;
    this.tvScheduleRemark = tvScheduleRemark;
    this.tvState = tvState;
    this.tvWeek = tvWeek;
  }

  /**
   * The root argument is not stored. clMomentList gets an image view here, and rvMomentTag gets a
   * LinearLayoutCompat instead of a list.
   */
  public DialogScheduleEditBinding(@NonNull LinearLayoutCompat root,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView clMomentList,
      @NonNull AppCompatImageView rootView, @NonNull LinearLayoutCompat llMomentTip,
      @NonNull LinearLayoutCompat rvMomentTag, @NonNull LinearLayoutCompat sbOrderSaturationCapacity,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvLunarDate,
      @NonNull AppCompatTextView tvMomentEdit, @NonNull PBTextView swOpenSchedule,
      @NonNull PBTextView tvWeek, @NonNull AppCompatTextView tvMomentSetting,
      @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvOrderSaturationCapacity,
      @NonNull AppCompatTextView tvOrderUnit, @NonNull AppCompatTextView tvScheduleRemark,
      @NonNull AppCompatTextView tvState) {
    this.ivClose = ivClose;
    this.clMomentList = clMomentList;
    this.rootView = rootView;
    this.llMomentTip = llMomentTip;
    this.rvMomentTag = rvMomentTag;
    this.sbOrderSaturationCapacity = sbOrderSaturationCapacity;
    this.tvDate = tvDate;
    this.tvLunarDate = tvLunarDate;
    this.tvMomentEdit = tvMomentEdit;
    this.swOpenSchedule = swOpenSchedule;
    this.tvWeek = tvWeek;
    this.tvMomentSetting = tvMomentSetting;
    this.tvOk = tvOk;
    this.tvOrderSaturationCapacity = tvOrderSaturationCapacity;
    this.tvOrderUnit = tvOrderUnit;
    this.tvScheduleRemark = tvScheduleRemark;
    this.tvState = tvState;
  }

  /**
   * The root argument is not stored. The argument order differs from every other overload, so
   * callers must match by position and type rather than by field order.
   */
  public DialogScheduleEditBinding(@NonNull LinearLayoutCompat root,
      @NonNull LinearLayoutCompat llMomentTip, @NonNull LinearLayoutCompat clMomentList,
      @NonNull LinearLayoutCompat rootView, @NonNull RecyclerView rvMomentTag,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatImageView ivClose,
      @NonNull PBTextView sbOrderSaturationCapacity, @NonNull PBTextView swOpenSchedule,
      @NonNull AppCompatTextView tvLunarDate, @NonNull AppCompatTextView tvMomentEdit,
      @NonNull AppCompatTextView tvMomentSetting, @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView tvOrderSaturationCapacity, @NonNull AppCompatTextView tvOrderUnit,
      @NonNull AppCompatTextView tvScheduleRemark, @NonNull AppCompatTextView tvState,
      @NonNull AppCompatTextView tvWeek) {
    this.llMomentTip = llMomentTip;
    this.clMomentList = clMomentList;
    this.rootView = rootView;
    this.rvMomentTag = rvMomentTag;
    this.tvDate = tvDate;
    this.ivClose = ivClose;
    this.sbOrderSaturationCapacity = sbOrderSaturationCapacity;
    this.swOpenSchedule = swOpenSchedule;
    this.tvLunarDate = tvLunarDate;
    this.tvMomentEdit = tvMomentEdit;
    this.tvMomentSetting = tvMomentSetting;
    this.tvOk = tvOk;
    this.tvOrderSaturationCapacity = tvOrderSaturationCapacity;
    this.tvOrderUnit = tvOrderUnit;
    this.tvScheduleRemark = tvScheduleRemark;
    this.tvState = tvState;
    this.tvWeek = tvWeek;
  }
}
