/*
 * Plain holder that pairs a Task$14 owner with a guide frame; Viewer reads both fields directly in
 * its cancel and hide paths.
 */
package component.utilities.android.viewer.use;

import bolts.Task$14;

public final class Guider$2$$ExternalSyntheticLambda0 {
    public final Task$14 owner;
    public final Guider$Frame frame;

    public Guider$2$$ExternalSyntheticLambda0(Task$14 owner, Guider$Frame frame) {
        this.owner = owner;
        this.frame = frame;
    }
}
