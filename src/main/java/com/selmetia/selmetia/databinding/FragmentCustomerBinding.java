/*
 * Binds the fragment_customer layout. inflate() builds it, attaches it to a parent when asked, and
 * passes the root to bind(). bind() looks up sixteen views by id and hands them, with the
 * ConstraintLayout root, to the second constructor. The first constructor takes views of other
 * classes and uses clRoot as the root. Because the two constructors store different classes in the
 * same fields, most fields are declared as View, ViewGroup or TextView, and a cast should follow a
 * class check.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.VideoPlayer;
import com.selmetia.selmetia.view.layout.PBLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCustomerBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

  /**
   * Holds a ConstraintLayout from bind() and a FrameLayout from the first constructor, where it is
   * also the root.
   */
  @NonNull
  public final ViewGroup clRoot;

  /**
   * Holds an AppCompatImageView from bind() and a FrameLayout from the first constructor.
   */
  @NonNull
  public final View ivTopTips;

  /**
   * Holds a LinearLayoutCompat from bind() and an ImageView from the first constructor.
   */
  @NonNull
  public final View llDuplication;

  @NonNull
  public final AppCompatImageView ivSortArrow;

  /**
   * As with llDuplication: a LinearLayoutCompat from bind(), an ImageView from the first
   * constructor.
   */
  @NonNull
  public final View llEmpty;

  @NonNull
  public final ViewGroup llFirstLoading;

  @NonNull
  public final ViewGroup llTopTips;

  @NonNull
  public final LinearLayout llTips;

  /**
   * Holds a RecyclerView from bind() but a TextView from the first constructor, so adapter and
   * layout manager calls need a cast after a class check.
   */
  @NonNull
  public final View rvCustomer;

  /**
   * Holds a SmartRefreshLayout from bind() and a TextView from the first constructor, so refresh
   * calls need a cast.
   */
  @NonNull
  public final View srlCustomer;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTopTips;

  /**
   * Holds a PBTextView from bind() and any View from the first constructor.
   */
  @NonNull
  public final View tvDuplication;

  /**
   * Holds a PBTextView from bind() and a VideoPlayer from the first constructor.
   */
  @NonNull
  public final View tvTipsNumber;

  // The twelfth argument is not stored.
  public FragmentCustomerBinding(@NonNull FrameLayout clRoot, @NonNull FrameLayout ivTopTips,
      @NonNull ImageView llDuplication, @NonNull AppCompatImageView ivSortArrow,
      @NonNull ImageView llEmpty, @NonNull LinearLayout llFirstLoading,
      @NonNull FrameLayout llTopTips, @NonNull LinearLayout llTips,
      @NonNull TextView rvCustomer, @NonNull TextView srlCustomer, @NonNull TextView tvChannel,
      @NonNull TextView unusedText, @NonNull TextView tvSort, @NonNull TextView tvTipsContent,
      @NonNull TextView tvTopTips, @NonNull View tvDuplication, @NonNull VideoPlayer tvTipsNumber) {
    // root and clRoot share one object here, so getRoot() returns the clRoot view.
    this.root = clRoot;
    this.clRoot = clRoot;
    this.ivTopTips = ivTopTips;
    this.llDuplication = llDuplication;
    this.ivSortArrow = ivSortArrow;
    this.llEmpty = llEmpty;
    this.llFirstLoading = llFirstLoading;
    this.llTopTips = llTopTips;
    this.llTips = llTips;
    this.rvCustomer = rvCustomer;
    this.srlCustomer = srlCustomer;
    this.tvChannel = tvChannel;
    this.tvSort = tvSort;
    this.tvTipsContent = tvTipsContent;
    this.tvTopTips = tvTopTips;
    this.tvDuplication = tvDuplication;
    this.tvTipsNumber = tvTipsNumber;
  }

  /**
   * rootView is kept for getRoot(); clRoot is its own argument. Parameters follow
   * alphabetical field order.
   */
  public FragmentCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivSortArrow,
      @NonNull AppCompatImageView ivTopTips, @NonNull LinearLayoutCompat llDuplication,
      @NonNull LinearLayoutCompat llEmpty, @NonNull LinearLayoutCompat llFirstLoading,
      @NonNull PBLinearLayout llTips, @NonNull LinearLayoutCompat llTopTips,
      @NonNull RecyclerView rvCustomer, @NonNull SmartRefreshLayout srlCustomer,
      @NonNull AppCompatTextView tvChannel, @NonNull PBTextView tvDuplication,
      @NonNull AppCompatTextView tvSort, @NonNull AppCompatTextView tvTipsContent,
      @NonNull PBTextView tvTipsNumber, @NonNull AppCompatTextView tvTopTips) {
    // Unlike in the first constructor, root and clRoot are separate here: bind() passes the
    // inflated layout root and the child with id cl_root.
    this.root = rootView;
    this.clRoot = clRoot;
    this.ivSortArrow = ivSortArrow;
    this.ivTopTips = ivTopTips;
    this.llDuplication = llDuplication;
    this.llEmpty = llEmpty;
    this.llFirstLoading = llFirstLoading;
    this.llTips = llTips;
    this.llTopTips = llTopTips;
    this.rvCustomer = rvCustomer;
    this.srlCustomer = srlCustomer;
    this.tvChannel = tvChannel;
    this.tvDuplication = tvDuplication;
    this.tvSort = tvSort;
    this.tvTipsContent = tvTipsContent;
    this.tvTipsNumber = tvTipsNumber;
    this.tvTopTips = tvTopTips;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes produce no layout params, and the caller
    // attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even with a parent. Attaching is the explicit addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of fragment_customer; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static FragmentCustomerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in alphabetical order, so the exception names the alphabetically first
      // missing view. id always holds the id of the lookup in progress.
      id = R.id.cl_root;
      // A view found with this id but of another class fails this cast with ClassCastException
      // before the null check runs.
      ConstraintLayout clRoot = (ConstraintLayout) MathUtils.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }
      id = R.id.iv_sort_arrow;
      AppCompatImageView ivSortArrow = (AppCompatImageView) MathUtils.findChildViewById(rootView, id);
      if (ivSortArrow == null) {
        break missingId;
      }
      id = R.id.iv_top_tips;
      AppCompatImageView ivTopTips = (AppCompatImageView) MathUtils.findChildViewById(rootView, id);
      if (ivTopTips == null) {
        break missingId;
      }
      id = R.id.ll_duplication;
      LinearLayoutCompat llDuplication = (LinearLayoutCompat) MathUtils.findChildViewById(rootView, id);
      if (llDuplication == null) {
        break missingId;
      }
      id = R.id.ll_empty;
      LinearLayoutCompat llEmpty = (LinearLayoutCompat) MathUtils.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      id = R.id.ll_first_loading;
      LinearLayoutCompat llFirstLoading = (LinearLayoutCompat) MathUtils.findChildViewById(rootView, id);
      if (llFirstLoading == null) {
        break missingId;
      }
      id = R.id.ll_tips;
      PBLinearLayout llTips = (PBLinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }
      id = R.id.ll_top_tips;
      LinearLayoutCompat llTopTips = (LinearLayoutCompat) MathUtils.findChildViewById(rootView, id);
      if (llTopTips == null) {
        break missingId;
      }
      id = R.id.rv_customer;
      RecyclerView rvCustomer = (RecyclerView) MathUtils.findChildViewById(rootView, id);
      if (rvCustomer == null) {
        break missingId;
      }
      id = R.id.srl_customer;
      SmartRefreshLayout srlCustomer = (SmartRefreshLayout) MathUtils.findChildViewById(rootView, id);
      if (srlCustomer == null) {
        break missingId;
      }
      id = R.id.tv_channel;
      AppCompatTextView tvChannel = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }
      id = R.id.tv_duplication;
      PBTextView tvDuplication = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvDuplication == null) {
        break missingId;
      }
      id = R.id.tv_sort;
      AppCompatTextView tvSort = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }
      id = R.id.tv_tips_content;
      AppCompatTextView tvTipsContent = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }
      id = R.id.tv_tips_number;
      PBTextView tvTipsNumber = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvTipsNumber == null) {
        break missingId;
      }
      id = R.id.tv_top_tips;
      AppCompatTextView tvTopTips = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }
      // rootView must itself be a ConstraintLayout, or this cast throws. The arguments follow the
      // second constructor's parameter order.
      return new FragmentCustomerBinding((ConstraintLayout) rootView, clRoot, ivSortArrow, ivTopTips,
          llDuplication, llEmpty, llFirstLoading, llTips, llTopTips, rvCustomer, srlCustomer,
          tvChannel, tvDuplication, tvSort, tvTipsContent, tvTipsNumber, tvTopTips);
    }
    // For example, with every view present except srl_customer, nine lookups succeed, id is
    // R.id.srl_customer, and the message ends with id/srl_customer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
