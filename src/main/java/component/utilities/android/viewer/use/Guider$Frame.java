/*
 * Immutable snapshot of a Guider$Frame$Builder describing one step of a guide: the target view,
 * how the content is aligned to it, the animation agent, the click and hide callbacks, and whether
 * an outside touch may cancel the step.
 */
package component.utilities.android.viewer.use;

import android.view.View;

import component.utilities.android.viewer.ViewerShowListener;

import io.socket.parseqs.ParseQS;

import java.util.HashMap;

public final class Guider$Frame {
    public final int guide;
    public final View target;
    public final int gravity;
    /* 为true时停在target区域内侧，为false时紧贴target外侧（垂直方向） */
    public final boolean verticalInner;
    /* 为true时停在target区域内侧，为false时紧贴target外侧（水平方向） */
    public final boolean horizontalInner;
    /* 在上面效果的基础上，进一步偏移 */
    public final int offsetX;
    public final int offsetY;
    public final ParseQS animationAgent;
    public final HashMap clickedEvent = new HashMap();
    public final Runnable hideEvent;
    public final boolean outsideCancelable;
    public final ViewerShowListener onShowListener;

    public Guider$Frame(Guider$Frame$Builder builder) {
        target = builder.target;
        guide = builder.guide;
        gravity = builder.gravity;
        verticalInner = builder.verticalInner;
        horizontalInner = builder.horizontalInner;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        animationAgent = builder.animationAgent;
        // The click map is copied, so later changes to the builder do not alter this frame; the
        // runnables themselves are shared.
        clickedEvent.putAll(builder.clickedEvent);
        hideEvent = builder.hideEvent;
        outsideCancelable = builder.outsideCancelable;
        onShowListener = builder.onShowListener;
    }
}
