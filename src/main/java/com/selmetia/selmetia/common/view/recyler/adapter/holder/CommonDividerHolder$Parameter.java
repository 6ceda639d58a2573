/*
 * Immutable settings for one divider row: a color, a height and a left margin, which
 * CommonDividerHolder reads when binding.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

public final class CommonDividerHolder$Parameter {

    public final int color;
    public final int height;
    public final int marginLeft;

    public CommonDividerHolder$Parameter(int color, int height, int marginLeft) {
      this.color      = color;
      this.height     = height;
      this.marginLeft = marginLeft;
    }

}
