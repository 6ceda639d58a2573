/*
 * Scale-and-fade enter and exit animations for a viewer, chosen by classId. Value 0 animates only
 * the content, while 1 and every other value also fade the stage background between transparent
 * and a translucent 0x66000000 tint. Show starts the content invisible and shrunk and grows it to
 * full size. Hide fades and shrinks the content and attaches endAction to the content animation,
 * so the caller is told when that animation finishes.
 */
package component.utilities.android.viewer.agent;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;

import io.socket.parseqs.ParseQS;

public final class OverAnimationAgent extends ParseQS {
    /**
     * Selects the animation style; any value other than 0 and 1 falls into the default branch,
     * which behaves the same as 1.
     */
    public final byte classId;

    public OverAnimationAgent(byte classId) {
        super();
        this.classId = classId;
    }

    @Override
    public void overrideShowAnimation(final View stageView, final View contentView) {
        switch (classId) {
            case 0: {
                // The content starts fully transparent at 40% scale, so the anticipate-overshoot
                // interpolator grows it to 1 with a dip and an overshoot.
                contentView.setAlpha(0);
                contentView.setScaleX(0.4f);
                contentView.setScaleY(0.4f);
                contentView.animate()
                        .alpha(1)
                        .scaleX(1)
                        .scaleY(1)
                        .setInterpolator(new AnticipateOvershootInterpolator())
                        .start();
                break;
            }
            case 1: {
                // ObjectAnimator drives setBackgroundColor on the stage and blends the ARGB
                // values, so the tint fades in rather than stepping.
                ObjectAnimator.ofArgb(stageView, "backgroundColor", 0x00000000, 0x66000000).start();
                contentView.setAlpha(0);
                contentView.setScaleX(0.6f);
                contentView.setScaleY(0.6f);
                contentView.animate()
                        .alpha(1)
                        .scaleX(1)
                        .scaleY(1)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
                break;
            }
            default: {
                ObjectAnimator.ofArgb(stageView, "backgroundColor", 0x00000000, 0x66000000).start();
                contentView.setAlpha(0);
                contentView.setScaleX(0.6f);
                contentView.setScaleY(0.6f);
                contentView.animate()
                        .alpha(1)
                        .scaleX(1)
                        .scaleY(1)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
                break;
            }
        }
    }

    @Override
    public void overrideHideAnimation(final View stageView, final View contentView, final Runnable endAction) {
        switch (classId) {
            case 0: {
                // endAction runs only after the content animation ends; in class 0 nothing else
                // animates.
                contentView.animate()
                        .alpha(0)
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .withEndAction(endAction)
                        .start();
                break;
            }
            case 1: {
                // The background fade back to transparent runs alongside the content animation,
                // but only the content animation carries endAction.
                ObjectAnimator.ofArgb(stageView, "backgroundColor", 0x66000000, 0x00000000).start();
                contentView.animate()
                        .alpha(0)
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .withEndAction(endAction)
                        .start();
                break;
            }
            default: {
                ObjectAnimator.ofArgb(stageView, "backgroundColor", 0x66000000, 0x00000000).start();
                contentView.animate()
                        .alpha(0)
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .withEndAction(endAction)
                        .start();
                break;
            }
        }
    }
}
