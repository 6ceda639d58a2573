/*
 * Holds the register avatar options sheet: a LinearLayoutCompat root with cancel, album and WeChat
 * PBTextViews. inflate does the lookups itself and the class has no bind method. It can therefore
 * only be built from freshly inflated views or through its public constructor.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

/**
 * The avatar choices of the register-finish step: cancel, from WeChat, from the album.
 */
public final class DialogRegisterChooseAvatarOptionsBinding {
    public final LinearLayoutCompat root;
    public final PBTextView tvCancel;
    public final PBTextView tvFromAlbum;
    public final PBTextView tvFromWechat;

    public DialogRegisterChooseAvatarOptionsBinding(LinearLayoutCompat root, PBTextView tvCancel, PBTextView tvFromAlbum, PBTextView tvFromWechat) {
        this.root = root;
        this.tvCancel = tvCancel;
        this.tvFromAlbum = tvFromAlbum;
        this.tvFromWechat = tvFromWechat;
    }

    /**
     * Inflates dialog_register_choose_avatar_options; attachToParent is passed on to the
     * inflater.
     */
    public static DialogRegisterChooseAvatarOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is passed as false so the inflater only takes layout params from parent; the
        // addView below attaches, and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_register_choose_avatar_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id = R.id.tv_cancel;
        // Lookups run cancel, album, WeChat; the first null ends the chain.
        PBTextView tvCancel = (PBTextView) MathUtils.findChildViewById(root, id);
        if (tvCancel != null) {
            id = R.id.tv_from_album;
            PBTextView tvFromAlbum = (PBTextView) MathUtils.findChildViewById(root, id);
            if (tvFromAlbum != null) {
                id = R.id.tv_from_wechat;
                PBTextView tvFromWechat = (PBTextView) MathUtils.findChildViewById(root, id);
                if (tvFromWechat != null) {
                    // The inflated root must be a LinearLayoutCompat, or the cast throws.
                    return new DialogRegisterChooseAvatarOptionsBinding((LinearLayoutCompat) root, tvCancel, tvFromAlbum, tvFromWechat);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
