/*
 * Row holder for the moment tag list: it inflates the item_schedule_moment_tag layout and keeps
 * its generated binding, so callers reach the row's views through one object.
 */
package com.selmetia.selmetia.pages.schedule.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.databinding.ItemScheduleMomentTagBinding;

public final class ScheduleEditMomentAdapter$VH extends RecyclerView.ViewHolder {

    public final ItemScheduleMomentTagBinding binding;

    private ScheduleEditMomentAdapter$VH(View view) {
        super(view);
        ItemScheduleMomentTagBinding bind = ItemScheduleMomentTagBinding.bind(view);
        this.binding = bind;
    }

    public ScheduleEditMomentAdapter$VH(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_moment_tag, parent, false));
    }
}
