package org.dranetix.openid.service.ipc;

import android.os.IInterface;

/**
 * The OpenID service as OpenIdConnection receives it: the in-process interface, or a proxy over
 * the remote binder.
 */
public interface OpenIdService extends IInterface {
}
