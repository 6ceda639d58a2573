/*
 * Holds an image view and a PBTextView close control as final fields, each set once by the
 * constructor.
 */
package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.view.PBTextView;

public final class DialogPcAuthBinding {
  public final ImageView ivImg;

  public final PBTextView tvClose;

  public DialogPcAuthBinding(ViewGroup rootView, ImageView ivImg, PBTextView tvClose) {
    this.ivImg = ivImg;
    this.tvClose = tvClose;
  }
}
