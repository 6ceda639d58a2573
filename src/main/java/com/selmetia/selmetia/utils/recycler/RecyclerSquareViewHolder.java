/*
 * Sizes the whole row view as a square so that a given number fit across one row of the parent
 * RecyclerView. The column count comes from the layout manager, a grid's span count or 1 for a
 * linear list, and the parent's start padding becomes the row's margin on every side.
 */
package com.selmetia.selmetia.utils.recycler;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerSquareViewHolder<T> extends RecyclerAdapter.Holder<T> {

    public RecyclerSquareViewHolder(ViewGroup parent) {
        super(parent);
    }

    public RecyclerSquareViewHolder(ViewGroup parent, View itemView, int boder) {
        super(parent, itemView);
        // The parent must be a RecyclerView, or this cast throws.
        measureImageView(boder, parent.getPaddingStart(), ((RecyclerView) parent).getLayoutManager());
    }

    public RecyclerSquareViewHolder(ViewGroup parent, @LayoutRes int res, int boder) {
        super(parent, res);
        measureImageView(boder, parent.getPaddingStart(), ((RecyclerView) parent).getLayoutManager());
    }

    /**
     * Any layout manager other than a grid or linear one throws.
     */
    private void measureImageView(int boder, int padding, RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            measureImageView(boder, padding, ((GridLayoutManager) manager).getSpanCount());
        } else if (manager instanceof LinearLayoutManager) {
            measureImageView(boder, padding, 1);
        } else {
            throw new RuntimeException("不支持的LayoutManager");
        }
    }

    private void measureImageView(int boder, int padding, int column) {
        // For example, width 720, padding 8 and 2 columns give (720 - 8*2*3) / 2 = 336.
        int image = (boder - padding * 2 * (column + 1)) / column;
        if (itemView.getLayoutParams() == null) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(image, image);
            params.setMargins(padding, padding, padding, padding);
            itemView.setLayoutParams(params);
        } else {
            // Existing params are changed in place and must be MarginLayoutParams.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.setMargins(padding, padding, padding, padding);
            lp.width = image;
            lp.height = image;
        }
    }
}
