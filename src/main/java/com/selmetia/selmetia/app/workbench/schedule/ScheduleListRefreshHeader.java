/*
 * Acts as a pull-to-refresh header for SmartRefreshLayout that is only a text view. Every
 * lifecycle callback is empty, it takes no horizontal drag and it cannot open itself, so it just
 * moves with the layout and never animates.
 */
package com.selmetia.selmetia.app.workbench.schedule;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public final class ScheduleListRefreshHeader extends AppCompatTextView implements RefreshHeader {
    public ScheduleListRefreshHeader(Context context) {
        super(context);
    }

    @Override
    public final void onInitialized(RefreshKernel wait, int height, int maxDragHeight) {

    }

    @Override
    public final void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public final void onReleased(RefreshLayout smartRefreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public final void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public final int onFinish(RefreshLayout layout, boolean success) {
        // Zero is the delay the header asks for after a refresh finishes, so the layout does not
        // wait on it.
        return 0;
    }

    @Override
    public final void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    public final boolean isSupportHorizontalDrag() {
        return false;
    }

    public final void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    public final boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // The header cannot open by itself.
        return false;
    }

    public SpinnerStyle getSpinnerStyle() {
        // Translate style makes the header slide in with the content rather than stay fixed behind
        // it.
        return SpinnerStyle.Translate;
    }

    public View getView() {
        // The text view itself is what the layout places as the header.
        return this;
    }

    public void setPrimaryColors(int... colors) {
    }
}
