/*
 * Animation listener whose classId picks its step in the filter panel's open and close sequence: 0
 * starts the panel's second slide, 1 shows the panel when the point rotation starts and re-enables
 * it when it ends, and any other id finishes closing. Since getAnimation attaches a listener only
 * on first load, each instance stays bound to one cached animation.
 */
package com.selmetia.selmetia.common.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.google.android.material.bottomsheet.BottomSheetBehavior$6;

public final class CommonFilterDialog$1 implements Animation.AnimationListener {
    public final CommonFilterDialog dialog;
    public final byte classId;


    public CommonFilterDialog$1(CommonFilterDialog dialog, byte classId) {
        this.classId = classId;
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (classId) {
            case 0:
                dialog.mFilterLayout.startAnimation(dialog.getAnimation(CommonFilterDialog.AnimationIndex.T_Y__1_TO_0, null));
                break;
            case 1:
                // 打开动画结束后恢复可操作
                dialog.mFilterView.setEnabled(true);
                break;
            default:
                // Hiding and re-enabling must come before the queued open, because openFilterView
                // returns early unless the view is enabled and not visible.
                dialog.mFilterView.setVisibility(View.GONE);
                dialog.mFilterPoint.setAnimation(null);
                dialog.mFilterView.setEnabled(true);
                dialog.mFilterPoint = null;
                dialog.mAdapter.clear();

                if (dialog.mJoinAction != null) {
                    // The queued request is cleared before opening, so the nested open cannot run
                    // it a second time; its this$0 is the point view and val$state the type.
                    BottomSheetBehavior$6 job = dialog.mJoinAction;
                    dialog.mJoinAction = null;
                    dialog.openFilterView((View) job.this$0, job.val$state);
                }
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (classId) {
            case 1:
                dialog.mFilterView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

}
