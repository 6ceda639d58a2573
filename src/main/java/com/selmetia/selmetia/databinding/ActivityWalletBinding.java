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
import androidx.tracing.Trace;

import com.google.android.material.tabs.TabLayout;
import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.layout.PBLinearLayout;
import com.youth.banner.Banner;

import component.ui.module.image.RoundImageView;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider$None;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker$DO_NOTHING;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationAndConstantLoader;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ContractDeserializer$Companion;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter$1;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.FlexibleTypeDeserializer;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.reflect.jvm.internal.impl.types.DefaultTypeAttributeTranslator;
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker;
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker$Companion;

import okio.ByteString$Companion;

/**
 * All fields are typed Object because each constructor stores different kinds of values in the
 * same slots. A reader must cast a field to whatever type the constructor it came from stored
 * there. For example, tvWalletTitle holds a RecyclerView in one constructor and an
 * ExtensionRegistryLite in another.
 */
public final class ActivityWalletBinding {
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
    * The FrameLayout root is not stored. Parameter order differs from field order:
    * ivWalletSettingWarning comes before groupWithdrawPaymentSetting, and tvTipsDetail before
    * tvWalletBalance. Callers must follow the parameter list, not the field list.
    */
   public ActivityWalletBinding(FrameLayout layout, ConstraintLayout clTipsTop, RoundImageView groupTrades, AppCompatImageView ivWalletSettingWarning, AppCompatImageView groupWithdrawPaymentSetting, LinearLayoutCompat llTrades, PBLinearLayout groupWithdrawSetting, ConstraintLayout groupWithdrawals, LinearLayoutCompat tvTipsDetail, FrameLayout tvWalletBalance, RecyclerView tvWalletTitle, PBTextView tvWithdrawDetail, AppCompatTextView tvAccountTips, PBTextView tvWithdrawPaymentType, AppCompatTextView tvComplaintNum, AppCompatTextView tvIsSetWithdraw, AppCompatImageView tvWithdrawProgress, PBTextView tvWxCommission, AppCompatTextView tvLineRevenue, AppCompatTextView tvTip, AppCompatTextView tvTipsContent) {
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
    * Six fields are not taken from arguments: groupWithdrawPaymentSetting, llTrades,
    * tvComplaintNum, tvTipsContent, tvWithdrawPaymentType and tvWxCommission are always set to
    * fixed instances here. tvWithdrawDetail and tvWithdrawProgress come from the arguments or from
    * defaults, depending on defaultsMask.
    */
   public ActivityWalletBinding(LockBasedStorageManager clTipsTop, ModuleDescriptor groupTrades, ClassDataFinder groupWithdrawSetting, AnnotationAndConstantLoader groupWithdrawals, PackageFragmentProviderOptimized ivWalletSettingWarning, ErrorReporter tvAccountTips, FlexibleTypeDeserializer tvIsSetWithdraw, Iterable tvLineRevenue, NotFoundClasses tvTip, AdditionalClassPartsProvider tvTipsDetail, PlatformDependentDeclarationFilter tvWalletBalance, ExtensionRegistryLite tvWalletTitle, NewKotlinTypeChecker checker, ByteString$Companion companion, List list, int defaultsMask) {
      ErrorReporter$1 firstReporter = ErrorReporter$1.INSTANCE;
      ErrorReporter$1 secondReporter = ErrorReporter$1.INSTANCE$2;
      // Bits of the mask select default values for arguments that were left out
      NewKotlinTypeChecker typeChecker;
      // When bit 0x10000 is set, the checker argument is ignored and may be null.
      if ((defaultsMask & 0x10000) != 0) {
         // This dereferences Companion_2, so it throws NullPointerException if that field is null.
         NewKotlinTypeChecker.Companion_2.getClass();
         typeChecker = NewKotlinTypeChecker$Companion.Default;
      } else {
         typeChecker = checker;
      }

      AdditionalClassPartsProvider$None noAdditionalParts = AdditionalClassPartsProvider$None.INSTANCE$3;
      // When bit 0x80000 is set, the list argument is ignored and a one-element list holding
      // DefaultTypeAttributeTranslator.INSTANCE is used. Otherwise list is stored as passed.
      List translators = (defaultsMask & 0x80000) != 0 ? Trace.listOf(DefaultTypeAttributeTranslator.INSTANCE) : list;
      // These getClass calls act as null checks. A null groupTrades, tvLineRevenue, tvTipsDetail,
      // tvWalletBalance or tvWalletTitle throws NullPointerException before any field is assigned.
      // The other arguments are not checked here.
      groupTrades.getClass();
      tvLineRevenue.getClass();
      tvTipsDetail.getClass();
      tvWalletBalance.getClass();
      tvWalletTitle.getClass();
      // The check runs after the default is resolved. A null checker therefore passes only when
      // bit 0x10000 is set.
      typeChecker.getClass();
      this.clTipsTop = clTipsTop;
      this.groupTrades = groupTrades;
      this.groupWithdrawPaymentSetting = firstReporter;
      this.groupWithdrawSetting = groupWithdrawSetting;
      this.groupWithdrawals = groupWithdrawals;
      this.ivWalletSettingWarning = ivWalletSettingWarning;
      this.llTrades = secondReporter;
      this.tvAccountTips = tvAccountTips;
      this.tvComplaintNum = LookupTracker$DO_NOTHING.INSTANCE;
      this.tvIsSetWithdraw = tvIsSetWithdraw;
      this.tvLineRevenue = tvLineRevenue;
      this.tvTip = tvTip;
      this.tvTipsContent = ContractDeserializer$Companion.DEFAULT;
      this.tvTipsDetail = tvTipsDetail;
      this.tvWalletBalance = tvWalletBalance;
      this.tvWalletTitle = tvWalletTitle;
      this.tvWithdrawDetail = typeChecker;
      this.tvWithdrawPaymentType = noAdditionalParts;
      this.tvWithdrawProgress = translators;
      // ClassDeserializer receives this before the constructor returns. Keeping this line last
      // means every other field is already assigned when it gets the object.
      this.tvWxCommission = new ClassDeserializer(this);
   }

   /**
    * The root argument is not stored. Each remaining argument goes to the field of the same name,
    * in declaration order.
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
    * The RelativeLayout root is not stored. Here tvWithdrawProgress holds a TabLayout and
    * tvWxCommission a Banner.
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
      this.tvWxCommission = tvWxCommission;
      this.tvAccountTips = tvAccountTips;
      this.tvComplaintNum = tvComplaintNum;
      this.tvIsSetWithdraw = tvIsSetWithdraw;
      this.tvLineRevenue = tvLineRevenue;
      this.tvTip = tvTip;
   }
}
