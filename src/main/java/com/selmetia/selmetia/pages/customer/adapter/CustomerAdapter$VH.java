/*
 * Inflates one customer-management list row and resolves its child views into a MsgVisitorBinding
 * that CustomerAdapter fills during binding. The constructor inflates the row, then hands the root
 * to bind, which looks up each id in turn inside a labeled block. The first lookup that returns
 * null breaks out, and the id variable, which still holds that lookup's id, names the missing view
 * in the thrown exception. The binding is built only when every lookup succeeds, so a holder never
 * carries a partly filled binding.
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

public final class CustomerAdapter$VH extends RecyclerView.ViewHolder {

    /**
     * Built once per holder and reused on every rebind of the recycled row; the adapter casts its
     * fields back to concrete view classes.
     */
    @NonNull
    public final MsgVisitorBinding binding;

    public CustomerAdapter$VH(@NonNull final ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the root's layout params resolve against it.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_management, parent, false));
        this.binding = bind(itemView);
    }

    // Looks up every required child view; throws if the layout lacks one of them.
    private static MsgVisitorBinding bind(final View view) {
        int id;
        // Each break jumps past the return to the throw, so reaching the return is the only normal
        // exit.
        missingId: {
            id = R.id.channel_divider;
            View channelDivider = MathUtils.findChildViewById(view, id);
            if (channelDivider == null) break missingId;

            id = R.id.divider;
            if (MathUtils.findChildViewById(view, id) == null) break missingId;

            id = R.id.iv_avatar;
            // Each cast assumes the layout declares this id with that class; a different class
            // fails with ClassCastException rather than the missing-view exception below.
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

            id = R.id.tv_mark;
            PBTextView tvMark = (PBTextView) MathUtils.findChildViewById(view, id);
            if (tvMark == null) break missingId;

            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) MathUtils.findChildViewById(view, id);
            if (tvName == null) break missingId;

            id = R.id.tv_order_count;
            AppCompatTextView tvOrderCount = (AppCompatTextView) MathUtils.findChildViewById(view, id);
            if (tvOrderCount == null) break missingId;

            id = R.id.tv_phone;
            PBTextView tvPhone = (PBTextView) MathUtils.findChildViewById(view, id);
            if (tvPhone == null) break missingId;

            return new MsgVisitorBinding((ConstraintLayout) view, channelDivider, ivAvatar, ivChannel, ivGender,
                    ivLevel, llLevel, tvLevel, tvMark, tvName, tvOrderCount, tvPhone);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so a missing
        // tv_phone is reported by name rather than as a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
