/*
 * A full-size row showing a LoadingView for the adapter's loading state; it binds no data.
 */
package com.selmetia.selmetia.utils.recycler;

import android.view.ViewGroup;

import com.selmetia.selmetia.view.LoadingView;

public class UniversalRecyclerAdapter$LoadingHolder extends UniversalRecyclerAdapter$Holder {

    public UniversalRecyclerAdapter$LoadingHolder(ViewGroup parent) {
        // Holder(View) binds nothing, so both bindView calls follow.
        super(new LoadingView(parent.getContext()));

        bindView(itemView);
        bindView();

        // Match-parent size lets the loading view fill the list.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bindData(int pos, Object data) {

    }
}
