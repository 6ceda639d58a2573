/*
 * Finds R.id.recycler_top in a handpicks row and stores it as a RecyclerView in
 * HandpicksHolder.mRecyclerTop. The lookup is required, so a missing or mistyped view fails at
 * bind time. unbind drops the reference once and throws IllegalStateException on a repeated call.
 */
package com.selmetia.selmetia.main.my.plaza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class PlazaFragment$HandpicksHolder_ViewBinding implements Unbinder {
  private PlazaFragment.HandpicksHolder target;

  @UiThread
  public PlazaFragment$HandpicksHolder_ViewBinding(PlazaFragment.HandpicksHolder target,
      View source) {
    this.target = target;

    target.mRecyclerTop = Utils.findRequiredViewAsType(source, R.id.recycler_top, "field 'mRecyclerTop'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlazaFragment.HandpicksHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTop = null;
  }
}
