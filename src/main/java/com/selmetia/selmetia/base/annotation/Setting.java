/*
 * Runtime-retained class annotation carrying an activity style number and a full-screen flag; both
 * have defaults, so it may be written empty.
 */
package com.selmetia.selmetia.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Setting for activity
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Setting {

    int style() default 1;

    boolean fullscreen() default false;
}
