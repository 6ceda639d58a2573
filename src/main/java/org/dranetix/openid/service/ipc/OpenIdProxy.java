package org.dranetix.openid.service.ipc;

import android.os.IBinder;

/**
 * Wraps the remote OpenID binder. OpenIdConnection sets binder, and OpenIdClient.getOuid transacts
 * over it directly.
 */
public final class OpenIdProxy implements OpenIdService {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
