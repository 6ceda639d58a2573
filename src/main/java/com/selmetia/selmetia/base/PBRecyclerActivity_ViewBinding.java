/*
 * Puts the RecyclerView with id recycler into mRecycler when built, searching the decor view by
 * default, and sets it back to null on unbind.
 */
package com.selmetia.selmetia.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class PBRecyclerActivity_ViewBinding implements Unbinder {
  private PBRecyclerActivity target;

  @UiThread
  public PBRecyclerActivity_ViewBinding(PBRecyclerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PBRecyclerActivity_ViewBinding(PBRecyclerActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PBRecyclerActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
