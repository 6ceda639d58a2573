/*
 * Binds and clears the announcement EditText of ParticipatorNoticeActivity. The one-argument
 * constructor uses the window's decor view as the lookup root. findRequiredViewAsType throws if
 * edt_announcement is missing or is not an EditText. unbind nulls the field and the stored target,
 * so a second call throws IllegalStateException.
 */
package com.selmetia.selmetia.main.workbench.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class ParticipatorNoticeActivity_ViewBinding implements Unbinder {
  private ParticipatorNoticeActivity target;

  @UiThread
  public ParticipatorNoticeActivity_ViewBinding(ParticipatorNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticipatorNoticeActivity_ViewBinding(ParticipatorNoticeActivity target, View source) {
    this.target = target;

    target.mEdtAnnouncement = Utils.findRequiredViewAsType(source, R.id.edt_announcement, "field 'mEdtAnnouncement'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipatorNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtAnnouncement = null;
  }
}
