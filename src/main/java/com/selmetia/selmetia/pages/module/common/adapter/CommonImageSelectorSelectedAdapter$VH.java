/*
 * ViewHolder for one selected image. It inflates the selected-image layout without attaching it to
 * the parent, then looks up the image view and the remove button and wraps them with the root
 * FrameLayout in a binding. The view must exist before super runs, so both steps are static
 * helpers called in the constructor's first statement and its body.
 */
package com.selmetia.selmetia.pages.module.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.databinding.DialogPcAuthBinding;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.view.PBTextView;

public final class CommonImageSelectorSelectedAdapter$VH extends RecyclerView.ViewHolder {
    public final DialogPcAuthBinding binding;

    public CommonImageSelectorSelectedAdapter$VH(ViewGroup viewGroup) {
        super(inflateView(viewGroup));
        this.binding = bindView(itemView);
    }

    private static View inflateView(ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds item views itself; attaching here would
        // make the parent hold the view twice.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_image_selector_selected_image, viewGroup, false);
    }

    private static DialogPcAuthBinding bindView(View view) {
        // viewId always holds the id being looked up, so the exception names the first view that
        // was missing: the image id if the image is absent, otherwise tv_remove.
        int viewId = R.id.image;
        ImageView ivAvatar = (ImageView) MathUtils.findChildViewById(view, viewId);

        if (ivAvatar != null) {
            viewId = R.id.tv_remove;
            PBTextView tvRetry = (PBTextView) MathUtils.findChildViewById(view, viewId);
            if (tvRetry != null) {
                // The layout root is cast to FrameLayout, so a root of another type throws
                // ClassCastException.
                return new DialogPcAuthBinding((FrameLayout) view, ivAvatar, tvRetry);
            }
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(viewId)));
    }
}
