/*
 * Butterknife binding for HotspotActivity. The constructor looks up the three annotated views in
 * the given root, which is the window's decor view by default, and casts them into the activity's
 * fields. It also wires the close view's click to onViewClicked through a debouncing listener.
 * unbind clears those fields and the listener, and it may run only once per binding.
 */
package com.selmetia.selmetia.main.workbench.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.ImagePager;

public class HotspotActivity_ViewBinding implements Unbinder {
  private HotspotActivity target;

  /**
   * Kept so that unbind can detach the click listener from the close view after the activity's
   * field has been cleared.
   */
  private View view2131755526;

  @UiThread
  public HotspotActivity_ViewBinding(HotspotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotspotActivity_ViewBinding(final HotspotActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onViewClicked'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    view2131755526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mPagerImage = Utils.findRequiredViewAsType(source, R.id.pager_image, "field 'mPagerImage'", ImagePager.class);
    target.mTvHotspotNum = Utils.findRequiredViewAsType(source, R.id.tv_hotspot_num, "field 'mTvHotspotNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotspotActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClose = null;
    target.mPagerImage = null;
    target.mTvHotspotNum = null;

    view2131755526.setOnClickListener(null);
    view2131755526 = null;
  }
}
