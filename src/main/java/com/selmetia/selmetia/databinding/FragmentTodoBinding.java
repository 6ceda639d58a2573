/*
 * Holds the views of the fragment_todo layout and builds that holder either from an inflater or
 * from a view that is already inflated. inflate never lets the inflater attach the root: it adds
 * the root to parent itself when asked, then hands it to bind. bind looks up nine child views by
 * id in a fixed order and passes them, with the root cast to ConstraintLayout, to the matching
 * constructor. All ten fields are final and set once by whichever constructor runs, and getRoot
 * returns rootView. Several constructors with different parameter types fill the same fields, and
 * bind reaches only the ConstraintLayout one.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selmetia.selmetia.view.FitSystemStatusView;
import com.selmetia.selmetia.view.PBTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Every field except tvDayOfMonth is typed View, so a caller that needs a widget method must cast.
 * The runtime type of each field depends on which constructor built the instance.
 */
public final class FragmentTodoBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View fitStatus;

  @NonNull
  public final View indicator;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View llLoading;

  @NonNull
  public final View tvCalendarOld;

  /**
   * This is the only field narrower than View. Every constructor passes a TextView or a subclass
   * of it, such as EditText or AppCompatTextView.
   */
  @NonNull
  public final TextView tvDayOfMonth;

  @NonNull
  public final View tvMonth;

  @NonNull
  public final View tvWeek;

  @NonNull
  public final View viewpager;

  public FragmentTodoBinding(@NonNull ViewGroup parent,
      @NonNull View rootView,
      @NonNull View fitStatus,
      @NonNull View indicator,
      @NonNull View ivCover,
      @NonNull View llLoading,
      @NonNull View tvCalendarOld,
      @NonNull TextView tvDayOfMonth,
      @NonNull TextView tvMonth,
      @NonNull TextView tvWeek,
      @NonNull View viewpager) {
    this.rootView = rootView;
    this.fitStatus = fitStatus;
    this.indicator = indicator;
    this.ivCover = ivCover;
    this.llLoading = llLoading;
    this.tvCalendarOld = tvCalendarOld;
    this.tvDayOfMonth = tvDayOfMonth;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
    this.viewpager = viewpager;
  }

  /**
   * The arguments do not follow the field order. llLoading comes before rootView, and indicator,
   * ivCover and viewpager, all AppCompatTextView, come last, so callers must match them by
   * position.
   */
  public FragmentTodoBinding(@NonNull LinearLayoutCompat container,
      @NonNull LinearLayoutCompat llLoading,
      @NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat fitStatus,
      @NonNull AppCompatTextView tvCalendarOld,
      @NonNull AppCompatTextView tvDayOfMonth,
      @NonNull AppCompatTextView tvMonth,
      @NonNull AppCompatTextView tvWeek,
      @NonNull AppCompatTextView indicator,
      @NonNull AppCompatTextView ivCover,
      @NonNull AppCompatTextView viewpager) {
    this.llLoading = llLoading;
    this.rootView = rootView;
    this.fitStatus = fitStatus;
    this.tvCalendarOld = tvCalendarOld;
    this.tvDayOfMonth = tvDayOfMonth;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
    this.indicator = indicator;
    this.ivCover = ivCover;
    this.viewpager = viewpager;
  }

  /**
   * fitStatus is a Button and tvDayOfMonth an EditText here. The fourth argument goes to
   * tvDayOfMonth, not to ivCover.
   */
  public FragmentTodoBinding(@NonNull LinearLayout rootView,
      @NonNull Button fitStatus,
      @NonNull EditText indicator,
      @NonNull EditText tvDayOfMonth,
      @NonNull AppCompatImageView ivCover,
      @NonNull LinearLayoutCompat llLoading,
      @NonNull TextView tvMonth,
      @NonNull AppCompatTextView tvCalendarOld,
      @NonNull TextView tvWeek,
      @NonNull View viewpager) {
    this.rootView = rootView;
    this.fitStatus = fitStatus;
    this.indicator = indicator;
    this.tvDayOfMonth = tvDayOfMonth;
    this.ivCover = ivCover;
    this.llLoading = llLoading;
    this.tvMonth = tvMonth;
    this.tvCalendarOld = tvCalendarOld;
    this.tvWeek = tvWeek;
    this.viewpager = viewpager;
  }

  /**
   * tvMonth and tvWeek are LinearLayoutCompat here, not text views. They fit only because those
   * two fields are typed View.
   */
  public FragmentTodoBinding(@NonNull LinearLayoutCompat llLoading,
      @NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat fitStatus,
      @NonNull PBTextView indicator,
      @NonNull PBTextView ivCover,
      @NonNull LinearLayoutCompat tvMonth,
      @NonNull LinearLayoutCompat tvWeek,
      @NonNull AppCompatTextView tvCalendarOld,
      @NonNull AppCompatTextView tvDayOfMonth,
      @NonNull PBTextView viewpager) {
    this.llLoading = llLoading;
    this.rootView = rootView;
    this.fitStatus = fitStatus;
    this.indicator = indicator;
    this.ivCover = ivCover;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
    this.tvCalendarOld = tvCalendarOld;
    this.tvDayOfMonth = tvDayOfMonth;
    this.viewpager = viewpager;
  }

  /**
   * rootView is a RecyclerView here, and fitStatus through viewpager are all AppCompatTextView.
   * Swapping any two of them still compiles but fills the wrong fields.
   */
  public FragmentTodoBinding(@NonNull LinearLayoutCompat container,
      @NonNull RecyclerView rootView,
      @NonNull AppCompatTextView tvCalendarOld,
      @NonNull AppCompatTextView tvDayOfMonth,
      @NonNull AppCompatTextView tvMonth,
      @NonNull AppCompatTextView tvWeek,
      @NonNull AppCompatTextView fitStatus,
      @NonNull AppCompatTextView indicator,
      @NonNull AppCompatTextView ivCover,
      @NonNull AppCompatTextView llLoading,
      @NonNull AppCompatTextView viewpager) {
    this.rootView = rootView;
    this.tvCalendarOld = tvCalendarOld;
    this.tvDayOfMonth = tvDayOfMonth;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
    this.fitStatus = fitStatus;
    this.indicator = indicator;
    this.ivCover = ivCover;
    this.llLoading = llLoading;
    this.viewpager = viewpager;
  }

  /**
   * bind calls this constructor, and its argument order matches the order of the field
   * declarations.
   */
  public FragmentTodoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FitSystemStatusView fitStatus,
      @NonNull MagicIndicator indicator,
      @NonNull AppCompatImageView ivCover,
      @NonNull LinearLayoutCompat llLoading,
      @NonNull AppCompatTextView tvCalendarOld,
      @NonNull AppCompatTextView tvDayOfMonth,
      @NonNull AppCompatTextView tvMonth,
      @NonNull AppCompatTextView tvWeek,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.fitStatus = fitStatus;
    this.indicator = indicator;
    this.ivCover = ivCover;
    this.llLoading = llLoading;
    this.tvCalendarOld = tvCalendarOld;
    this.tvDayOfMonth = tvDayOfMonth;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
    this.viewpager = viewpager;
  }

  /**
   * When the binding comes from bind, this is the ConstraintLayout root of the layout, returned as
   * a plain View.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with a null parent and not attached, so the root element's layout
    // params have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params here. The optional
    // attach happens by addView just below.
    View root = inflater.inflate(R.layout.fragment_todo, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a lookup fails the exception is thrown while root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Looks up the views of fragment_todo; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static FragmentTodoBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it is the id of the missing view.
    int id;
    // Labeled block: a failed lookup breaks out to the throw after it, and a successful run leaves
    // only through the return at its end.
    missingId: {
      id = R.id.fit_status;
      // Each lookup searches the same root and casts the result to the field's type. A view with
      // the right id but another type throws ClassCastException.
      FitSystemStatusView fitStatus = (FitSystemStatusView) MathUtils.findChildViewById(rootView, id);
      if (fitStatus == null) {
        break missingId;
      }
      id = R.id.indicator;
      MagicIndicator indicator = (MagicIndicator) MathUtils.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      AppCompatImageView ivCover = (AppCompatImageView) MathUtils.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.ll_loading;
      LinearLayoutCompat llLoading = (LinearLayoutCompat) MathUtils.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }
      id = R.id.tv_calendar_old;
      AppCompatTextView tvCalendarOld = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvCalendarOld == null) {
        break missingId;
      }
      id = R.id.tv_day_of_month;
      AppCompatTextView tvDayOfMonth = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvDayOfMonth == null) {
        break missingId;
      }
      id = R.id.tv_month;
      AppCompatTextView tvMonth = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }
      id = R.id.tv_week;
      AppCompatTextView tvWeek = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }
      id = R.id.viewpager;
      ViewPager2 viewpager = (ViewPager2) MathUtils.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }
      // This cast runs only after all nine lookups succeed. A root of another type then throws
      // ClassCastException.
      return new FragmentTodoBinding((ConstraintLayout) rootView, fitStatus, indicator, ivCover,
          llLoading, tvCalendarOld, tvDayOfMonth, tvMonth, tvWeek, viewpager);
    }
    // getResourceName turns the int id into a name of the form package:id/tv_week, for example
    // when tv_week is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
