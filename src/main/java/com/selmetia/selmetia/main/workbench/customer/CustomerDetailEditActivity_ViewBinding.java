/*
 * Binds the views of a CustomerDetailEditActivity by id into its fields and routes clicks on five
 * of them to its onViewClicked(View). The constructor looks up each view under the given root and
 * casts it to the field's type. For each clickable view it also keeps the View in a field here, so
 * unbind can detach its listener later. unbind may run only once; afterwards the activity's bound
 * fields and this class's references are all null.
 */
package com.selmetia.selmetia.main.workbench.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class CustomerDetailEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already released.
   */
  private CustomerDetailEditActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity field holds the cast view
   * itself.
   */
  private View edtAreaView;
  private View btnDeleteView;
  private View tvRemarkView;
  private View tvSpecialDateView;
  private View tvSpecialNameView;

  @UiThread
  public CustomerDetailEditActivity_ViewBinding(CustomerDetailEditActivity target) {
    // Uses the window's decor view as the lookup root, so each id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailEditActivity_ViewBinding(final CustomerDetailEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.edt_area, "field 'mEdtArea' and method 'onViewClicked'");
    target.mEdtArea = Utils.castView(view, R.id.edt_area, "field 'mEdtArea'", TextView.class);
    edtAreaView = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has handled the
    // previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Name, location and telephone fields get no listener, so unbind only nulls them.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark' and method 'onViewClicked'");
    target.mTvRemark = Utils.castView(view, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    tvRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtLocation = Utils.findRequiredViewAsType(source, R.id.edt_location, "field 'mEdtLocation'", EditText.class);
    target.mEdtTelephone = Utils.findRequiredViewAsType(source, R.id.edt_telephone, "field 'mEdtTelephone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_special_date, "field 'mTvSpecialDate' and method 'onViewClicked'");
    target.mTvSpecialDate = Utils.castView(view, R.id.tv_special_date, "field 'mTvSpecialDate'", TextView.class);
    tvSpecialDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_special_name, "field 'mTvSpecialName' and method 'onViewClicked'");
    target.mTvSpecialName = Utils.castView(view, R.id.tv_special_name, "field 'mTvSpecialName'", TextView.class);
    tvSpecialNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailEditActivity target = this.target;
    // A second unbind fails here instead of touching the view fields that the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtArea = null;
    target.mEdtName = null;
    target.mBtnDelete = null;
    target.mTvRemark = null;
    target.mEdtLocation = null;
    target.mEdtTelephone = null;
    target.mTvSpecialDate = null;
    target.mTvSpecialName = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture the activity.
    edtAreaView.setOnClickListener(null);
    edtAreaView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    tvRemarkView.setOnClickListener(null);
    tvRemarkView = null;
    tvSpecialDateView.setOnClickListener(null);
    tvSpecialDateView = null;
    tvSpecialNameView.setOnClickListener(null);
    tvSpecialNameView = null;
  }
}
