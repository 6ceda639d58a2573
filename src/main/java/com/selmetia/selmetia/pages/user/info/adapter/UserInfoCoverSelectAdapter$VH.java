/*
 * Inflates the cover-selector row and looks up its image view and selection text view in that
 * order. The two views are kept with the row root in the binding field, which the adapter reads on
 * every bind. If either lookup finds nothing, the constructor builds an error message naming that
 * view and never completes normally.
 */
package com.selmetia.selmetia.pages.user.info.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;
import com.qiniu.android.http.dns.DnsCacheFile;

public final class UserInfoCoverSelectAdapter$VH extends RecyclerView.ViewHolder {
    public final DnsCacheFile binding;

    public UserInfoCoverSelectAdapter$VH(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches each row itself; the parent is
        // passed only so the layout params resolve.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_info_cover_selector, parent, false));
        // missingId always holds the last id looked up, so the error names the view that was
        // missing. For example, a missing tv_selected reports tv_selected's resource name.
        int missingId = R.id.iv_image;
        PBImageView imageView = (PBImageView) MathUtils.findChildViewById(this.itemView, missingId);
        if (imageView != null) {
            missingId = R.id.tv_selected;
            PBTextView selectedView = (PBTextView) MathUtils.findChildViewById(this.itemView, missingId);
            if (selectedView != null) {
                // The adapter later casts this binding's directory field to the image view and its
                // f field to the selection text.
                this.binding = new DnsCacheFile((ConstraintLayout) this.itemView, imageView, selectedView, (byte) 14);
                return;
            }
        }
        PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$1("Missing required view with ID: ".concat(this.itemView.getResources().getResourceName(missingId)));
        // Whatever the call above does, throw null ends the constructor abruptly, so no holder is
        // ever returned with binding unset.
        throw null;
    }
}
