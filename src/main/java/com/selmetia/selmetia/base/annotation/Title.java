/*
 * Runtime-retained class annotation whose required value is a screen title string, read from the
 * class by reflection.
 */
package com.selmetia.selmetia.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Title annotation
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Title {

    String value();
}
