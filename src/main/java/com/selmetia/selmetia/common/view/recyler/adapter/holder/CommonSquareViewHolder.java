/*
 * Forces the whole item view into a square whose side splits the given parent width among the
 * columns, with paddingStart as the margin on every side. The single constructor casts the parent
 * to RecyclerView and resolves the column count from its LayoutManager. It then writes the side
 * and margin into itemView's layout params, creating them when absent.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter.Holder;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;

/**
 * 让itemView的宽高限制为正方形，边长根据父RecyclerView的paddingStart和列数计算
 * <p>
 * 前提，holder被添加到父RecyclerView，且其LayoutManager为GridLayoutManager或LinearLayoutManager
 */

public abstract class CommonSquareViewHolder<T> extends Holder<T> {

    /**
     * parentWidth is used as given, not measured, so the side matches only if this is the width
     * the RecyclerView really gets.
     */
    public CommonSquareViewHolder(ViewGroup parent, @LayoutRes int resIdItemLayout, int parentWidth) {
        super(parent, resIdItemLayout);
        int padding = parent.getPaddingStart();
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
        measureImageView(parentWidth, padding, layoutManager);
    }

    private void measureImageView(int parentWidth, int padding, int spanCount) {
        // 这里用int型计算，当无法被整除时会出现像素级的偏差
        int imageWidth = (parentWidth - (spanCount + 1) * 2 * padding) / spanCount;
        // Missing params are created; existing ones are altered in place and must be
        // MarginLayoutParams.
        if (itemView.getLayoutParams() == null) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(imageWidth, imageWidth);
            lp.setMargins(padding, padding, padding, padding);
            itemView.setLayoutParams(lp);
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.setMargins(padding, padding, padding, padding);
            lp.width = imageWidth;
            lp.height = imageWidth;
        }
    }

    private void measureImageView(int parentWidth, int padding, RecyclerView.LayoutManager layoutManager) {
        // Grid must be matched before linear, because GridLayoutManager extends
        // LinearLayoutManager.
        if (layoutManager instanceof GridLayoutManager) {
            measureImageView(parentWidth, padding, ((GridLayoutManager) layoutManager).getSpanCount());
        } else if (layoutManager instanceof LinearLayoutManager) {
            // A LinearLayoutManager counts as one column, so the side is the width minus four
            // times the padding.
            measureImageView(parentWidth, padding, 1);
        } else {
            // Any other manager only sends the message to m$3, and itemView keeps its current
            // params.
            PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$3("不支持的LayoutManager");
        }
    }

}
