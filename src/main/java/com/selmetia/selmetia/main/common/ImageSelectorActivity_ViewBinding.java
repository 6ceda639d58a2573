/*
 * Binds ImageSelectorActivity's selected-image panel, its recycler, title, point text and commit
 * button onto the activity, and routes commit clicks to onViewClicked. The commit view serves as
 * both a field and a click source, so it is also kept here to detach its listener in unbind, which
 * may run only once.
 */
package com.selmetia.selmetia.main.common;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBRecyclerActivityNew_ViewBinding;
import com.selmetia.selmetia.view.PBTextView;

public class ImageSelectorActivity_ViewBinding extends PBRecyclerActivityNew_ViewBinding {
  private ImageSelectorActivity target;

  /**
   * Holds the tv_commit view so that unbind can remove the click listener after the activity's
   * field has been nulled.
   */
  private View view2131755781;

  @UiThread
  public ImageSelectorActivity_ViewBinding(ImageSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageSelectorActivity_ViewBinding(final ImageSelectorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.layout_selected, "field 'mSelectedLayout'", FrameLayout.class);
    target.mSelectedRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_selected, "field 'mSelectedRecycler'", RecyclerView.class);
    // One lookup serves both the mTvCommit field and the click handler; castView then checks that
    // the view really is a TextView.
    view2131755781 = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view2131755781, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    // Debounced, so rapid repeated taps on commit call onViewClicked only once.
    view2131755781.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // PBTextView is the app's own view type; the binding fails if tv_point has a different class.
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", PBTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageSelectorActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedLayout = null;
    target.mSelectedRecycler = null;
    target.mTvCommit = null;
    target.mTvPoint = null;
    target.mTvTitle = null;

    // Detaches the commit listener, so the view no longer holds a reference back to the activity.
    view2131755781.setOnClickListener(null);
    view2131755781 = null;

    super.unbind();
  }
}
