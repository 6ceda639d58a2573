/*
 * Sizes the ImageView with id R.id.image as a square and leaves the item view's own size alone.
 * Both constructors take the parent's paddingStart as the margin and the parent's LayoutManager as
 * the column count, then write the side and margin into mImageView's layout params. That happens
 * only if mImageView is already non-null while the constructor runs; otherwise the missing view is
 * reported through m$3.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter.Holder;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;

/**
 * 根据父RecyclerView的paddingStart和列数计算R.id.image的正方形边长
 * <p>
 * 前提，holder被添加到父RecyclerView：
 * 1、布局中需有id=R.id.image的ImageView
 * 2、父RecyclerView的LayoutManager为GridLayoutManager或LinearLayoutManager
 */

public abstract class CommonSquareImageHolder<T> extends Holder<T> {

    /**
     * Image that receives the square size; bindView assigns it from R.id.image, and it stays null
     * before that.
     */
    protected ImageView mImageView;

    public CommonSquareImageHolder(ViewGroup parent, View itemView, int parentWidth) {
        super(itemView);
        // Only paddingStart is used as the margin, so paddingEnd does not enter the calculation.
        measureImageView(parentWidth, parent.getPaddingStart(), ((RecyclerView) parent).getLayoutManager());
    }

    public CommonSquareImageHolder(ViewGroup parent, @LayoutRes int resIdItemLayout, int parentWidth) {
        super(parent, resIdItemLayout);

        int padding = parent.getPaddingStart();

        RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
        measureImageView(parentWidth, padding, layoutManager);
    }

    private void measureImageView(int parentWidth, int padding, RecyclerView.LayoutManager layoutManager) {
        // The grid test must come before the linear one, since GridLayoutManager is a
        // LinearLayoutManager.
        if (layoutManager instanceof GridLayoutManager) {
            measureImageView(parentWidth, padding, ((GridLayoutManager) layoutManager).getSpanCount());
        } else if (layoutManager instanceof LinearLayoutManager) {
            measureImageView(parentWidth, padding, 1);
        } else {
            // Nothing is resized here; only the message is passed to m$3.
            PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$3("不支持的LayoutManager");
        }
    }

    private void measureImageView(int parentWidth, int padding, int spanCount) {
        // 这里用int型计算，当无法被整除时会出现像素级的偏差
        int imageWidth = (parentWidth - (spanCount + 1) * 2 * padding) / spanCount;
        // When mImageView is null, no params change and the missing id is reported instead.
        if (mImageView != null) {
            if (mImageView.getLayoutParams() == null) {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(imageWidth, imageWidth);
                lp.setMargins(padding, padding, padding, padding);
                mImageView.setLayoutParams(lp);
            } else {
                // Existing params are changed in place and must be MarginLayoutParams, or the cast
                // throws.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mImageView.getLayoutParams();
                lp.setMargins(padding, padding, padding, padding);
                lp.width = imageWidth;
                lp.height = imageWidth;
            }
        } else {
            PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$3("未找到：R.id.image");
        }
    }

    @Override
    public void bindView(View view) {
        // findViewById yields null when the layout has no R.id.image.
        mImageView = view.findViewById(R.id.image);
    }

}
