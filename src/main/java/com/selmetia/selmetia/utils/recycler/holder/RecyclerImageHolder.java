/*
 * Base holder whose row view is an ImageView it creates itself, sized and given margins from the
 * constructor arguments; subclasses use the typed itemView field instead of the inherited View.
 */
package com.selmetia.selmetia.utils.recycler.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;

/**
 * ImageHolder的基类, 不使用itemView, 都改用ImageView
 *
 */
public abstract class RecyclerImageHolder<T> extends RecyclerAdapter.Holder<T> {
    /**
     * Hides the inherited itemView with the same object typed as ImageView, so subclasses need no
     * cast.
     */
    public ImageView itemView;

    public RecyclerImageHolder(ViewGroup parent, int width, int height, int padding) {
        // One value becomes all four margins.
        this(parent, width, height, padding, padding, padding, padding);
    }

    public RecyclerImageHolder(ViewGroup parent, int width, int height, int horizontal, int vertical) {
        // Horizontal goes to left and right, vertical to top and bottom.
        this(parent, width, height, horizontal, vertical, horizontal, vertical);
    }

    public RecyclerImageHolder(ViewGroup parent, int width, int height, int left, int top, int right , int bottom) {
        super(parent, new ImageView(parent.getContext()));

        ViewGroup.MarginLayoutParams lps = new ViewGroup.MarginLayoutParams(width, height);
        lps.setMargins(left, top, right, bottom);

        // The cast relies on the superclass keeping the ImageView passed above as its itemView.
        itemView = (ImageView) super.itemView;
        itemView.setLayoutParams(lps);
    }
}
