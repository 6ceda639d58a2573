/*
 * Adds the recycler to the refresh binding: the parent constructor binds refresh, then this one
 * binds mRecycler. unbind clears mRecycler and then calls the parent, which clears refresh. The
 * class keeps its own target field because the parent's field is private.
 */
package com.selmetia.selmetia.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class PBSwipeRefreshRecyclerActivity_ViewBinding extends PBSwipeRefreshAcitivty_ViewBinding {
  private PBSwipeRefreshRecyclerActivity target;

  @UiThread
  public PBSwipeRefreshRecyclerActivity_ViewBinding(PBSwipeRefreshRecyclerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PBSwipeRefreshRecyclerActivity_ViewBinding(PBSwipeRefreshRecyclerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PBSwipeRefreshRecyclerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    // Runs after this binding nulls its target, so a repeated unbind throws here before the parent
    // is reached.
    super.unbind();
  }
}
