/*
 * Connects OrderCenterActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It attaches debounced click listeners to the three state
 * rows and the add button, and all of them forward to the activity's single onViewClicked handler,
 * which tells them apart by view id. The parent binding is set up first and torn down last, and
 * unbind may run only once, after which the activity's bound fields are null.
 */
package com.selmetia.selmetia.main.workbench.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBSwipeRefreshRecyclerActivity_ViewBinding;

public class OrderCenterActivity_ViewBinding extends PBSwipeRefreshRecyclerActivity_ViewBinding {
  private OrderCenterActivity target;

  /**
   * The clickable views are kept here as well as on the activity, because unbind needs them to
   * detach the listeners after the activity's fields have been cleared; tvAddView has no activity
   * field at all.
   */
  private View rlState0View;
  private View rlState1View;
  private View rlState2View;
  private View tvAddView;

  @UiThread
  public OrderCenterActivity_ViewBinding(OrderCenterActivity target) {
    // Uses the window's decor view as the search root, so every id must be present somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCenterActivity_ViewBinding(final OrderCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvState0 = Utils.findRequiredViewAsType(source, R.id.tv_state0, "field 'mTvState0'", TextView.class);
    target.mIvPoint0 = Utils.findRequiredViewAsType(source, R.id.iv_point0, "field 'mIvPoint0'", ImageView.class);
    // A missing id or a view of another type makes ButterKnife throw at bind time, with the quoted
    // field and method names in the message.
    view = Utils.findRequiredView(source, R.id.rl_state0, "field 'mRlState0' and method 'onViewClicked'");
    target.mRlState0 = Utils.castView(view, R.id.rl_state0, "field 'mRlState0'", LinearLayout.class);
    rlState0View = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a fast double tap on a row reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'mTvState1'", TextView.class);
    target.mIvPoint1 = Utils.findRequiredViewAsType(source, R.id.iv_point1, "field 'mIvPoint1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_state1, "field 'mRlState1' and method 'onViewClicked'");
    target.mRlState1 = Utils.castView(view, R.id.rl_state1, "field 'mRlState1'", LinearLayout.class);
    rlState1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'mTvState2'", TextView.class);
    target.mIvPoint2 = Utils.findRequiredViewAsType(source, R.id.iv_point2, "field 'mIvPoint2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_state2, "field 'mRlState2' and method 'onViewClicked'");
    target.mRlState2 = Utils.castView(view, R.id.rl_state2, "field 'mRlState2'", LinearLayout.class);
    rlState2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderCenterActivity target = this.target;
    // A second unbind fails here instead of touching the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvState0 = null;
    target.mIvPoint0 = null;
    target.mRlState0 = null;
    target.mTvState1 = null;
    target.mIvPoint1 = null;
    target.mRlState1 = null;
    target.mTvState2 = null;
    target.mIvPoint2 = null;
    target.mRlState2 = null;
    target.mRecycler = null;
    target.mFrame = null;

    // Listeners are removed so the views no longer hold anonymous classes that capture the
    // activity.
    rlState0View.setOnClickListener(null);
    rlState0View = null;
    rlState1View.setOnClickListener(null);
    rlState1View = null;
    rlState2View.setOnClickListener(null);
    rlState2View = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;

    super.unbind();
  }
}
