/*
 * Gathers the wallet screen's widgets into twenty public final fields so callers can reach them
 * without repeated lookups. Three overloaded constructors fill the same fields from arguments of
 * different types and in different orders, and Java picks one by the static types of the arguments
 * at the call site. Nothing is computed or checked: each constructor stores exactly what it
 * receives, so a null argument leaves a null field.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.layout.PBLinearLayout;
import com.youth.banner.Banner;

import component.ui.module.image.RoundImageView;




/**
 * All fields are typed Object because each constructor stores different kinds of values in the
 * same slots. A reader must cast a field to whatever type the constructor it came from stored
 * there. For example, tvWalletTitle holds a RecyclerView in one constructor and a plain View in
 * the other.
 */
public final class ActivityWalletBinding {
   /**
    * Each field is set once by whichever constructor ran, so its runtime class depends on that
    * path: clTipsTop is a ConstraintLayout from the first constructor, a ViewGroup from the second
    * and an AppCompatImageButton from the third.
    */
   public final Object clTipsTop;
   public final Object groupTrades;
   public final Object groupWithdrawPaymentSetting;
   public final Object groupWithdrawSetting;
   public final Object groupWithdrawals;
   public final Object ivWalletSettingWarning;
   public final Object llTrades;
   public final Object tvAccountTips;
   public final Object tvComplaintNum;
   public final Object tvIsSetWithdraw;
   public final Object tvLineRevenue;
   public final Object tvTip;
   public final Object tvTipsContent;
   public final Object tvTipsDetail;
   public final Object tvWalletBalance;
   public final Object tvWalletTitle;
   public final Object tvWithdrawDetail;
   public final Object tvWithdrawPaymentType;
   public final Object tvWithdrawProgress;
   public final Object tvWxCommission;

   /**
    * Arguments are matched by position, and this order differs from the field order and from the
    * other constructors: here the fourth view is ivWalletSettingWarning and the fifth is
    * groupWithdrawPaymentSetting, while the second constructor takes groupWithdrawPaymentSetting
    * fourth. Passing views in another constructor's order compiles whenever the types fit, and
    * then puts widgets in the wrong fields without any error.
    */
   public ActivityWalletBinding(FrameLayout layout, ConstraintLayout clTipsTop, RoundImageView groupTrades, AppCompatImageView ivWalletSettingWarning, AppCompatImageView groupWithdrawPaymentSetting, LinearLayoutCompat llTrades, PBLinearLayout groupWithdrawSetting, ConstraintLayout groupWithdrawals, LinearLayoutCompat tvTipsDetail, FrameLayout tvWalletBalance, RecyclerView tvWalletTitle, PBTextView tvWithdrawDetail, AppCompatTextView tvAccountTips, PBTextView tvWithdrawPaymentType, AppCompatTextView tvComplaintNum, AppCompatTextView tvIsSetWithdraw, AppCompatImageView tvWithdrawProgress, PBTextView tvWxCommission, AppCompatTextView tvLineRevenue, AppCompatTextView tvTip, AppCompatTextView tvTipsContent) {
      // The assignments may run in any order because each only copies its own argument, but the
      // compiler still requires all twenty final fields to be set before the constructor ends.
      this.clTipsTop = clTipsTop;
      this.groupTrades = groupTrades;
      this.ivWalletSettingWarning = ivWalletSettingWarning;
      this.groupWithdrawPaymentSetting = groupWithdrawPaymentSetting;
      this.llTrades = llTrades;
      this.groupWithdrawSetting = groupWithdrawSetting;
      this.groupWithdrawals = groupWithdrawals;
      this.tvTipsDetail = tvTipsDetail;
      this.tvWalletBalance = tvWalletBalance;
      this.tvWalletTitle = tvWalletTitle;
      this.tvWithdrawDetail = tvWithdrawDetail;
      this.tvAccountTips = tvAccountTips;
      this.tvWithdrawPaymentType = tvWithdrawPaymentType;
      this.tvComplaintNum = tvComplaintNum;
      this.tvIsSetWithdraw = tvIsSetWithdraw;
      this.tvWithdrawProgress = tvWithdrawProgress;
      this.tvWxCommission = tvWxCommission;
      this.tvLineRevenue = tvLineRevenue;
      this.tvTip = tvTip;
      this.tvTipsContent = tvTipsContent;
   }

