/*
 * Abstract data for CommonEmptyTopHolder: an image resource id, a title, and the onClick that a
 * subclass must supply for row clicks.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

public abstract class CommonEmptyTopHolder$Bean {

    public CommonEmptyTopHolder$Bean(int img, String title) {
      this.img = img;
      this.title = title;
    }

    public final int img;
    public final String title;

    public abstract void onClick();

  }
