/*
 * Builds the export-choices panel, either by inflating layout_export_function or by binding a root
 * the caller already holds. bind looks up the auto, manual, logo-setting and cancel text views in
 * that order inside a labelled block. The first null lookup breaks to a NullPointerException
 * naming that view's resource. The LinearLayout root is private and reached through getRoot.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * Export choices: automatic, manual, logo setting and cancel.
 */
public final class LayoutExportFunctionBinding {
    /**
     * Set once in the constructor and handed out only by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvExportAuto;
    @NonNull
    public final TextView tvExportManually;
    @NonNull
    public final TextView tvLogoSetting;
    @NonNull
    public final TextView tvCancel;

    public LayoutExportFunctionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExportAuto, @NonNull TextView tvExportManually, @NonNull TextView tvLogoSetting, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.tvExportAuto = tvExportAuto;
        this.tvExportManually = tvExportManually;
        this.tvLogoSetting = tvLogoSetting;
        this.tvCancel = tvCancel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with no parent: the root gets no layout params from a
     * parent and is not attached.
     */
    @NonNull
    public static LayoutExportFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExportFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed to the inflater. Parent supplies layout params only, and
        // attaching happens by addView, so attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.layout_export_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static LayoutExportFunctionBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds the failed view's id. The
        // return inside the block is the only exit that skips the throw.
        missingId: {
            id = R.id.tv_export_auto;
            TextView tvExportAuto = MathUtils.findChildViewById(rootView, id);
            if (tvExportAuto == null) {
                break missingId;
            }
            id = R.id.tv_export_manually;
            TextView tvExportManually = MathUtils.findChildViewById(rootView, id);
            if (tvExportManually == null) {
                break missingId;
            }
            id = R.id.tv_logo_setting;
            TextView tvLogoSetting = MathUtils.findChildViewById(rootView, id);
            if (tvLogoSetting == null) {
                break missingId;
            }
            // For example, if tv_cancel alone is absent, three lookups pass and the exception
            // names tv_cancel.
            id = R.id.tv_cancel;
            TextView tvCancel = MathUtils.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException after all four lookups have passed.
            return new LayoutExportFunctionBinding((LinearLayout) rootView, tvExportAuto, tvExportManually, tvLogoSetting, tvCancel);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
