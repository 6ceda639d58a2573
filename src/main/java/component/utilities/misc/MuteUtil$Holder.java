/*
 * Pairs a click source with the millisecond time it was last accepted; MuteUtil updates that time
 * in place.
 */
package component.utilities.misc;

import androidx.annotation.NonNull;

public final class MuteUtil$Holder {

    public final Object source;
    public long time;

    public MuteUtil$Holder(@NonNull final Object source, final long time) {
        this.source = source;
        this.time = time;
    }

}
