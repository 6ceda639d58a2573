package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.necer.calendar.MonthCalendar;
import com.selmetia.selmetia.view.PBTextView;

/**
 * Fields are typed View or TextView, broad enough for both constructors to put different concrete
 * widgets into the same field. The runtime type depends on which constructor built the instance.
 * Check with instanceof before casting, for example before treating rvOrders as a RecyclerView or
 * monthCalendar as a MonthCalendar.
 */
public final class FragmentScheduleBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivDateRemark;

  @NonNull
  public final View ivLastMonth;

  @NonNull
  public final View ivNextMonth;

  @NonNull
  public final View ivOrderColors;

  @NonNull
  public final View ivSetting;

  @NonNull
  public final View monthCalendar;

  @NonNull
  public final View rlUnsureDate;

  @NonNull
  public final View rvOrders;

  @NonNull
  public final PBTextView tvAdd;

  @NonNull
  public final TextView tvCurrentMonth;

  /**
   * Typed TextView so that both the PBTextView from the first constructor and the TextView from
   * the second fit.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateLunar;

  @NonNull
  public final TextView tvDateRemark;

  @NonNull
  public final PBTextView tvLunarSwitch;

  @NonNull
  public final PBTextView tvOrderCount;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvUnsureCount;

  /**
   * Arguments here are not in field order: tvLunarSwitch and tvOrderCount come right after tvAdd,
   * unlike in the other constructor. Callers switching constructors must reorder their arguments.
   */
  public FragmentScheduleBinding(@NonNull ScrollView view, @NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView ivCopy,
      @NonNull AppCompatImageView ivDateRemark, @NonNull LinearLayoutCompat ivLastMonth,
      @NonNull LinearLayoutCompat ivNextMonth, @NonNull LinearLayoutCompat ivOrderColors,
      @NonNull LinearLayoutCompat ivSetting, @NonNull AppCompatTextView monthCalendar,
      @NonNull AppCompatTextView rlUnsureDate, @NonNull PBTextView tvAdd,
      @NonNull PBTextView tvLunarSwitch, @NonNull PBTextView tvOrderCount,
      @NonNull PBTextView rvOrders, @NonNull AppCompatTextView tvCurrentMonth,
      @NonNull PBTextView tvDate, @NonNull PBTextView tvDateLunar,
      @NonNull AppCompatTextView tvDateRemark, @NonNull PBTextView tvToday,
      @NonNull PBTextView tvUnsureCount) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.ivDateRemark = ivDateRemark;
    this.ivLastMonth = ivLastMonth;
    this.ivNextMonth = ivNextMonth;
    this.ivOrderColors = ivOrderColors;
    this.ivSetting = ivSetting;
    this.monthCalendar = monthCalendar;
    this.rlUnsureDate = rlUnsureDate;
    this.tvAdd = tvAdd;
    this.tvLunarSwitch = tvLunarSwitch;
    this.tvOrderCount = tvOrderCount;
    this.rvOrders = rvOrders;
    this.tvCurrentMonth = tvCurrentMonth;
    this.tvDate = tvDate;
    this.tvDateLunar = tvDateLunar;
    this.tvDateRemark = tvDateRemark;
    this.tvToday = tvToday;
    this.tvUnsureCount = tvUnsureCount;
  }

  /**
   * Parameter order follows field order, so each assignment can be checked line by line against
   * the declarations.
   */
  public FragmentScheduleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCopy,
      @NonNull ImageView ivDateRemark, @NonNull ImageView ivLastMonth,
      @NonNull ImageView ivNextMonth, @NonNull ImageView ivOrderColors, @NonNull ImageView ivSetting,
      @NonNull MonthCalendar monthCalendar, @NonNull RelativeLayout rlUnsureDate,
      @NonNull RecyclerView rvOrders, @NonNull PBTextView tvAdd,
      @NonNull TextView tvCurrentMonth, @NonNull TextView tvDate, @NonNull TextView tvDateLunar,
      @NonNull TextView tvDateRemark, @NonNull PBTextView tvLunarSwitch,
      @NonNull PBTextView tvOrderCount, @NonNull TextView tvToday,
      @NonNull TextView tvUnsureCount) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.ivDateRemark = ivDateRemark;
    this.ivLastMonth = ivLastMonth;
    this.ivNextMonth = ivNextMonth;
    this.ivOrderColors = ivOrderColors;
    this.ivSetting = ivSetting;
    this.monthCalendar = monthCalendar;
    this.rlUnsureDate = rlUnsureDate;
    this.rvOrders = rvOrders;
    this.tvAdd = tvAdd;
    this.tvCurrentMonth = tvCurrentMonth;
    this.tvDate = tvDate;
    this.tvDateLunar = tvDateLunar;
    this.tvDateRemark = tvDateRemark;
    this.tvLunarSwitch = tvLunarSwitch;
    this.tvOrderCount = tvOrderCount;
    this.tvToday = tvToday;
    this.tvUnsureCount = tvUnsureCount;
  }

}
