/*
 * Caches the root, the PhotoView, and the back and download texts of dialog_work_image_preview.
 * inflate produces the view tree and hands it to bind. bind looks up the three children in order
 * and returns a binding only when all three are found.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.selmetia.selmetia.R;

/**
 * One image of a work at full screen, with back and download.
 */
public final class DialogWorkImagePreviewBinding {
    /**
     * Private and read through getRoot, unlike the child views, which are public final fields.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PhotoView pvContent;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvDownload;

    public DialogWorkImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull PhotoView pvContent, @NonNull TextView tvBack, @NonNull TextView tvDownload) {
        this.rootView = rootView;
        this.pvContent = pvContent;
        this.tvBack = tvBack;
        this.tvDownload = tvDownload;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWorkImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached inflate: null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWorkImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the inflater returns the layout root, not the parent. When
        // attachToParent is true, the root is then added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_work_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static DialogWorkImagePreviewBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks out of this labelled block with id still set to the view that
        // failed, skipping the constructor and reaching the throw. For example, a missing tv_back
        // gives a message naming tv_back, and tv_download is never looked up.
        missingId: {
            id = R.id.pv_content;
            PhotoView pvContent = MathUtils.findChildViewById(rootView, id);
            if (pvContent == null) {
                break missingId;
            }
            id = R.id.tv_back;
            TextView tvBack = MathUtils.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }
            id = R.id.tv_download;
            TextView tvDownload = MathUtils.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }
            // Reached only when all three lookups succeeded; the cast requires a FrameLayout root.
            return new DialogWorkImagePreviewBinding((FrameLayout) rootView, pvContent, tvBack, tvDownload);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
