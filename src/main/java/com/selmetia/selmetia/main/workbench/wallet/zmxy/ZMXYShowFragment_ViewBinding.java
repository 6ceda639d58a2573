/*
 * Binds the score view of a ZMXYShowFragment: the constructor looks up csv_zmxy in the source view
 * and casts it, failing if absent, and unbind clears that field.
 */
package com.selmetia.selmetia.main.workbench.wallet.zmxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.CreditSesameView;

public class ZMXYShowFragment_ViewBinding implements Unbinder {
  private ZMXYShowFragment target;

  @UiThread
  public ZMXYShowFragment_ViewBinding(ZMXYShowFragment target, View source) {
    this.target = target;

    target.mCsvZmxy = Utils.findRequiredViewAsType(source, R.id.csv_zmxy, "field 'mCsvZmxy'", CreditSesameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZMXYShowFragment target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCsvZmxy = null;
  }
}
