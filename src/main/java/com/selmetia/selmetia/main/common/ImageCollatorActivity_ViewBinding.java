/*
 * Binds ImageCollatorActivity's cover text, its PhotoView, and a click handler on the add button,
 * on top of the parent binding. The add view is kept in a field so that unbind can detach its
 * listener, and unbind may run only once.
 */
package com.selmetia.selmetia.main.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBRecyclerActivityNew_ViewBinding;

import uk.co.senab.photoview.PhotoView;

public class ImageCollatorActivity_ViewBinding extends PBRecyclerActivityNew_ViewBinding {
  private ImageCollatorActivity target;

  /**
   * Keeps the tv_add view so that unbind can remove the click listener attached in the
   * constructor.
   */
  private View view2131755776;

  @UiThread
  public ImageCollatorActivity_ViewBinding(ImageCollatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageCollatorActivity_ViewBinding(final ImageCollatorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'mTvCover'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", PhotoView.class);
    view2131755776 = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    // The debouncing listener ignores repeated clicks until it re-enables itself, so a double tap
    // calls onViewClicked once.
    view2131755776.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImageCollatorActivity target = this.target;
    // Calling unbind twice throws, since the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCover = null;
    target.mIvCover = null;

    // The listener is removed before the reference is dropped, so a later click cannot reach the
    // released activity.
    view2131755776.setOnClickListener(null);
    view2131755776 = null;

    super.unbind();
  }
}
