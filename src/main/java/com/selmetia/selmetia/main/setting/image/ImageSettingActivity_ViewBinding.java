/*
 * Wires the activity's view fields and click handling. The constructor finds each required view by
 * id under source, casts it to the field's type and stores it on the target. For the switch and
 * the four radio buttons it also keeps the view in its own field and attaches a click listener
 * that forwards to onViewClicked. unbind reverses this: it drops the target, nulls every bound
 * field on it and removes the five click listeners. Bindings can be cleared only once; a second
 * unbind throws.
 */
package com.selmetia.selmetia.main.setting.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class ImageSettingActivity_ViewBinding implements Unbinder {
  private ImageSettingActivity target;

  private View viewSwc;

  private View viewRdoData0;

  private View viewRdoData1;

  private View viewRdoWifi0;

  private View viewRdoWifi1;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public ImageSettingActivity_ViewBinding(ImageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageSettingActivity_ViewBinding(final ImageSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error when the id is absent. The description string names the
    // field and method so that error points at them.
    view = Utils.findRequiredView(source, R.id.swc, "field 'mSwc' and method 'onViewClicked'");
    target.mSwc = Utils.castView(view, R.id.swc, "field 'mSwc'", Switch.class);
    viewSwc = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before forwarding,
    // so a double tap does not toggle or re-apply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdo_data_0, "field 'mRdoData0' and method 'onViewClicked'");
    target.mRdoData0 = Utils.castView(view, R.id.rdo_data_0, "field 'mRdoData0'", RadioButton.class);
    viewRdoData0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdo_data_1, "field 'mRdoData1' and method 'onViewClicked'");
    target.mRdoData1 = Utils.castView(view, R.id.rdo_data_1, "field 'mRdoData1'", RadioButton.class);
    viewRdoData1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Seek bars, the layout and the text views have no click handler, so only their fields are
    // assigned and no view reference is kept.
    target.mSbData = Utils.findRequiredViewAsType(source, R.id.sb_data, "field 'mSbData'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.rdo_wifi_0, "field 'mRdoWifi0' and method 'onViewClicked'");
    target.mRdoWifi0 = Utils.castView(view, R.id.rdo_wifi_0, "field 'mRdoWifi0'", RadioButton.class);
    viewRdoWifi0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdo_wifi_1, "field 'mRdoWifi1' and method 'onViewClicked'");
    target.mRdoWifi1 = Utils.castView(view, R.id.rdo_wifi_1, "field 'mRdoWifi1'", RadioButton.class);
    viewRdoWifi1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mSbWifi = Utils.findRequiredViewAsType(source, R.id.sb_wifi, "field 'mSbWifi'", SeekBar.class);
    target.mLayoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'mLayoutSetting'", LinearLayout.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mTvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'mTvWifi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and set to null before any other work. A later unbind
    // therefore finds null and throws instead of clearing twice.
    ImageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwc = null;
    target.mRdoData0 = null;
    target.mRdoData1 = null;
    target.mSbData = null;
    target.mRdoWifi0 = null;
    target.mRdoWifi1 = null;
    target.mSbWifi = null;
    target.mLayoutSetting = null;
    target.mTvData = null;
    target.mTvWifi = null;

    // The target's fields were already nulled above, so these kept references are the only way
    // left to reach the views. Clearing their listeners removes the link from each view back to
    // the activity.
    viewSwc.setOnClickListener(null);
    viewSwc = null;
    viewRdoData0.setOnClickListener(null);
    viewRdoData0 = null;
    viewRdoData1.setOnClickListener(null);
    viewRdoData1 = null;
    viewRdoWifi0.setOnClickListener(null);
    viewRdoWifi0 = null;
    viewRdoWifi1.setOnClickListener(null);
    viewRdoWifi1 = null;
  }
}
