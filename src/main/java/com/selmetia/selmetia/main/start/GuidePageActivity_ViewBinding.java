/*
 * Binds and releases GuidePageActivity's banner field. The constructor finds the view with id
 * convenient_banner under the given root, which defaults to the window's decor view, and assigns
 * it; the lookup fails if the view is missing or of another type. unbind clears the field once.
 */
package com.selmetia.selmetia.main.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selmetia.selmetia.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'mConvenientBanner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the field is cleared, so a second unbind call hits the exception
    // above.
    this.target = null;

    target.mConvenientBanner = null;
  }
}
