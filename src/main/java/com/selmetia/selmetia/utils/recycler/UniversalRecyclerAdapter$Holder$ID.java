package com.selmetia.selmetia.utils.recycler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention is needed so bindView can read it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UniversalRecyclerAdapter$Holder$ID {
    String value();
}