   /**
    * Every parameter here is typed only as View or ViewGroup, so values stored by this path can be
    * relied on only as those base types; code expecting, say, a RecyclerView in tvWalletTitle must
    * check the runtime class first.
    */
   public ActivityWalletBinding(ViewGroup root, ViewGroup clTipsTop, ViewGroup groupTrades, ViewGroup groupWithdrawPaymentSetting, ViewGroup groupWithdrawSetting, ViewGroup groupWithdrawals, View ivWalletSettingWarning, ViewGroup llTrades, View tvAccountTips, View tvComplaintNum, View tvIsSetWithdraw, View tvLineRevenue, View tvTip, View tvTipsContent, View tvTipsDetail, View tvWalletBalance, View tvWalletTitle, View tvWithdrawDetail, View tvWithdrawPaymentType, View tvWithdrawProgress, View tvWxCommission) {
      this.clTipsTop = clTipsTop;
      this.groupTrades = groupTrades;
      this.groupWithdrawPaymentSetting = groupWithdrawPaymentSetting;
      this.groupWithdrawSetting = groupWithdrawSetting;
      this.groupWithdrawals = groupWithdrawals;
      this.ivWalletSettingWarning = ivWalletSettingWarning;
      this.llTrades = llTrades;
      this.tvAccountTips = tvAccountTips;
      this.tvComplaintNum = tvComplaintNum;
      this.tvIsSetWithdraw = tvIsSetWithdraw;
      this.tvLineRevenue = tvLineRevenue;
      this.tvTip = tvTip;
      this.tvTipsContent = tvTipsContent;
      this.tvTipsDetail = tvTipsDetail;
      this.tvWalletBalance = tvWalletBalance;
      this.tvWalletTitle = tvWalletTitle;
      this.tvWithdrawDetail = tvWithdrawDetail;
      this.tvWithdrawPaymentType = tvWithdrawPaymentType;
      this.tvWithdrawProgress = tvWithdrawProgress;
      this.tvWxCommission = tvWxCommission;
   }

   /**
    * This path stores the widest mix of widget kinds: five RecyclerViews, a TabLayout in
    * tvWithdrawProgress and a Banner in tvWxCommission. tvTipsContent, an AppCompatTextView in the
    * first constructor, arrives here as a LinearLayoutCompat, so code that casts these fields must
    * know this constructor was the one used.
    */
   public ActivityWalletBinding(RelativeLayout layout, LinearLayoutCompat llTrades, AppCompatImageButton clTipsTop, AppCompatImageButton groupTrades, AppCompatImageView ivWalletSettingWarning, LinearLayoutCompat groupWithdrawPaymentSetting, LinearLayoutCompat groupWithdrawSetting, LinearLayoutCompat groupWithdrawals, LinearLayoutCompat tvTipsContent, RecyclerView tvTipsDetail, RecyclerView tvWalletBalance, RecyclerView tvWalletTitle, RecyclerView tvWithdrawDetail, RecyclerView tvWithdrawPaymentType, TabLayout tvWithdrawProgress, Banner tvWxCommission, AppCompatTextView tvAccountTips, AppCompatTextView tvComplaintNum, AppCompatTextView tvIsSetWithdraw, AppCompatTextView tvLineRevenue, AppCompatTextView tvTip) {
      this.llTrades = llTrades;
      this.clTipsTop = clTipsTop;
      this.groupTrades = groupTrades;
      this.ivWalletSettingWarning = ivWalletSettingWarning;
      this.groupWithdrawPaymentSetting = groupWithdrawPaymentSetting;
      this.groupWithdrawSetting = groupWithdrawSetting;
      this.groupWithdrawals = groupWithdrawals;
      this.tvTipsContent = tvTipsContent;
      this.tvTipsDetail = tvTipsDetail;
      this.tvWalletBalance = tvWalletBalance;
      this.tvWalletTitle = tvWalletTitle;
      this.tvWithdrawDetail = tvWithdrawDetail;
      this.tvWithdrawPaymentType = tvWithdrawPaymentType;
      this.tvWithdrawProgress = tvWithdrawProgress;
      // tvWxCommission holds a Banner here but a PBTextView in the first constructor, so its name
      // says nothing about its type.
      this.tvWxCommission = tvWxCommission;
      this.tvAccountTips = tvAccountTips;
      this.tvComplaintNum = tvComplaintNum;
      this.tvIsSetWithdraw = tvIsSetWithdraw;
      this.tvLineRevenue = tvLineRevenue;
      this.tvTip = tvTip;
   }
}
