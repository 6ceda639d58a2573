/*
 * Binds the work details page's preview frame, web view, close button, floating action stub and
 * user footer frame to the activity's fields. The base binding first sets up the recycler views.
 * The second constructor does the lookups and unbind sets the same five fields back to null. Each
 * lookup is required, so a layout that lacks any id fails at construction.
 */
package com.selmetia.selmetia.main.workbench.work;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBRecyclerActivity_ViewBinding;

public class WorkDetailsActivity_ViewBinding extends PBRecyclerActivity_ViewBinding {
    private WorkDetailsActivity target;

    @UiThread
    public WorkDetailsActivity_ViewBinding(WorkDetailsActivity target) {
        // Searches from the window's decor view, so the whole activity layout is in scope.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkDetailsActivity_ViewBinding(WorkDetailsActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mLayoutPreview = Utils.findRequiredViewAsType(source, R.id.layout_preview, "field 'mLayoutPreview'", FrameLayout.class);
        target.mPreviewWeb = Utils.findRequiredViewAsType(source, R.id.preview_web, "field 'mPreviewWeb'", WebView.class);
        // The close button is bound as a plain View with no type check, unlike the other four
        // fields.
        target.mPreviewClose = Utils.findRequiredView(source, R.id.preview_close, "field 'mPreviewClose'");
        // The floating action is held as a ViewStub here; its real layout is chosen when it is
        // inflated.
        target.mFloatAction = Utils.findRequiredViewAsType(source, R.id.vs_float, "field 'mFloatAction'", ViewStub.class);
        target.mGroupUserFooter = Utils.findRequiredViewAsType(source, R.id.group_user_float, "field 'mGroupUserFooter'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WorkDetailsActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mLayoutPreview = null;
        target.mPreviewWeb = null;
        target.mPreviewClose = null;
        target.mFloatAction = null;
        target.mGroupUserFooter = null;

        super.unbind();
    }
}
