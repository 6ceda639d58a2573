/*
 * Holds the binding of one date header row; the holder's item view is the binding's rlVideoLink
 * view, passed to the base constructor.
 */
package com.selmetia.selmetia.pages.schedule.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.databinding.DialogVideoTypeSelectorBinding;

public final class ScheduleGroupOrderAdapter$DateVH extends RecyclerView.ViewHolder {
    public final DialogVideoTypeSelectorBinding binding;

    public ScheduleGroupOrderAdapter$DateVH(DialogVideoTypeSelectorBinding binding) {
        super(binding.rlVideoLink);
        this.binding = binding;
    }
}
