/*
 * Holds one process-wide binder client, created with OpenIdClient's no-argument constructor when
 * the class loads.
 */
package org.dranetix.openid;

public abstract class OpenIdClientHolder {
    public static final OpenIdClient instance = new OpenIdClient();
}
