/*
 * Inflates one row of the selectable customer list and resolves its child views, including the
 * check-mark image, into a MsgVisitorBinding that CustomerCheckedAdapter fills. The constructor
 * inflates item_customer_checked and then calls bind. bind tries each required id in order inside
 * a labeled block and stops at the first null. The id variable still holds that lookup's id, so
 * the exception names exactly which view is absent. A binding exists only after every lookup has
 * succeeded.
 */
package com.selmetia.selmetia.pages.customer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.databinding.MsgVisitorBinding;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.image.RoundImageView;

public final class CustomerCheckedAdapter$VH extends RecyclerView.ViewHolder {

    @NonNull
    public final MsgVisitorBinding binding;

    public CustomerCheckedAdapter$VH(@NonNull final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_checked, parent, false));
        // itemView is assigned by the super constructor, so bind can only run after super returns.
        this.binding = bind(itemView);
    }

    // Looks up every required child view; throws if the layout lacks one of them.
    private static MsgVisitorBinding bind(final View view) {
        int id;
        // id is declared outside the block so the throw after it can still read the id of the
        // lookup that failed.
        missingId: {
            id = R.id.cb_checked;
            // Each cast assumes the layout declares this id with that view class; any other class
            // fails with ClassCastException instead of the missing-view message.
            AppCompatImageView cbChecked = (AppCompatImageView) MathUtils.findChildViewById(view, id);
            if (cbChecked == null) break missingId;

            id = R.id.channel_divider;
            View channelDivider = MathUtils.findChildViewById(view, id);
            if (channelDivider == null) break missingId;

            id = R.id.divider;
            if (MathUtils.findChildViewById(view, id) == null) break missingId;

            id = R.id.iv_avatar;
            PBImageView ivAvatar = (PBImageView) MathUtils.findChildViewById(view, id);
            if (ivAvatar == null) break missingId;

            id = R.id.iv_channel;
            RoundImageView ivChannel = (RoundImageView) MathUtils.findChildViewById(view, id);
            if (ivChannel == null) break missingId;

            id = R.id.iv_gender;
            AppCompatImageView ivGender = (AppCompatImageView) MathUtils.findChildViewById(view, id);
            if (ivGender == null) break missingId;

            id = R.id.iv_level;
            AppCompatImageView ivLevel = (AppCompatImageView) MathUtils.findChildViewById(view, id);
            if (ivLevel == null) break missingId;

            id = R.id.ll_level;
            LinearLayoutCompat llLevel = (LinearLayoutCompat) MathUtils.findChildViewById(view, id);
            if (llLevel == null) break missingId;

            id = R.id.tv_level;
            AppCompatTextView tvLevel = (AppCompatTextView) MathUtils.findChildViewById(view, id);
            if (tvLevel == null) break missingId;

            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) MathUtils.findChildViewById(view, id);
            if (tvName == null) break missingId;

            id = R.id.tv_order_count;
            AppCompatTextView tvOrderCount = (AppCompatTextView) MathUtils.findChildViewById(view, id);
            if (tvOrderCount == null) break missingId;

            id = R.id.tv_phone;
            PBTextView tvPhone = (PBTextView) MathUtils.findChildViewById(view, id);
            if (tvPhone == null) break missingId;

            // The root is cast to ConstraintLayout, so the layout's root element must be that
            // class.
            return new MsgVisitorBinding((ConstraintLayout) view, cbChecked, channelDivider, ivAvatar, ivChannel,
                    ivGender, ivLevel, llLevel, tvLevel, tvName, tvOrderCount, tvPhone);
        }
        // getResourceName reports the failed id in package:type/entry form, for example naming
        // cb_checked instead of printing a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
