/*
 * Binds the schedule screen. inflate builds fragment_schedule with no parent, looks up eighteen
 * child views inside a labeled block and passes them to the LinearLayout constructor, throwing
 * with the name of the first view not found. The fields use broad types (View, ImageView,
 * TextView) so that both constructors can store into them, since they supply different concrete
 * classes under the same names. getRoot returns whatever view was stored as rootView.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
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
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.necer.calendar.MonthCalendar;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

public final class FragmentScheduleBinding {

  /**
   * Typed View rather than a layout class, because the two constructors store different kinds of
   * view here.
   */
  @NonNull
  public final View rootView;

  /**
   * ivCopy and ivDateRemark receive an AppCompatImageView from the first constructor and an
   * ImageView from the second, so ImageView is the narrowest type that fits both.
   */
  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivDateRemark;

  /**
   * ivLastMonth through rvOrders are typed View because the constructors disagree on their types.
   * The first passes LinearLayoutCompat, AppCompatTextView or PBTextView; the second passes
   * ImageView, MonthCalendar, RelativeLayout or RecyclerView. Callers must therefore cast before
   * using type-specific methods.
   */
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

  /**
   * tvAdd, tvLunarSwitch and tvOrderCount are PBTextView in both constructors, so these three can
   * keep the narrower type.
   */
  @NonNull
  public final PBTextView tvAdd;

  /**
   * The TextView fields receive AppCompatTextView or PBTextView from the first constructor and
   * TextView from the second. The assignments compile only because each of those classes is a
   * TextView.
   */
  @NonNull
  public final TextView tvCurrentMonth;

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
   * The field rootView receives the argument named rootView, an AppCompatImageView, and getRoot
   * returns it. The argument order differs from the other constructor: tvAdd, tvLunarSwitch and
   * tvOrderCount come before rvOrders. Positional calls must follow this exact signature.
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
   * The constructor inflate uses. Its root is a LinearLayout, and its arguments follow the same
   * order as inflate's lookups, which is the alphabetical order of the layout ids.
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


  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_schedule for the schedule tab and binds it through the LinearLayout
   * constructor. Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent, so the root receives no layout params from a container. The
    // caller must attach getRoot() to its own container.
    View root = inflater.inflate(R.layout.fragment_schedule, null, false);
    int id;
    // The labeled block lets each failed lookup break straight to the throw below, with id still
    // holding the id that failed. Example: if tv_date is absent, id equals R.id.tv_date when the
    // break happens and the message names it. On success, the method returns from inside the
    // block.
    missingId: {
      id = R.id.iv_copy;
      // The lookup infers its target type from the variable it is assigned to. A view that has
      // this id but belongs to another class fails here with ClassCastException, not with the
      // missing-view error.
      ImageView ivCopy = MathUtils.findChildViewById(root, id);
      if (ivCopy == null) {
        break missingId;
      }
      id = R.id.iv_date_remark;
      ImageView ivDateRemark = MathUtils.findChildViewById(root, id);
      if (ivDateRemark == null) {
        break missingId;
      }
      id = R.id.iv_last_month;
      ImageView ivLastMonth = MathUtils.findChildViewById(root, id);
      if (ivLastMonth == null) {
        break missingId;
      }
      id = R.id.iv_next_month;
      ImageView ivNextMonth = MathUtils.findChildViewById(root, id);
      if (ivNextMonth == null) {
        break missingId;
      }
      id = R.id.iv_order_colors;
      ImageView ivOrderColors = MathUtils.findChildViewById(root, id);
      if (ivOrderColors == null) {
        break missingId;
      }
      id = R.id.iv_setting;
      ImageView ivSetting = MathUtils.findChildViewById(root, id);
      if (ivSetting == null) {
        break missingId;
      }
      id = R.id.month_calendar;
      MonthCalendar monthCalendar = MathUtils.findChildViewById(root, id);
      if (monthCalendar == null) {
        break missingId;
      }
      id = R.id.rl_unsure_date;
      RelativeLayout rlUnsureDate = MathUtils.findChildViewById(root, id);
      if (rlUnsureDate == null) {
        break missingId;
      }
      id = R.id.rv_orders;
      RecyclerView rvOrders = MathUtils.findChildViewById(root, id);
      if (rvOrders == null) {
        break missingId;
      }
      id = R.id.tv_add;
      PBTextView tvAdd = MathUtils.findChildViewById(root, id);
      if (tvAdd == null) {
        break missingId;
      }
      id = R.id.tv_current_month;
      TextView tvCurrentMonth = MathUtils.findChildViewById(root, id);
      if (tvCurrentMonth == null) {
        break missingId;
      }
      id = R.id.tv_date;
      TextView tvDate = MathUtils.findChildViewById(root, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_date_lunar;
      TextView tvDateLunar = MathUtils.findChildViewById(root, id);
      if (tvDateLunar == null) {
        break missingId;
      }
      id = R.id.tv_date_remark;
      TextView tvDateRemark = MathUtils.findChildViewById(root, id);
      if (tvDateRemark == null) {
        break missingId;
      }
      id = R.id.tv_lunar_switch;
      PBTextView tvLunarSwitch = MathUtils.findChildViewById(root, id);
      if (tvLunarSwitch == null) {
        break missingId;
      }
      id = R.id.tv_order_count;
      PBTextView tvOrderCount = MathUtils.findChildViewById(root, id);
      if (tvOrderCount == null) {
        break missingId;
      }
      id = R.id.tv_today;
      TextView tvToday = MathUtils.findChildViewById(root, id);
      if (tvToday == null) {
        break missingId;
      }
      id = R.id.tv_unsure_count;
      TextView tvUnsureCount = MathUtils.findChildViewById(root, id);
      if (tvUnsureCount == null) {
        break missingId;
      }
      // Casting to LinearLayout selects the second constructor. A root of a different class throws
      // ClassCastException.
      return new FragmentScheduleBinding((LinearLayout) root, ivCopy, ivDateRemark, ivLastMonth, ivNextMonth, ivOrderColors, ivSetting, monthCalendar, rlUnsureDate, rvOrders, tvAdd, tvCurrentMonth, tvDate, tvDateLunar, tvDateRemark, tvLunarSwitch, tvOrderCount, tvToday, tvUnsureCount);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
