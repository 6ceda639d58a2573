/*
 * Shows an inflated layout as a full-screen overlay inside a parent FrameLayout and tracks open
 * overlays on a shared stack. attach inflates and adds the content, then runs the show callback
 * and the optional show animation. hide removes the viewer from the stack and either animates out
 * through its agent or calls detach directly. detach removes the view and notifies the guide frame
 * and then the caller. The mCallAttach and mCallDetach flags make each step run once, and a hide
 * that comes before attach cancels the show.
 */
package component.utilities.android.viewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import bolts.Task$14;
import bolts.Task$4;

import com.yalantis.ucrop.UCropActivity$$ExternalSyntheticLambda1;

import component.utilities.android.viewer.use.Guider;
import component.utilities.android.viewer.use.Guider$2$$ExternalSyntheticLambda0;
import component.utilities.android.viewer.use.GuideAnimationAgent;
import component.utilities.android.viewer.use.Guider$Frame;

import java.util.Stack;

public final class Viewer {
    /**
     * Shared with other viewers on the same parent: attach pushes, hide removes and hideChain
     * pops.
     */
    public final Stack mViewers;
    public final FrameLayout mAttach;
    public View mContent;
    public Viewer$ViewerFrameLayout mHolder;
    public GuideAnimationAgent mAnimationAgent;
    public Guider$2$$ExternalSyntheticLambda0 mOnCancelListener;
    public Guider$2$$ExternalSyntheticLambda0 mOnHideListener;
    public Guider$2$$ExternalSyntheticLambda0 mOnClickListener;
    public ViewerShowListener mOnShowListener;
    /**
     * Set by the first attach call; later calls return at once.
     */
    public boolean mCallAttach;
    /**
     * Set by the first hide; it blocks a later attach, a second hide and any cancel.
     */
    public boolean mCallDetach;
    public boolean mCallShow;

    public Viewer(Stack viewers, FrameLayout attach) {
        mViewers = viewers;
        mAttach = attach;
    }

    /**
     * Walks every descendant of view recursively and gives the listener to each child that has an
     * id; the view passed in is not itself given the listener, and a non-group view is left alone.
     */
    public static void setViewOnClickListener(View view, UCropActivity$$ExternalSyntheticLambda1 listener) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = viewGroup.getChildAt(i);
                if (child.getId() != View.NO_ID)
                    child.setOnClickListener(listener);
                setViewOnClickListener(child, listener);
            }
        }
    }

    public final void attach(@LayoutRes int resource) {
        if (mCallAttach) return;
        mCallAttach = true;
        // A hide issued before attach leaves the viewer marked as attached here but skips showing
        // it.
        if (mCallDetach) return;
        mViewers.push(this);
        mHolder = new Viewer$ViewerFrameLayout(this, mAttach.getContext());
        mHolder.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        mContent = LayoutInflater.from(
                mAttach.getContext()
        ).inflate(resource, mHolder, false);
        mHolder.addView(mContent);
        mAttach.addView(mHolder);
        // One listener instance built from this viewer serves the holder, the content and, when
        // mOnClickListener is set, every descendant that has an id.
        final UCropActivity$$ExternalSyntheticLambda1 listener = new UCropActivity$$ExternalSyntheticLambda1(this, (byte) 14);
        mHolder.setOnClickListener(listener);
        mContent.setOnClickListener(listener);
        if (mOnClickListener != null)
            setViewOnClickListener(mContent, listener);
        if (mOnShowListener != null)
            mOnShowListener.onViewerShow(this);
        /* 开始动画 */
        if (mAnimationAgent != null)
            mAnimationAgent.overrideShowAnimation(mHolder, mContent);
    }

    public final void detach(Runnable hideListener) {
        mAttach.removeView(mHolder);
        /* 首先调用框架内部的回调 */
        if (mOnHideListener != null) {
            // The frame's hide event runs first; the guide advances only while this frame is still
            // its current one, so a frame that is no longer current cannot skip ahead.
            final Task$14 owner = mOnHideListener.owner;
            final Guider$Frame frame = mOnHideListener.frame;
            if (frame.hideEvent != null)
                frame.hideEvent.run();
            final Guider task = (Guider) owner.val$task;
            if (frame == task.mCurrentFrame)
                task.playNextFrame();
        }
        /* 用于外部调用 */
        if (hideListener != null)
            hideListener.run();
    }

    public final void hide(Runnable hideListener) {
        if (mCallDetach) return;
        /* 防止动画执行完之前，frame移除被调用两次 */
        mCallDetach = true;
        // A viewer that was never attached only records the hide, which turns a later attach into
        // a no-op.
        if (!mCallAttach)
            return;
        mViewers.remove(this);
        // The agent receives an end action built from this viewer and the caller's listener, in
        // place of a direct detach call here.
        if (mAnimationAgent != null)
            mAnimationAgent.overrideHideAnimation(mHolder, mContent, new Task$4(this, hideListener, (byte) 21, false));
        else
            detach(hideListener);
    }

    /* 清除界面链到特定层 */
    public final void hideChain(int layer, Runnable listener) {
        // Hides this viewer, then pops and hides one more stacked viewer for each remaining layer.
        // For layer 2 it hides this one and the next two popped, then runs the listener, which
        // must be non-null. It stops early when the stack runs out.
        hide(null);
        if (layer < 1 || mViewers.isEmpty()) {
            listener.run();
            return;
        }
        Viewer viewer = (Viewer) mViewers.pop();
        viewer.hideChain(layer - 1, listener);
    }

    public final void onCancel() {
        if (mCallDetach)
            return;
        /* 首先调用框架内部的回调 */
        if (mOnCancelListener != null) {
            final Task$14 owner = mOnCancelListener.owner;
            final Guider$Frame frame = mOnCancelListener.frame;
            // A frame that is not outside-cancelable swallows the cancel, so the viewer stays
            // shown.
            if (!frame.outsideCancelable)
                return;
            final Guider task = (Guider) owner.val$task;
            if (frame == task.mCurrentFrame)
                task.playNextFrame();
        }
        hide(null);
    }
}
