/*
 * Sizes each RecyclerView item as a square whose side is the parent size split across the columns.
 * Every constructor ends in the four-argument one. That one takes the average of the parent's
 * start and end padding as a margin, reads the parent's LayoutManager for the column count, and
 * stores the result in size. Before returning, it writes that side and margin into itemView's
 * layout params.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter.Holder;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;

import component.utilities.android.DisplayUtils;

public abstract class CommonSquareHolder<T> extends Holder<T> {

    /**
     * Side length in pixels, fixed in the constructor; it is 0 when the LayoutManager is neither a
     * grid nor a linear one.
     */
    protected final int size;

    public CommonSquareHolder(ViewGroup parent, @LayoutRes int resIdItemLayout) {
        // With no explicit size given, DisplayUtils.width serves as the parent size.
        this(parent, resIdItemLayout, DisplayUtils.width);
    }

    public CommonSquareHolder(ViewGroup parent, @LayoutRes int resIdItemLayout, int parentSize) {
        // Inflating with the parent and attachToRoot false gives the view layout params generated
        // by the RecyclerView without adding it, which is what lets the MarginLayoutParams cast
        // below succeed.
        this(parent, LayoutInflater.from(parent.getContext()).inflate(resIdItemLayout, parent, false), parentSize);
    }

    public CommonSquareHolder(ViewGroup parent, View itemView) {
        this(parent, itemView, DisplayUtils.width);
    }

    public CommonSquareHolder(ViewGroup parent, View itemView, int parentSize) {
        super(itemView);

        // 每个item四周的外边距取父控件左右padding的平均值
        int padding = (parent.getPaddingStart() + parent.getPaddingEnd()) / 2;

        // The cast requires parent to be a RecyclerView; any other ViewGroup throws
        // ClassCastException.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
        this.size = measure(parentSize, padding, layoutManager);
    }

    private int measure(int parentSize, int padding, RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager is tested first because it extends LinearLayoutManager; in the other
        // order, every grid would be sized as one column.
        if (layoutManager instanceof GridLayoutManager) {
            return measure(parentSize, padding, ((GridLayoutManager) layoutManager).getSpanCount());
        } else if (layoutManager instanceof LinearLayoutManager) {
            return measure(parentSize, padding, 1);
        } else {
            // The message goes to m$3, and the side falls back to 0.
            PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$3("不支持的LayoutManager");
            return 0;
        }
    }

    private int measure(int parentSize, int padding, int spanCount) {
        // 这里用int型计算，当无法被整除时会出现像素级的偏差
        int size = (parentSize - (spanCount + 1) * 2 * padding) / spanCount;
        // A view without params gets new margin params; existing ones are edited in place and must
        // be MarginLayoutParams, or the cast throws.
        if (itemView.getLayoutParams() == null) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
            lp.setMargins(padding, padding, padding, padding);
            itemView.setLayoutParams(lp);
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.setMargins(padding, padding, padding, padding);
            lp.width = size;
            lp.height = size;
        }
        return size;
    }

}
