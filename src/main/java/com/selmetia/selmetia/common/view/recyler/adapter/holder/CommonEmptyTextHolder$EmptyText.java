/*
 * Title and content for CommonEmptyTextHolder; getTitleColor returns a fixed color parsed from
 * #666666, which a subclass may override to recolor the title.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.graphics.Color;

public class CommonEmptyTextHolder$EmptyText {

    public final String title;
    public final String content;

    public CommonEmptyTextHolder$EmptyText(String title, String content) {
      this.title = title;
      this.content = content;
    }

    public int getTitleColor() {
      return Color.parseColor("#666666");
    }

  }
