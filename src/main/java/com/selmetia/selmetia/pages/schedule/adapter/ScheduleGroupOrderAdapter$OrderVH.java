/*
 * Holds the binding of one order row; the binding's cbCheckbox field, cast to LinearLayout,
 * becomes the holder's item view.
 */
package com.selmetia.selmetia.pages.schedule.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.databinding.DialogNormalBinding;

public final class ScheduleGroupOrderAdapter$OrderVH extends RecyclerView.ViewHolder {
    public final DialogNormalBinding binding;

    public ScheduleGroupOrderAdapter$OrderVH(DialogNormalBinding binding) {
        super((LinearLayout) binding.cbCheckbox);
        this.binding = binding;
    }
}
