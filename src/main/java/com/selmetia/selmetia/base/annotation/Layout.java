/*
 * Runtime-retained class annotation giving a screen's content layout resource, with an optional
 * toolbar layout resource.
 */
package com.selmetia.selmetia.base.annotation;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout annotation
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Layout {

    @LayoutRes
    int value();

    // Used when omitted; it is a fixed resource id value.
    @LayoutRes
    int toolbar() default 2130968681;
}
