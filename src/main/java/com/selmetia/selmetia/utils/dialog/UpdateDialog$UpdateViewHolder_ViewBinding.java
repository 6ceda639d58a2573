/*
 * Binds the seven view fields of UpdateDialog.UpdateViewHolder from a source view and clears them
 * again. ButterKnife.bind, called in the holder's constructor, finds this class by the holder's
 * binary name plus _ViewBinding, so the name must stay as it is. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws, naming the field, when the id is missing or the view
 * has another type.
 */
package com.selmetia.selmetia.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class UpdateDialog$UpdateViewHolder_ViewBinding implements Unbinder {
  private UpdateDialog.UpdateViewHolder target;

  @UiThread
  public UpdateDialog$UpdateViewHolder_ViewBinding(UpdateDialog.UpdateViewHolder target,
      View source) {
    this.target = target;

    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mBtnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mPbProgress'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mGroupProgress = Utils.findRequiredViewAsType(source, R.id.group_progress, "field 'mGroupProgress'", LinearLayout.class);
    target.mTemp1 = Utils.findRequiredViewAsType(source, R.id.temp_1, "field 'mTemp1'", LinearLayout.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog.UpdateViewHolder target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice. After
    // unbind, every bound field of the holder is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfo = null;
    target.mBtnUpdate = null;
    target.mPbProgress = null;
    target.mTvProgress = null;
    target.mGroupProgress = null;
    target.mTemp1 = null;
    target.mIvClose = null;
  }
}
