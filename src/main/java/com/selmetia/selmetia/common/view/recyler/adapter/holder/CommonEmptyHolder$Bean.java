/*
 * Holds the subtitle text shown by CommonEmptyHolder.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

public class CommonEmptyHolder$Bean {

    public final String subTitle;

    public CommonEmptyHolder$Bean(String subTitle) {
      this.subTitle = subTitle;
    }

  }
