/*
 * Looks up R.id.banner in an article row and stores it in ArticleHolder.mBanner. The lookup is
 * required, so a missing view or wrong type throws. unbind clears the field, and a second call
 * throws IllegalStateException.
 */
package com.selmetia.selmetia.main.my.plaza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selmetia.selmetia.R;

public class PlazaFragment$ArticleHolder_ViewBinding implements Unbinder {
  private PlazaFragment.ArticleHolder target;

  @UiThread
  public PlazaFragment$ArticleHolder_ViewBinding(PlazaFragment.ArticleHolder target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlazaFragment.ArticleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
