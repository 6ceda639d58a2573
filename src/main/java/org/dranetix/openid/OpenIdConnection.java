/*
 * Receives bind callbacks for one OpenIdClient. On connect it turns the binder into an
 * OpenIdService: the in-process object when the binder is local, otherwise a new OpenIdProxy
 * around the binder. It stores that service in the owner's service field and wakes one thread
 * waiting on the owner's lock. On disconnect it clears the field.
 */
package org.dranetix.openid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import org.dranetix.openid.service.ipc.OpenIdProxy;
import org.dranetix.openid.service.ipc.OpenIdService;

public final class OpenIdConnection implements ServiceConnection {
    public final OpenIdClient owner;

    public OpenIdConnection(OpenIdClient openIdClient) {
        this.owner = openIdClient;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        OpenIdClient openIdClient = this.owner;
        OpenIdService openIdService;
        if (iBinder == null) {
            openIdService = null;
        } else {
            // queryLocalInterface returns an object only when the service lives in this process
            // under this descriptor.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OpenIdService)) {
                OpenIdProxy openIdProxy = new OpenIdProxy();
                openIdProxy.binder = iBinder;
                openIdService = openIdProxy;
            } else {
                openIdService = (OpenIdService) queryLocalInterface;
            }
        }
        // The field is written before the synchronized notify, so a thread woken by it sees the
        // service.
        openIdClient.service = openIdService;
        synchronized (this.owner.lock) {
            // Only one thread blocked in wait on this lock is woken.
            this.owner.lock.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Later getOuid calls then have no service until a new connection arrives.
        this.owner.service = null;
    }
}
