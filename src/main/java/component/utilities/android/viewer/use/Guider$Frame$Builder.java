/*
 * Mutable settings for one guide frame, copied into an immutable Guider$Frame by that class's
 * constructor. The defaults centre the content inside the target, allow cancelling by an outside
 * touch and use no animation agent.
 */
package component.utilities.android.viewer.use;

import android.view.Gravity;
import android.view.View;

import component.utilities.android.viewer.ViewerShowListener;

import io.socket.parseqs.ParseQS;

import java.util.HashMap;

public final class Guider$Frame$Builder {
    public final int guide;
    public View target;
    public int gravity = Gravity.CENTER;
    /* 为true时停在target区域内侧，为false时紧贴target外侧（垂直方向） */
    public boolean verticalInner = true;
    /* 为true时停在target区域内侧，为false时紧贴target外侧（水平方向） */
    public boolean horizontalInner = true;
    /* 在上面效果的基础上，进一步偏移 */
    public int offsetX;
    public int offsetY;
    public ParseQS animationAgent;
    public final HashMap clickedEvent = new HashMap();
    public Runnable hideEvent;
    public boolean outsideCancelable = true;
    public ViewerShowListener onShowListener;

    public Guider$Frame$Builder(int guide) {
        this.guide = guide;
    }

    /**
     * Ids are boxed as map keys, so a second runnable for the same id replaces the first.
     */
    public void addClickedEvent(int id, Runnable runnable) {
        clickedEvent.put(id, runnable);
    }

    public void setGravity(int gravity) {
        // Choosing a gravity also resets both inner flags, so set verticalInner or horizontalInner
        // after this call to change them.
        this.gravity = gravity;
        verticalInner = false;
        horizontalInner = true;
    }
}
