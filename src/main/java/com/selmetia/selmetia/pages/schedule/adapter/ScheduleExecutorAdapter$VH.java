/*
 * ViewHolder for one executor row. It keeps the row's binding so the adapter can reach its child
 * views, with the binding's root container as the item view.
 */
package com.selmetia.selmetia.pages.schedule.adapter;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.dranetix.openid.ItemOrderExecutorBinding;

public final class ScheduleExecutorAdapter$VH extends RecyclerView.ViewHolder {
    public final ItemOrderExecutorBinding binding;

    public ScheduleExecutorAdapter$VH(ItemOrderExecutorBinding binding) {
        super((RelativeLayout) binding.rlExecutorContainer);
        this.binding = binding;
    }
}
