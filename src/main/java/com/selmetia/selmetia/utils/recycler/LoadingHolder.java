/*
 * Row that shows a LoadingView filling its parent in both directions and binds nothing, whatever
 * data it is given.
 */
package com.selmetia.selmetia.utils.recycler;

import android.view.ViewGroup;

import com.selmetia.selmetia.view.LoadingView;

public class LoadingHolder extends UniversalRecyclerAdapter$Holder<Object>
{
    public LoadingHolder(ViewGroup parent)
    {
        super(parent, new LoadingView(parent.getContext()));
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void bindData(int position, Object data)
    {
    }
}
