package com.selmetia.selmetia.databinding;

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

/**
 * Two constructors fill the same fields from different widget sets, so most fields use View,
 * ViewGroup or TextView. Check the runtime type before casting, for example before treating
 * rvCustomer as a RecyclerView.
 */
public final class FragmentCustomerBinding {
  @NonNull
  public final ViewGroup clRoot;

  @NonNull
  public final View ivTopTips;

  @NonNull
  public final View llDuplication;

  @NonNull
  public final AppCompatImageView ivSortArrow;

  @NonNull
  public final View llEmpty;

  @NonNull
  public final ViewGroup llFirstLoading;

  @NonNull
  public final ViewGroup llTopTips;

  /**
   * Declared as LinearLayout because both overloads pass one. The PBLinearLayout argument compiles
   * here only as a LinearLayout subclass.
   */
  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final View rvCustomer;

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

  @NonNull
  public final View tvDuplication;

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
    // Field names do not reflect the widget types in this overload. ivTopTips gets a FrameLayout,
    // llDuplication and llEmpty get image views, rvCustomer and srlCustomer get text views, and
    // tvTipsNumber gets a VideoPlayer.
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
   * The rootView argument is not stored; clRoot is its own argument. Parameters follow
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
}
