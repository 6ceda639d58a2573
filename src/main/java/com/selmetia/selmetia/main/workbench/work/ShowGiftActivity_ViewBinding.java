/*
 * Binds the two views of the gift page to the activity's fields on top of the recycler bindings
 * set up by the base binding. It also clears them again in unbind. Each view lookup is required,
 * so a missing id fails at bind time rather than at first use.
 */
package com.selmetia.selmetia.main.workbench.work;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBRecyclerActivity_ViewBinding;

public class ShowGiftActivity_ViewBinding extends PBRecyclerActivity_ViewBinding {
    private ShowGiftActivity target;

    @UiThread
    public ShowGiftActivity_ViewBinding(ShowGiftActivity target) {
        // Uses the window's decor view as the root for the view search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowGiftActivity_ViewBinding(ShowGiftActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mLlSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", RelativeLayout.class);
        target.mSwGift = Utils.findRequiredViewAsType(source, R.id.sw_gift, "field 'mSwGift'", Switch.class);
    }

    @Override
    public void unbind() {
        ShowGiftActivity target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mLlSetting = null;
        target.mSwGift = null;

        // The subclass fields are cleared first, then the base class releases its own bindings.
        super.unbind();
    }
}
