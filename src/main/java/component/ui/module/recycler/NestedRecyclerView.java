/*
 * Measures like a normal RecyclerView, then overrides the result only when the layout manager is a
 * CommonManagerFlowLayout. Exact specs are kept. A non-exact width becomes the screen width, and a
 * non-exact height becomes the manager's totalHeight plus the vertical padding. This lets a
 * flow-layout list measure to its full content height.
 */
package component.ui.module.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import component.ui.app.common.recycler.manager.CommonManagerFlowLayout;

/**
 * 使用CommonManagerFlowLayout时，
 * 非精确尺寸下按屏幕宽度和内容总高度测量
 */
@SuppressWarnings("UnnecessaryLocalVariable")
public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    final public void onMeasure(int widthSpec, int heightSpec) {
        // The standard measurement runs first, so other layout managers keep its result and the
        // setMeasuredDimension call below can replace it for the flow layout.
        super.onMeasure(widthSpec, heightSpec);

        // 是否存在指定的Manager
        final LayoutManager layoutManager = getLayoutManager();

        if (layoutManager instanceof CommonManagerFlowLayout) {
            int specWidth, specHeight;
            final int specWidthMode = MeasureSpec.getMode(widthSpec);
            final int specWidthSize = MeasureSpec.getSize(widthSpec);
            final int specHeightMode = MeasureSpec.getMode(heightSpec);
            final int specHeightSize = MeasureSpec.getSize(heightSpec);

            // 处理宽度的部分
            if (specWidthMode == MeasureSpec.EXACTLY) {
                // 当宽度不等于Wrap Content时, 宽度使用测量出的特定值
                specWidth = specWidthSize;
            } else {
                // 当宽度等于Wrap Content时, 宽度使用当前屏幕的宽度value
                specWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            }

            // 处理高度的部分
            if (specHeightMode == MeasureSpec.EXACTLY) {
                // 当高度不等于Wrap Content时, 高度使用测量出的特定值
                specHeight = specHeightSize;
            } else {
                // 当高度等于Wrap Content时, 高度使用其Item的总高度
                final CommonManagerFlowLayout manager = (CommonManagerFlowLayout) layoutManager;
                // Example: a totalHeight of 600 with 16px top and bottom padding measures 632,
                // whatever size the parent offered in AT_MOST or UNSPECIFIED mode.
                specHeight = manager.totalHeight + getPaddingTop() + getPaddingBottom();
            }

            // 测量并处置后，重新设置
            setMeasuredDimension(specWidth, specHeight);
        }
    }

}
