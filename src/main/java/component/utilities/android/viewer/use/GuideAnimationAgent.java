/*
 * Positions a guide frame's content relative to the frame's target view, then hands over to the
 * frame's own animation agent. owner's val$continuation is read as the Guider$Frame. Showing hands
 * a positioning runnable to Guider.runAfterGetSize, and hiding forwards to the frame's agent.
 */
package component.utilities.android.viewer.use;

import android.view.View;

import bolts.Task$14;

import io.socket.parseqs.ParseQS;

public final class GuideAnimationAgent extends ParseQS {
    public final Task$14 owner;
    public final int[] locationOfTarget;
    public final int[] locationOfStage;

    public GuideAnimationAgent(Task$14 owner, int[] locationOfTarget, int[] locationOfStage) {
        this.owner = owner;
        this.locationOfTarget = locationOfTarget;
        this.locationOfStage = locationOfStage;
    }

    /* 获取针对gravity的偏移量 */
    public static int offset(int gravity, int side, int clientLen, int offset, boolean inner) {
        // The mask 6 << side picks the two pull bits of one gravity axis. With Gravity.TOP (0x30)
        // and side 4, 0x30 & 0x60 = 0x20, which shifts to 2 (before); BOTTOM gives 4 (after);
        // centred or filled axes give 0.
        final int value = (gravity & 6 << side) >> side;
        switch (value) {
            // Outer placement moves the content by its full length plus the offset: height 100 and
            // offset 8 give -108, which puts the content wholly above the target.
            case 2: {
                /* 靠前（左/上） */
                if (inner)
                    return offset;
                else
                    return -clientLen - offset;
            }
            case 4: {
                /* 靠后（右/下） */
                if (inner)
                    return -offset;
                else
                    return clientLen + offset;
            }
            default:
                return 0;
        }
    }

    @Override
    public void overrideShowAnimation(final View stagView, final View contentView) {
        final View targetView = ((Guider$Frame) owner.val$continuation).target;
        final Guider$Frame frame = (Guider$Frame) owner.val$continuation;
        Guider.runAfterGetSize(contentView, new Guider$2$1$$ExternalSyntheticLambda0(this, targetView, locationOfTarget, locationOfStage, frame, contentView, stagView));
    }

    @Override
    public void overrideHideAnimation(final View stageView, final View contentView, final Runnable endAction) {
        final Guider$Frame frame = (Guider$Frame) owner.val$continuation;
        if (frame.animationAgent == null) {
            // Without a frame agent the end action runs at once, so it is never skipped.
            endAction.run();
        } else {
            frame.animationAgent.overrideHideAnimation(stageView, contentView, endAction);
        }
    }
}
