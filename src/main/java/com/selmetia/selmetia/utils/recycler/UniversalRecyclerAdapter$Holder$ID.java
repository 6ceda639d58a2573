package com.selmetia.selmetia.utils.recycler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is needed so bindView can read it by reflection; the field target puts it on
 * the backing field of a Kotlin property, where bindView looks.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UniversalRecyclerAdapter$Holder$ID {
    String value();
}
