/*
 * Wires the guide screen's btn_operation view to CreateWorkGuideActivity.onViewClicked through a
 * debouncing listener. It keeps the view so that unbind can detach the listener and drop both
 * references.
 */
package com.selmetia.selmetia.main.todo.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class CreateWorkGuideActivity_ViewBinding implements Unbinder {
  private CreateWorkGuideActivity target;

  private View view2131755197;

  @UiThread
  public CreateWorkGuideActivity_ViewBinding(CreateWorkGuideActivity target) {
    // Searches from the window's decor view, so the button must already be in the activity's
    // window when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateWorkGuideActivity_ViewBinding(final CreateWorkGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent; the string names
    // the target method for its error message.
    view = Utils.findRequiredView(source, R.id.btn_operation, "method 'onViewClicked'");
    view2131755197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, since target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755197.setOnClickListener(null);
    view2131755197 = null;
  }
}
