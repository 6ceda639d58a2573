/*
 * Serves as the pull-down header of a SmartRefreshLayout list by being a plain centred text label
 * with a fixed Chinese prompt. It draws no progress of its own: the colour, movement, release,
 * animation, state and horizontal-drag callbacks are all empty. With the Translate style the label
 * just slides into view together with the content as the list is pulled.
 */
package com.selmetia.selmetia.pages.message.kll;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import component.utilities.android.DisplayUtils;

public final class LoadMoreHeader extends AppCompatTextView implements RefreshHeader {

    public LoadMoreHeader(SelmeTiaListCompatActivity activity) {
        super(activity);
        setTextSize(12f);
        setText("获取历史消息");
        setGravity(Gravity.CENTER);
        setTextColor(activity.getResources().getColor(R.color.Grey400));
        // Only a top padding of 8dp is set, converted to pixels first, so the text sits a little
        // below the header's upper edge.
        setPadding(0, DisplayUtils.dp2px(8f), 0, 0);
    }

    @NonNull
    @Override
    public View getView() {
        // The header is its own view, so the layout adds this label directly.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move with the content rather than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Zero asks the layout for no extra delay before it closes the header after a refresh
        // finishes.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false tells the layout this header takes no horizontal drag.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offset, int offsetMax) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // The header never opens by itself.
        return false;
    }
}
