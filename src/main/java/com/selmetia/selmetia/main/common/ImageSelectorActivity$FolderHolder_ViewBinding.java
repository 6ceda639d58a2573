/*
 * Finds the folder row's cover image and name label in a view and stores them in a FolderHolder
 * through Butterknife's Utils, then sets those fields back to null on unbind.
 */
package com.selmetia.selmetia.main.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class ImageSelectorActivity$FolderHolder_ViewBinding implements Unbinder {
  private ImageSelectorActivity.FolderHolder target;

  @UiThread
  public ImageSelectorActivity$FolderHolder_ViewBinding(ImageSelectorActivity.FolderHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source, so both views must exist
    // in the row layout.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'mTvFolderName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectorActivity.FolderHolder target = this.target;
    // A second unbind throws here rather than nulling the fields of a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvFolderName = null;
  }
}
