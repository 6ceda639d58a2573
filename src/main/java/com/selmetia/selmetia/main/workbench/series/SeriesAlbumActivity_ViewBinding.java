/*
 * Connects SeriesAlbumActivity's banner, paper link and select button to views found by id, and
 * routes clicks on the last two to its onViewClicked through debouncing listeners. The views
 * holding listeners are kept so that unbind can remove those listeners and clear the activity's
 * fields; unbind may run only once.
 */
package com.selmetia.selmetia.main.workbench.series;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

public class SeriesAlbumActivity_ViewBinding implements Unbinder {
  private SeriesAlbumActivity target;

  private View view2131756533;

  private View view2131756534;

  @UiThread
  public SeriesAlbumActivity_ViewBinding(SeriesAlbumActivity target) {
    // Without an explicit root view, lookups search under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeriesAlbumActivity_ViewBinding(final SeriesAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    // Required lookups fail with the given description if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_see_paper, "field 'mTvSeePaper' and method 'onViewClicked'");
    target.mTvSeePaper = Utils.castView(view, R.id.tv_see_paper, "field 'mTvSeePaper'", PBTextView.class);
    view2131756533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_selected, "field 'mBtnSelected' and method 'onViewClicked'");
    target.mBtnSelected = Utils.castView(view, R.id.btn_selected, "field 'mBtnSelected'", Button.class);
    view2131756534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesAlbumActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mTvSeePaper = null;
    target.mBtnSelected = null;

    view2131756533.setOnClickListener(null);
    view2131756533 = null;
    view2131756534.setOnClickListener(null);
    view2131756534 = null;
  }
}
