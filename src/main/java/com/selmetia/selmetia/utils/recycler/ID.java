package com.selmetia.selmetia.utils.recycler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The older screens' form of the holder field annotation: the view's id itself rather than its
 * name. UniversalRecyclerAdapter$Holder.bindView reads it by reflection, as it does the named form.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ID {
    int value();
}
