/*
 * Finds the SwipeRefreshLayout with id refresh for the activity's refresh field, from the decor
 * view unless a root view is given. unbind nulls the field and throws when called a second time.
 */
package com.selmetia.selmetia.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class PBSwipeRefreshAcitivty_ViewBinding implements Unbinder {
  private PBSwipeRefreshAcitivty target;

  @UiThread
  public PBSwipeRefreshAcitivty_ViewBinding(PBSwipeRefreshAcitivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PBSwipeRefreshAcitivty_ViewBinding(PBSwipeRefreshAcitivty target, View source) {
    this.target = target;

    // Subclass bindings call this constructor first, so refresh is set before their own fields.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PBSwipeRefreshAcitivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
  }
}
