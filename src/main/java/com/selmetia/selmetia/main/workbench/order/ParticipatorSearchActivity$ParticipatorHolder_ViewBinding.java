/*
 * Connects a ParticipatorHolder row to its layout by looking up each view by id from the source
 * view and storing it in the holder's fields. The two clickable views also get debouncing
 * listeners that forward to the holder's onViewClicked. The constructor must run before unbind,
 * and unbind may run only once, because a second call throws.
 */
package com.selmetia.selmetia.main.workbench.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

public class ParticipatorSearchActivity$ParticipatorHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder. It is set to null by unbind, and that null is what the guard in unbind
   * checks.
   */
  private ParticipatorSearchActivity.ParticipatorHolder target;

  /**
   * Keeps the tv_operate view so unbind can detach its click listener.
   */
  private View view2131756346;

  /**
   * Keeps the tv_schedule view so unbind can detach its click listener.
   */
  private View view2131756344;

  @UiThread
  public ParticipatorSearchActivity$ParticipatorHolder_ViewBinding(final ParticipatorSearchActivity.ParticipatorHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error.
    target.mTvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'mTvLocal'", PBTextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", PBTextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    // The view is looked up once and then cast, because the same instance is both stored in a
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'mTvOperate' and method 'onViewClicked'");
    target.mTvOperate = Utils.castView(view, R.id.tv_operate, "field 'mTvOperate'", PBTextView.class);
    view2131756346 = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schedule, "field 'mTvSchedule' and method 'onViewClicked'");
    target.mTvSchedule = Utils.castView(view, R.id.tv_schedule, "field 'mTvSchedule'", PBTextView.class);
    view2131756344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipatorSearchActivity.ParticipatorHolder target = this.target;
    // A second unbind fails here instead of clearing views silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocal = null;
    target.mTvPhone = null;
    target.mIvAvatar = null;
    target.mTvOperate = null;
    target.mTvSchedule = null;
    target.mTvCustomerName = null;

    // Clearing the listener drops the anonymous listener's reference to the holder.
    view2131756346.setOnClickListener(null);
    view2131756346 = null;
    view2131756344.setOnClickListener(null);
    view2131756344 = null;
  }
}
