/*
 * Abstract base for holders whose row is a single ImageView, created in code with a fixed size and
 * margins that the constructors set.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

public abstract class CommonImageHolder<T> extends CommonRecyclerAdapter.Holder<T> {

  /**
   * Shadows the base itemView with the same object typed as ImageView, so subclasses can use it
   * without casting.
   */
  public ImageView itemView;

  public CommonImageHolder(ViewGroup parent, int width, int height, int left, int top, int right, int bottom) {
    super(new ImageView(parent.getContext()));
    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
    params.setMargins(left, top, right, bottom);
    this.itemView = (ImageView) super.itemView;
    itemView.setLayoutParams(params);
  }

  /**
   * For example, (parent, w, h, 8, 4) gives left and right margins of 8 and top and bottom margins
   * of 4.
   */
  public CommonImageHolder(ViewGroup parent, int width, int height, int leftAndRight, int topAndBottom) {
    this(parent, width, height, leftAndRight, topAndBottom, leftAndRight, topAndBottom);
  }

  public CommonImageHolder(ViewGroup parent, int width, int height, int margin) {
    this(parent, width, height, margin, margin, margin, margin);
  }

}
