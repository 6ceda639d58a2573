/*
 * Binds the customer screen's search box from a root view onto the activity's field, after the
 * base class has bound its own views, and clears that field on unbind.
 */
package com.selmetia.selmetia.main.workbench.customer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBRecyclerActivity_ViewBinding;

public class CustomerManageActivity_ViewBinding extends PBRecyclerActivity_ViewBinding {
    private CustomerManageActivity target;

    @UiThread
    public CustomerManageActivity_ViewBinding(CustomerManageActivity target) {
        // With no root given, the window's decor view is searched, so the layout must already be
        // set or findRequiredViewAsType throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerManageActivity_ViewBinding(CustomerManageActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        CustomerManageActivity target = this.target;
        // A second unbind fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtSearch = null;

        // The subclass field is cleared first, then the base class releases its own bindings.
        super.unbind();
    }
}
