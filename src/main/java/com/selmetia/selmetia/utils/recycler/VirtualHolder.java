/*
 * Each row is a bare View that binds nothing from its item.
 */
package com.selmetia.selmetia.utils.recycler;

import android.view.View;
import android.view.ViewGroup;

/**
 * 该holder只是用于占位
 */
public class VirtualHolder extends UniversalRecyclerAdapter$Holder<Object> {

    public VirtualHolder(ViewGroup parent) {
        super(parent, new View(parent.getContext()));
    }

    @Override
    protected void bindData(int position, Object object) {
    }
}
