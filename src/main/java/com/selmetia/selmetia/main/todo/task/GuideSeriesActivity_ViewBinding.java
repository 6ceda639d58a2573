/*
 * Binds the tv_operation view of GuideSeriesActivity to its onViewClicked method through a
 * debouncing click listener, and undoes that binding on unbind.
 */
package com.selmetia.selmetia.main.todo.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class GuideSeriesActivity_ViewBinding implements Unbinder {
  private GuideSeriesActivity target;

  private View view2131756606;

  @UiThread
  public GuideSeriesActivity_ViewBinding(GuideSeriesActivity target) {
    // Searches from the decor view, so binding must happen after the content layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideSeriesActivity_ViewBinding(final GuideSeriesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_operation, "method 'onViewClicked'");
    view2131756606 = view;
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
    // Guards against unbinding twice, because target is null after the first call. Removing the
    // click listener means the view no longer holds a reference back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131756606.setOnClickListener(null);
    view2131756606 = null;
  }
}
