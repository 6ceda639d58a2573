/*
 * Binds CountryChooserActivity's quick side bar and its tips view from a view tree onto the
 * activity's fields, after the parent binding has done its own work. unbind reverses this and may
 * run only once.
 */
package com.selmetia.selmetia.main.common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBRecyclerActivity_ViewBinding;

public class CountryChooserActivity_ViewBinding extends PBRecyclerActivity_ViewBinding {
  private CountryChooserActivity target;

  @UiThread
  public CountryChooserActivity_ViewBinding(CountryChooserActivity target) {
    // With no source view given, it searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryChooserActivity_ViewBinding(CountryChooserActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the requested type, so the
    // layout must contain both side bar views.
    target.mQuickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'mQuickSideBarView'", QuickSideBarView.class);
    target.mQuickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'mQuickSideBarTipsView'", QuickSideBarTipsView.class);
  }

  @Override
  public void unbind() {
    CountryChooserActivity target = this.target;
    // A second unbind fails here, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuickSideBarView = null;
    target.mQuickSideBarTipsView = null;

    // The parent's bindings are cleared only after this class has released its own fields.
    super.unbind();
  }
}
