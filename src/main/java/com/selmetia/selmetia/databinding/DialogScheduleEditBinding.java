/*
 * Holds the views of the dialog_schedule_edit layout as public fields so callers can use them
 * without looking them up. inflate() builds the layout, attaches it to a parent when asked, and
 * passes the new root to bind(). bind() finds seventeen views by id and passes them, with the
 * root, to the FrameLayout constructor. The other constructors take already-built views of other
 * classes, so most fields are declared as View, ViewGroup or TextView. Every field is final and
 * set once, so a binding describes one view tree for its whole life.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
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

public final class DialogScheduleEditBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

  /**
   * Declared as View because the constructors store different classes here: a ConstraintLayout
   * from bind() and the second constructor, an AppCompatImageView from the third, and a
   * LinearLayoutCompat from the fourth. Cast only after checking the class.
   */
  @NonNull
  public final View clMomentList;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Holds a LinearLayoutCompat from bind(), the third and the fourth constructors, but a
   * MagicIndicator from the second, so only ViewGroup methods work without a cast.
   */
  @NonNull
  public final ViewGroup llMomentTip;

  /**
   * This is the child with id root_view, not the layout root that getRoot() returns. bind() fills
   * it with a FrameLayout, while the other constructors pass an AppCompatImageView or a
   * LinearLayoutCompat.
   */
  @NonNull
  public final View rootView;

  /**
   * Holds a RecyclerView when built by bind() or the fourth constructor, but a DrawableTextView or
   * a LinearLayoutCompat from the second and third, so adapter calls need a cast after a class
   * check.
   */
  @NonNull
  public final View rvMomentTag;

  /**
   * Holds an AppCompatSeekBar from bind(). The second and fourth constructors store a PBTextView
   * and the third a LinearLayoutCompat, so seek bar calls need a cast.
   */
  @NonNull
  public final View sbOrderSaturationCapacity;

  /**
   * Holds a SwitchCompat from bind() and a PBTextView from the other three constructors. As a
   * TextView field it exposes only text methods, so checked-state calls need a cast.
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

  /**
   * Holds an AppCompatTextView from bind() and the fourth constructor, a ViewPager2 from the
   * second, and a PBTextView from the third.
   */
  @NonNull
  public final View tvWeek;

  // The first argument is the inflated root, kept for getRoot().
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
    // bind() calls this overload, and each argument goes to the field of the same name. Any change
    // to this parameter order must be matched in the argument list at the end of bind().
    this.root = root;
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
   * Takes no separate root: the ConstraintLayout given as clMomentList also serves as the root.
   * The views arrive in a different order from the first constructor, so match arguments by name,
   * not position.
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
    // Because root and clMomentList are one object, getRoot() and clMomentList return the same
    // view for bindings made here.
    this.root = clMomentList;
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
   * Takes a LinearLayoutCompat root, with ivClose before clMomentList. It stores an image view as
   * clMomentList and PBTextViews as swOpenSchedule and tvWeek.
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
    this.root = root;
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
   * Takes a LinearLayoutCompat root and a LinearLayoutCompat clMomentList. rvMomentTag is a
   * RecyclerView as in bind(), while sbOrderSaturationCapacity and swOpenSchedule are PBTextViews.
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
    this.root = root;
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

  /**
   * Returns whatever the chosen constructor stored as root: the inflated FrameLayout after bind(),
   * the clMomentList view after the second constructor, or the given LinearLayoutCompat after the
   * third or fourth.
   */
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DialogScheduleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the inflater makes no layout params for the
    // root from its XML layout_ attributes, and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScheduleEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent only supplies layout params
    // for the root, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_schedule_edit, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind() throws, a root added above stays in the parent.
    return bind(root);
  }

  /**
   * Looks up the views of dialog_schedule_edit; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static DialogScheduleEditBinding bind(@NonNull View view) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // Any null lookup breaks out of this labelled block to the throw below. The return is reached
    // only when all seventeen views are present, and they are checked in this fixed order.
    missingId: {
      id = R.id.cl_moment_list;
      // The cast runs before the null check, so a view with this id but of another class fails
      // with ClassCastException rather than the missing-view message.
      ConstraintLayout clMomentList = (ConstraintLayout) MathUtils.findChildViewById(view, id);
      if (clMomentList == null) {
        break missingId;
      }
      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) MathUtils.findChildViewById(view, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.ll_moment_tip;
      LinearLayoutCompat llMomentTip = (LinearLayoutCompat) MathUtils.findChildViewById(view, id);
      if (llMomentTip == null) {
        break missingId;
      }
      id = R.id.root_view;
      FrameLayout rootView = (FrameLayout) MathUtils.findChildViewById(view, id);
      if (rootView == null) {
        break missingId;
      }
      id = R.id.rv_moment_tag;
      RecyclerView rvMomentTag = (RecyclerView) MathUtils.findChildViewById(view, id);
      if (rvMomentTag == null) {
        break missingId;
      }
      id = R.id.sb_order_saturation_capacity;
      AppCompatSeekBar sbOrderSaturationCapacity = (AppCompatSeekBar) MathUtils.findChildViewById(view, id);
      if (sbOrderSaturationCapacity == null) {
        break missingId;
      }
      id = R.id.sw_open_schedule;
      SwitchCompat swOpenSchedule = (SwitchCompat) MathUtils.findChildViewById(view, id);
      if (swOpenSchedule == null) {
        break missingId;
      }
      id = R.id.tv_date;
      AppCompatTextView tvDate = (AppCompatTextView) MathUtils.findChildViewById(view, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_lunar_date;
      AppCompatTextView tvLunarDate = (AppCompatTextView) MathUtils.findChildViewById(view, id);
      if (tvLunarDate == null) {
        break missingId;
      }
      id = R.id.tv_moment_edit;
      AppCompatTextView tvMomentEdit = (AppCompatTextView) MathUtils.findChildViewById(view, id);
      if (tvMomentEdit == null) {
        break missingId;
      }
      id = R.id.tv_moment_setting;
      AppCompatTextView tvMomentSetting = (AppCompatTextView) MathUtils.findChildViewById(view, id);
      if (tvMomentSetting == null) {
        break missingId;
      }
      id = R.id.tv_ok;
      AppCompatTextView tvOk = (AppCompatTextView) MathUtils.findChildViewById(view, id);
      if (tvOk == null) {
        break missingId;
      }
      id = R.id.tv_order_saturation_capacity;
      AppCompatTextView tvOrderSaturationCapacity = (AppCompatTextView) MathUtils.findChildViewById(view, id);
      if (tvOrderSaturationCapacity == null) {
        break missingId;
      }
      id = R.id.tv_order_unit;
      AppCompatTextView tvOrderUnit = (AppCompatTextView) MathUtils.findChildViewById(view, id);
      if (tvOrderUnit == null) {
        break missingId;
      }
      id = R.id.tv_schedule_remark;
      AppCompatTextView tvScheduleRemark = (AppCompatTextView) MathUtils.findChildViewById(view, id);
      if (tvScheduleRemark == null) {
        break missingId;
      }
      id = R.id.tv_state;
      AppCompatTextView tvState = (AppCompatTextView) MathUtils.findChildViewById(view, id);
      if (tvState == null) {
        break missingId;
      }
      id = R.id.tv_week;
      AppCompatTextView tvWeek = (AppCompatTextView) MathUtils.findChildViewById(view, id);
      if (tvWeek == null) {
        break missingId;
      }
      // The root passed in must itself be a FrameLayout, or this cast throws. The arguments follow
      // the first constructor's parameter order.
      return new DialogScheduleEditBinding((FrameLayout) view, clMomentList, ivClose, llMomentTip, rootView, rvMomentTag, sbOrderSaturationCapacity, swOpenSchedule, tvDate, tvLunarDate, tvMomentEdit, tvMomentSetting, tvOk, tvOrderSaturationCapacity, tvOrderUnit, tvScheduleRemark, tvState, tvWeek);
    }
    // getResourceName turns the int id back into a package:type/entry name. For example, if tv_ok
    // is absent, the first eleven lookups succeed, id is R.id.tv_ok, and the message ends in its
    // id/tv_ok name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
