/*
 * Wires InputDialog's nullable view fields and its click handler to an inflated layout, and undoes
 * that in unbind.
 */
package com.selmetia.selmetia.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  private View viewBtnNegative;
  private View viewBtnPositive;

  @UiThread
  public InputDialog_ViewBinding(final InputDialog target, View source) {
    this.target = target;

    // Optional lookups leave a field null instead of throwing when the layout lacks that view.
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtContent = Utils.findOptionalViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    View view = source.findViewById(R.id.btn_negative);
    target.mBtnNegative = Utils.castView(view, R.id.btn_negative, "field 'mBtnNegative'", TextView.class);
    // A missing button gets no listener and is not kept, so unbind skips it.
    if (view != null) {
      viewBtnNegative = view;
      // The debouncing listener drops a repeat click that arrives before the main thread
      // re-enables it, so a fast double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }
    view = source.findViewById(R.id.btn_positive);
    target.mBtnPositive = Utils.castView(view, R.id.btn_positive, "field 'mBtnPositive'", TextView.class);
    if (view != null) {
      viewBtnPositive = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }
    target.mGroupDialog = Utils.findOptionalViewAsType(source, R.id.group_dialog, "field 'mGroupDialog'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTvTitle = null;
    target.mEdtContent = null;
    target.mBtnNegative = null;
    target.mBtnPositive = null;
    target.mGroupDialog = null;

    // Listeners are removed so the views no longer call into a released dialog.
    if (viewBtnNegative != null) {
      viewBtnNegative.setOnClickListener(null);
      viewBtnNegative = null;
    }
    if (viewBtnPositive != null) {
      viewBtnPositive.setOnClickListener(null);
      viewBtnPositive = null;
    }
  }
}
