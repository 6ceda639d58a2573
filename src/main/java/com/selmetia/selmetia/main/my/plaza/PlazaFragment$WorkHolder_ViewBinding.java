/*
 * Fills the six view fields of WorkHolder from a work row's layout. Each field is a required
 * lookup, checked against its declared type, so a missing id or wrong class throws while binding.
 * unbind nulls every field so the holder keeps no views after release.
 */
package com.selmetia.selmetia.main.my.plaza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.AvatarImageView;

public class PlazaFragment$WorkHolder_ViewBinding implements Unbinder {
  private PlazaFragment.WorkHolder target;

  @UiThread
  public PlazaFragment$WorkHolder_ViewBinding(PlazaFragment.WorkHolder target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", AvatarImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mTvReadCount'", TextView.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlazaFragment.WorkHolder target = this.target;
    // Clearing target first makes unbind work only once: a second call finds null and throws
    // instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mIvAvatar = null;
    target.mTvTitle = null;
    target.mTvReadCount = null;
    target.mTvLikeCount = null;
    target.mTvOrder = null;
  }
}
