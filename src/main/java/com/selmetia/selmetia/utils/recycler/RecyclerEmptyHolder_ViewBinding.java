/*
 * Wires the three views of a RecyclerEmptyHolder by id and clears them again on unbind.
 */
package com.selmetia.selmetia.utils.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class RecyclerEmptyHolder_ViewBinding implements Unbinder {
    private RecyclerEmptyHolder target;

    @UiThread
    public RecyclerEmptyHolder_ViewBinding(RecyclerEmptyHolder target, View source) {
        this.target = target;

        // A required lookup fails straight away if the layout lacks one of these ids.
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        target.mTvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'mTvOption'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerEmptyHolder target = this.target;
        // Unbinding is one-shot: the target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImg = null;
        target.mTvMsg = null;
        target.mTvOption = null;
    }
}
