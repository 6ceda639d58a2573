/*
 * Binds WorkTimeDialog's wheel field to the view with id wheel_one, throwing if it is missing or
 * is not a WheelView, and clears the field on unbind. ButterKnife finds this class by the target's
 * name plus _ViewBinding. A second unbind throws because target is set to null first.
 */
package com.selmetia.selmetia.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.WheelView;

public class WorkTimeDialog_ViewBinding implements Unbinder {
  private WorkTimeDialog target;

  @UiThread
  public WorkTimeDialog_ViewBinding(WorkTimeDialog target, View source) {
    this.target = target;

    target.mWheelCategory = Utils.findRequiredViewAsType(source, R.id.wheel_one, "field 'mWheelCategory'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelCategory = null;
  }
}
