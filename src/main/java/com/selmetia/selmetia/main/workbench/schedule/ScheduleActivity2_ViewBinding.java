/*
 * Binds ScheduleActivity2's views into its fields after the superclass binds its own, and routes
 * clicks on tv_add to onViewClicked. unbind undoes this: it detaches the target, nulls each bound
 * field, removes the click listener, then lets the superclass clear its part. A second unbind call
 * throws IllegalStateException.
 */
package com.selmetia.selmetia.main.workbench.schedule;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBRecyclerActivityNew_ViewBinding;
import com.selmetia.selmetia.view.PBTextView;

public class ScheduleActivity2_ViewBinding extends PBRecyclerActivityNew_ViewBinding {
    private ScheduleActivity2 target;

    /**
     * Holds the tv_add view so unbind can remove its listener after the target's fields are
     * nulled.
     */
    private View view2131755776;

    @UiThread
    public ScheduleActivity2_ViewBinding(ScheduleActivity2 target) {
        // Uses the window's decor view as the source, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScheduleActivity2_ViewBinding(final ScheduleActivity2 target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws, naming the quoted field, if the id is missing or the view
        // has a different type.
        target.mLlColorTip = Utils.findRequiredViewAsType(source, R.id.ll_color_tip, "field 'mLlColorTip'", LinearLayout.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        target.mRecyclerOrder = Utils.findRequiredViewAsType(source, R.id.recycler_order, "field 'mRecyclerOrder'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
        target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", PBTextView.class);
        view2131755776 = view;
        // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mLayoutOrderPanel = Utils.findRequiredViewAsType(source, R.id.layout_order_panel, "field 'mLayoutOrderPanel'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ScheduleActivity2 target = this.target;
        // target doubles as the bound flag; clearing it first makes any later unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlColorTip = null;
        target.mTvDate = null;
        target.mTvEdit = null;
        target.mTvInfo = null;
        target.mRecyclerOrder = null;
        target.mTvAdd = null;
        target.mLayoutOrderPanel = null;

        view2131755776.setOnClickListener(null);
        view2131755776 = null;

        // The superclass is cleared last, after this class's own fields and listener.
        super.unbind();
    }
}
