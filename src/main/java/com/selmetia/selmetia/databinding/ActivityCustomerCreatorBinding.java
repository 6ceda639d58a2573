/*
 * Binds the activity_customer_creator layout: inflate creates the tree with no parent, and bind
 * looks up twenty-one child views by id from one array, stopping at the first missing one. It then
 * casts each to its class and passes them to the second constructor. Fields are declared broadly
 * enough for both constructors' argument classes to fit, and getRoot returns the stored root.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.AvatarsGroup;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.image.RoundImageView;

public final class ActivityCustomerCreatorBinding {
    /** The layout's top view. */
    private final View root;
    /**
     * ivChannels and the ll fields are typed View, so callers cast before class-specific calls.
     */
    public final View ivChannels;
    public final View llChannels;
    public final View llDeliveryAddress;
    public final View llGender;
    public final View llLevel;
    public final View llLocation;
    /**
     * The only layout field declared as ViewGroup rather than View, so callers can add or remove
     * its children without a cast.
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
     * The constructor bind uses: root plus twenty-one views, in the same order as bind's id array.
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

    /**
     * Returns the root passed to whichever constructor built this instance.
     */
    public View getRoot() {
        return root;
    }

    /**
     * Passes a null parent without attaching, so the root gets no layout params from the inflater
     * and bind works on an unattached tree.
     */
    public static ActivityCustomerCreatorBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_customer_creator, null, false));
    }

    /**
     * Binds the customer creator's layout: a LinearLayout of rows, each row an ll_* layout holding
     * its tv_* text; the channel row also holds iv_channels.
     */
    public static ActivityCustomerCreatorBinding bind(View rootView) {
        // Index i here is parameter i+1 of the constructor call below; example: ll_gender at index
        // 3 becomes views[3], cast to LinearLayout as llGender. Inserting an id shifts every later
        // index, so the array and the call must change together.
        int[] ids = {R.id.iv_channels, R.id.ll_channels, R.id.ll_delivery_address, R.id.ll_gender,
                R.id.ll_level, R.id.ll_location, R.id.ll_name, R.id.ll_phone, R.id.ll_remarks,
                R.id.ll_special, R.id.ll_wx, R.id.tv_channels, R.id.tv_delivery_address,
                R.id.tv_gender, R.id.tv_level, R.id.tv_location, R.id.tv_name, R.id.tv_phone,
                R.id.tv_remark, R.id.tv_special, R.id.tv_wx};
        // Filled in array order; a slot is written even when null, but the throw then ends the
        // method before any slot is read.
        View[] views = new View[ids.length];
        // Stops at the first missing id in array order; example: with ll_gender and tv_wx both
        // absent, index 3 fails first and the message names ll_gender.
        for (int i = 0; i < ids.length; i++) {
            views[i] = MathUtils.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Full resource name, in package:type/entry form, so the message points at the
                // exact id.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Casts run only after all twenty-one lookups succeed; a view of the wrong class, or a
        // root that isn't a LinearLayout, throws ClassCastException here instead of the
        // missing-view exception.
        return new ActivityCustomerCreatorBinding((LinearLayout) rootView, (ImageView) views[0],
                (LinearLayout) views[1], (LinearLayout) views[2], (LinearLayout) views[3],
                (LinearLayout) views[4], (LinearLayout) views[5], (LinearLayout) views[6],
                (LinearLayout) views[7], (LinearLayout) views[8], (LinearLayout) views[9],
                (LinearLayout) views[10], (PBTextView) views[11], (PBTextView) views[12],
                (PBTextView) views[13], (PBTextView) views[14], (PBTextView) views[15],
                (PBTextView) views[16], (PBTextView) views[17], (PBTextView) views[18],
                (PBTextView) views[19], (PBTextView) views[20]);
    }
}
