package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selmetia.selmetia.view.AvatarsGroup;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.image.RoundImageView;

/**
 * Fields are declared as View or ViewGroup so that both constructors, which pass different widget
 * types under the same names, can fill them. Callers that need widget methods must cast to the
 * type the constructor they used supplied.
 */
public final class ActivityCustomerCreatorBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

    public final View ivChannels;
    public final View llChannels;
    public final View llDeliveryAddress;
    public final View llGender;
    public final View llLevel;
    public final View llLocation;
    /**
     * llName is the one ViewGroup field; both constructors pass a layout for it, so its children
     * can be changed without a cast.
     */
    public final ViewGroup llName;
    public final View llPhone;
    public final View llRemarks;
    public final View llSpecial;
    public final View llWx;
    public final PBTextView tvChannels;
    public final PBTextView tvDeliveryAddress;
    public final AppCompatTextView tvGender;
    public final AppCompatTextView tvLevel;
    public final AppCompatTextView tvLocation;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvPhone;
    public final AppCompatTextView tvRemark;
    public final AppCompatTextView tvSpecial;
    public final AppCompatTextView tvWx;

    /**
     * Argument order here does not follow field order: tvChannels comes seventh and
     * tvDeliveryAddress eighteenth. The types behind each ll name also differ from the other
     * constructor, so a cast that holds for an instance built here can throw ClassCastException on
     * one built there.
     */
    public ActivityCustomerCreatorBinding(LinearLayoutCompat rootView, AvatarsGroup ivChannels, AppCompatImageView llChannels, RoundImageView llDeliveryAddress, RoundImageView llGender, AppCompatImageView llLevel, PBTextView tvChannels, AppCompatImageView llLocation, LinearLayoutCompat llName, AppCompatTextView llPhone, AppCompatTextView llRemarks, AppCompatTextView llSpecial, AppCompatTextView llWx, AppCompatTextView tvGender, AppCompatTextView tvLevel, AppCompatTextView tvLocation, AppCompatTextView tvName, PBTextView tvDeliveryAddress, AppCompatTextView tvPhone, AppCompatTextView tvRemark, AppCompatTextView tvSpecial, AppCompatTextView tvWx) {
        this.root = rootView;
        this.ivChannels = ivChannels;
        this.llChannels = llChannels;
        this.llDeliveryAddress = llDeliveryAddress;
        this.llGender = llGender;
        this.llLevel = llLevel;
        this.llLocation = llLocation;
        this.llName = llName;
        this.llPhone = llPhone;
        this.llRemarks = llRemarks;
        this.llSpecial = llSpecial;
        this.llWx = llWx;
        this.tvChannels = tvChannels;
        this.tvDeliveryAddress = tvDeliveryAddress;
        this.tvGender = tvGender;
        this.tvLevel = tvLevel;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvRemark = tvRemark;
        this.tvSpecial = tvSpecial;
        this.tvWx = tvWx;
    }

    /**
     * Here every ll slot is a LinearLayout and every tv slot a PBTextView; casts to those types
     * hold only for instances built this way.
     */
    public ActivityCustomerCreatorBinding(LinearLayout rootView, ImageView ivChannels, LinearLayout llChannels, LinearLayout llDeliveryAddress, LinearLayout llGender, LinearLayout llLevel, LinearLayout llLocation, LinearLayout llName, LinearLayout llPhone, LinearLayout llRemarks, LinearLayout llSpecial, LinearLayout llWx, PBTextView tvChannels, PBTextView tvDeliveryAddress, PBTextView tvGender, PBTextView tvLevel, PBTextView tvLocation, PBTextView tvName, PBTextView tvPhone, PBTextView tvRemark, PBTextView tvSpecial, PBTextView tvWx) {
        this.root = rootView;
        this.ivChannels = ivChannels;
        this.llChannels = llChannels;
        this.llDeliveryAddress = llDeliveryAddress;
        this.llGender = llGender;
        this.llLevel = llLevel;
        this.llLocation = llLocation;
        this.llName = llName;
        this.llPhone = llPhone;
        this.llRemarks = llRemarks;
        this.llSpecial = llSpecial;
        this.llWx = llWx;
        this.tvChannels = tvChannels;
        this.tvDeliveryAddress = tvDeliveryAddress;
        this.tvGender = tvGender;
        this.tvLevel = tvLevel;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvRemark = tvRemark;
        this.tvSpecial = tvSpecial;
        this.tvWx = tvWx;
    }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCustomerCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerCreatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_customer_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of activity_customer_creator; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static ActivityCustomerCreatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_channels;
      ImageView ivChannels = (ImageView) MathUtils.findChildViewById(rootView, id);
      if (ivChannels == null) {
        break missingId;
      }
      id = R.id.ll_channels;
      LinearLayout llChannels = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llChannels == null) {
        break missingId;
      }
      id = R.id.ll_delivery_address;
      LinearLayout llDeliveryAddress = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llDeliveryAddress == null) {
        break missingId;
      }
      id = R.id.ll_gender;
      LinearLayout llGender = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llGender == null) {
        break missingId;
      }
      id = R.id.ll_level;
      LinearLayout llLevel = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llLevel == null) {
        break missingId;
      }
      id = R.id.ll_location;
      LinearLayout llLocation = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }
      id = R.id.ll_name;
      LinearLayout llName = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }
      id = R.id.ll_phone;
      LinearLayout llPhone = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }
      id = R.id.ll_remarks;
      LinearLayout llRemarks = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llRemarks == null) {
        break missingId;
      }
      id = R.id.ll_special;
      LinearLayout llSpecial = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llSpecial == null) {
        break missingId;
      }
      id = R.id.ll_wx;
      LinearLayout llWx = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llWx == null) {
        break missingId;
      }
      id = R.id.tv_channels;
      PBTextView tvChannels = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvChannels == null) {
        break missingId;
      }
      id = R.id.tv_delivery_address;
      PBTextView tvDeliveryAddress = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }
      id = R.id.tv_gender;
      PBTextView tvGender = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }
      id = R.id.tv_level;
      PBTextView tvLevel = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }
      id = R.id.tv_location;
      PBTextView tvLocation = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }
      id = R.id.tv_name;
      PBTextView tvName = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_phone;
      PBTextView tvPhone = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }
      id = R.id.tv_remark;
      PBTextView tvRemark = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }
      id = R.id.tv_special;
      PBTextView tvSpecial = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvSpecial == null) {
        break missingId;
      }
      id = R.id.tv_wx;
      PBTextView tvWx = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }
      return new ActivityCustomerCreatorBinding((LinearLayout) rootView, ivChannels, llChannels, llDeliveryAddress, llGender, llLevel, llLocation, llName, llPhone, llRemarks, llSpecial, llWx, tvChannels, tvDeliveryAddress, tvGender, tvLevel, tvLocation, tvName, tvPhone, tvRemark, tvSpecial, tvWx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
