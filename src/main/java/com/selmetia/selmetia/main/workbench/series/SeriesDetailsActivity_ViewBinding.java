/*
 * Binds SeriesDetailsActivity's deposit text and bottom layout from a root view after the base
 * class binds its own views, and routes tv_subscribe clicks to onViewClicked. unbind reverses
 * this: it clears the fields and the listener, then lets the base class unbind last.
 */
package com.selmetia.selmetia.main.workbench.series;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBRecyclerActivityNew_ViewBinding;

public class SeriesDetailsActivity_ViewBinding extends PBRecyclerActivityNew_ViewBinding {
  private SeriesDetailsActivity target;

  private View tvSubscribeView;

  @UiThread
  public SeriesDetailsActivity_ViewBinding(SeriesDetailsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeriesDetailsActivity_ViewBinding(final SeriesDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'mTvDeposit'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    View view;
    // The subscribe view has no activity field, so it is kept here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "method 'onViewClicked'");
    tvSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SeriesDetailsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeposit = null;
    target.mLayoutBottom = null;

    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;

    super.unbind();
  }
}
