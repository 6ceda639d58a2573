/*
 * Binds the switch field of VisitorSettingActivity to its view by id and clears that field again
 * on unbind.
 */
package com.selmetia.selmetia.main.msg.guest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class VisitorSettingActivity_ViewBinding implements Unbinder {
  private VisitorSettingActivity target;

  @UiThread
  public VisitorSettingActivity_ViewBinding(VisitorSettingActivity target) {
    // The window's decor view serves as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorSettingActivity_ViewBinding(VisitorSettingActivity target, View source) {
    this.target = target;

    // Throws if the layout has no swc_set view of type Switch.
    target.mSwcSet = Utils.findRequiredViewAsType(source, R.id.swc_set, "field 'mSwcSet'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorSettingActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwcSet = null;
  }
}
