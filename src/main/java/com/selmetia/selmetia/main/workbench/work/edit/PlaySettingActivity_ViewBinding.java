/*
 * Finds the six play-setting controls by id under a root view and stores them in
 * PlaySettingActivity's fields. unbind sets those fields back to null, and the binding can be
 * cleared only once.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class PlaySettingActivity_ViewBinding implements Unbinder {
  private PlaySettingActivity target;

  @UiThread
  public PlaySettingActivity_ViewBinding(PlaySettingActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaySettingActivity_ViewBinding(PlaySettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so a layout without
    // these ids fails at bind time.
    target.mRdoOrientationLandscape = Utils.findRequiredViewAsType(source, R.id.rdo_orientation_landscape, "field 'mRdoOrientationLandscape'", RadioButton.class);
    target.mRdoOrientationPortrait = Utils.findRequiredViewAsType(source, R.id.rdo_orientation_portrait, "field 'mRdoOrientationPortrait'", RadioButton.class);
    target.mSwcRotate = Utils.findRequiredViewAsType(source, R.id.swc_rotate, "field 'mSwcRotate'", Switch.class);
    target.mSwcFullscreen = Utils.findRequiredViewAsType(source, R.id.swc_fullscreen, "field 'mSwcFullscreen'", Switch.class);
    target.mRdoEffectsNone = Utils.findRequiredViewAsType(source, R.id.rdo_effects_none, "field 'mRdoEffectsNone'", RadioButton.class);
    target.mRdoEffectsSunshine = Utils.findRequiredViewAsType(source, R.id.rdo_effects_sunshine, "field 'mRdoEffectsSunshine'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaySettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRdoOrientationLandscape = null;
    target.mRdoOrientationPortrait = null;
    target.mSwcRotate = null;
    target.mSwcFullscreen = null;
    target.mRdoEffectsNone = null;
    target.mRdoEffectsSunshine = null;
  }
}
