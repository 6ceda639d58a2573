/*
 * Receives notice when the series or the work display mode changes.
 */
package com.selmetia.selmetia.base.model;

public interface LayoutChangeModel$Listener {
    void onSeriesShowModeChanged();

    void onWorkShowModeChanged();
}
