/*
 * Binds the two buttons of OrderDetailParticipatorActivity into its mBtnLeft and mBtnRigth fields
 * on top of the parent binding, and clears them again on unbind; no click listeners are attached
 * here.
 */
package com.selmetia.selmetia.main.workbench.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBSwipeRefreshRecyclerActivity_ViewBinding;

public class OrderDetailParticipatorActivity_ViewBinding extends PBSwipeRefreshRecyclerActivity_ViewBinding {
  private OrderDetailParticipatorActivity target;

  @UiThread
  public OrderDetailParticipatorActivity_ViewBinding(OrderDetailParticipatorActivity target) {
    // Searches the whole decor view for both button ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailParticipatorActivity_ViewBinding(OrderDetailParticipatorActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mBtnRigth = Utils.findRequiredViewAsType(source, R.id.btn_rigth, "field 'mBtnRigth'", Button.class);
  }

  @Override
  public void unbind() {
    OrderDetailParticipatorActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call; the parent's unbind
    // still runs last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mBtnRigth = null;

    super.unbind();
  }
}
