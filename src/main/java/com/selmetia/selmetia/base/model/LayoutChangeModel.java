/*
 * Stores the global series and work display modes, both starting at 0, with an insertion-ordered
 * listener set that ignores duplicate registrations.
 */
package com.selmetia.selmetia.base.model;

import java.util.LinkedHashSet;

public abstract class LayoutChangeModel {

    public static int seriesShowMode = 0;
    public static int workShowMode = 0;

    public static final LinkedHashSet<LayoutChangeModel$Listener> instances = new LinkedHashSet<>();

}
