/*
 * Base holder for square items that split the parent RecyclerView's width evenly: it reads the
 * parent's padding and column count, derives one side length, and writes it into the item view's
 * layout params as both width and height with equal margins. The parent must be a RecyclerView
 * whose layout manager is already set, because the size is fixed at construction.
 */
package com.selmetia.selmetia.utils.recycler.holder;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;

/**
 * 用于正方形的Holder的基类
 *
 */
public abstract class RecyclerSquareHolder<T> extends RecyclerAdapter.Holder<T> {
    protected final int size;

    public RecyclerSquareHolder(ViewGroup parent, View itemView) {
        this(parent, itemView, DisplayUtils.width);
    }

    public RecyclerSquareHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        this(parent, layoutRes, DisplayUtils.width);
    }

    public RecyclerSquareHolder(ViewGroup parent, @LayoutRes int layoutRes, int totalWidth) {
        this(parent, LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false), totalWidth);
    }

    public RecyclerSquareHolder(ViewGroup parent, View itemView, int totalWidth) {
        super(parent, itemView);
        // Half the parent's horizontal padding becomes each item's margin, so padding and margins
        // leave even gaps.
        int margin = (parent.getPaddingStart() + parent.getPaddingEnd()) / 2;
        size = measure(totalWidth, margin, ((RecyclerView) parent).getLayoutManager());
    }

    private int measure(int totalWidth, int margin, RecyclerView.LayoutManager layoutManager) {
        int size;
        // GridLayoutManager is tested first because it extends LinearLayoutManager; a linear list
        // counts as one column, and any other manager, or none, throws.
        if (layoutManager instanceof GridLayoutManager) {
            size = measure(totalWidth, margin, ((GridLayoutManager) layoutManager).getSpanCount());
        }else if (layoutManager instanceof LinearLayoutManager) {
            size = measure(totalWidth, margin, 1);
        }else {
            throw new RuntimeException("不支持的LayoutManager");
        }
        return size;
    }

    private int measure(int totalWidth, int margin, int count) {
        // Subtracts two margins per item plus the parent padding, then divides the rest: width
        // 1080, margin 24 and 3 spans give (1080 - 24*2*4)/3 = 296.
        int size = (totalWidth - margin * 2 * (count + 1)) / count;
        if (itemView.getLayoutParams() == null) {
            ViewGroup.MarginLayoutParams lps = new ViewGroup.MarginLayoutParams(size, size);
            lps.setMargins(margin, margin, margin, margin);
            itemView.setLayoutParams(lps);
        }else {
            // Existing params must be MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lps.setMargins(margin, margin, margin, margin);
            lps.width = size;
            lps.height = size;
        }
        return size;
    }
}
