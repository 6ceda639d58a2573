package component.utilities.android.viewer.use;

import android.view.View;
import android.widget.FrameLayout;

import bolts.Task$14;

import component.utilities.android.viewer.Viewer;

import java.util.LinkedList;
import java.util.Stack;

/**
 * Plays guide frames one after another over a stage: each frame's layout is shown in a viewer
 * layer placed against the frame's target, and the next frame plays when that layer is hidden or
 * cancelled.
 */
public final class Guider {
    /** The layer the frames are shown in: the given view when it is a FrameLayout, else its root. */
    public final FrameLayout mStage;
    /** The viewer layers still showing on the stage, newest last. */
    public final Stack mViewers = new Stack();
    /** Frames not yet played, in the order they were added. */
    public final LinkedList<Guider$Frame> mFrames = new LinkedList<>();
    /** The frame now shown; a hidden layer moves the guide on only while its frame is this one. */
    public Guider$Frame mCurrentFrame;

    public Guider(View view) {
        mStage = view instanceof FrameLayout ? (FrameLayout) view : (FrameLayout) view.getRootView();
    }

    /** Adds a frame made from builder as it is now; later changes to builder do not reach it. */
    public void addFrame(Guider$Frame$Builder builder) {
        mFrames.add(new Guider$Frame(builder));
    }

    public void play() {
        playNextFrame();
    }

    /** Shows the next frame, or ends the guide when none is left. */
    public void playNextFrame() {
        final Guider$Frame frame = mFrames.poll();
        mCurrentFrame = frame;
        if (frame == null) {
            return;
        }
        final Task$14 owner = new Task$14(this, frame);
        final Guider$2$$ExternalSyntheticLambda0 listener = new Guider$2$$ExternalSyntheticLambda0(owner, frame);
        final Viewer viewer = new Viewer(mViewers, mStage);
        viewer.mOnHideListener = listener;
        viewer.mOnCancelListener = listener;
        // Views the frame names get its click steps; with none, a tap on the content hides the layer.
        if (!frame.clickedEvent.isEmpty()) {
            viewer.mOnClickListener = listener;
        }
        viewer.mOnShowListener = frame.onShowListener;
        // Both locations are taken in window coordinates, so their difference places the content
        // against the target within the stage.
        final int[] locationOfTarget = new int[2];
        final int[] locationOfStage = new int[2];
        frame.target.getLocationInWindow(locationOfTarget);
        mStage.getLocationInWindow(locationOfStage);
        viewer.mAnimationAgent = new GuideAnimationAgent(owner, locationOfTarget, locationOfStage);
        viewer.attach(frame.guide);
    }

    /** Runs runnable now when view already has a size, else once, just before its next draw. */
    public static void runAfterGetSize(View view, Runnable runnable) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            runnable.run();
        } else {
            view.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawOnce(view, runnable));
        }
    }
}
