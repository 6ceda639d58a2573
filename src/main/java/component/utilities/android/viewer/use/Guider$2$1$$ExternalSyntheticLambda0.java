/*
 * Runnable that places a guide frame's content next to or inside its target, then starts the
 * frame's show animation. It reads the target and content sizes when it runs, so both views must
 * already be measured.
 */
package component.utilities.android.viewer.use;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

public final class Guider$2$1$$ExternalSyntheticLambda0 implements Runnable {
    public final View targetView;
    public final int[] locationOfTarget;
    public final int[] locationOfStage;
    public final Guider$Frame frame;
    public final View contentView;
    public final View stageView;

    public Guider$2$1$$ExternalSyntheticLambda0(GuideAnimationAgent owner, View targetView, int[] locationOfTarget, int[] locationOfStage, Guider$Frame frame, View contentView, View stageView) {
        this.targetView = targetView;
        this.locationOfTarget = locationOfTarget;
        this.locationOfStage = locationOfStage;
        this.frame = frame;
        this.contentView = contentView;
        this.stageView = stageView;
    }

    @Override
    public void run() {
        // The two locations must be measured in the same way; their difference moves the target
        // rectangle into stage coordinates. A target at (300, 500) on a stage at (0, 80) gives a
        // rect starting at (300, 420).
        final Rect targetRect = new Rect(0, 0, targetView.getWidth(), targetView.getHeight());
        targetRect.offset(
                locationOfTarget[0] - locationOfStage[0],
                locationOfTarget[1] - locationOfStage[1]
        );
        final Rect contentRect = new Rect();
        final int gravity = frame.gravity;
        // Gravity.apply aligns the content inside the target rect; the offset helper then pushes
        // it outside or further in, following the inner flags and offsets.
        Gravity.apply(
                gravity, contentView.getWidth(), contentView.getHeight(), targetRect, contentRect
        );
        final float toX = contentRect.left + GuideAnimationAgent.offset(gravity, Gravity.AXIS_X_SHIFT, contentView.getWidth(), frame.offsetX, frame.horizontalInner);
        final float toY = contentRect.top + GuideAnimationAgent.offset(gravity, Gravity.AXIS_Y_SHIFT, contentView.getHeight(), frame.offsetY, frame.verticalInner);
        // Translation serves as the absolute position, which requires the content to be laid out
        // at the stage's top-left corner.
        contentView.setTranslationX(toX);
        contentView.setTranslationY(toY);
        if (frame.animationAgent != null)
            frame.animationAgent.overrideShowAnimation(stageView, contentView);
    }
}
