/*
 * drawText switches on ordinals, so TOP, CENTER, BOTTOM must keep this order.
 */
package com.selmetia.selmetia.tools.image;

public enum CanvasTool$VerticalAlign {
    TOP,
    CENTER,
    BOTTOM;
}
