package org.dranetix.com.vivo.identifier;

import android.content.Context;

/**
 * The context the background emoji font load works with.
 */
public final class DataBaseOperation {
    public final Context t;

    public DataBaseOperation(Context t) {
        this.t = t;
    }
}
