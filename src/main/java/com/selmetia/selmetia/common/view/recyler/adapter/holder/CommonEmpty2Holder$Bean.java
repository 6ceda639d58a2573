/*
 * Data for a CommonEmpty2Holder row: an optional icon resource, optional text, and a click action
 * that may be set after construction.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;


import java.util.Objects;

public class CommonEmpty2Holder$Bean {

    public Runnable mRootClickListener;
    public final String mContent;
    public final Integer mIcon;

    public CommonEmpty2Holder$Bean(Integer icon, String content) {
      this.mContent = content;
      this.mIcon = icon;
    }

    @Override
    public final boolean equals(Object other) {
      // Icon and content compare by value but the click action compares by reference, so beans
      // holding different Runnable instances are unequal.
      return other == this || (other instanceof CommonEmpty2Holder$Bean o) && Objects.equals(
          o.mIcon, mIcon) && Objects.equals(o.mContent, mContent)
          && o.mRootClickListener == mRootClickListener;
    }
  }
