package org.dranetix.openid;

/**
 * Five values and a kind. Built with a root and five views (kinds 1 and 6) it is a small layout's
 * binding; built with two values it is a bare pair (a, b), as the upload region query passes it.
 * The long-photo export reads it as its material: a the page link, b the avatar, c a ready QR
 * image, d the nickname and e the images.
 */
public final class c {

    public final Object root;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final byte kind;

    public c(Object root, Object a, Object b, Object c, Object d, Object e, byte kind) {
        this.root = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.kind = kind;
    }

    public c(Object a, Object b) {
        this(null, a, b, null, null, null, (byte) 0);
    }
}
