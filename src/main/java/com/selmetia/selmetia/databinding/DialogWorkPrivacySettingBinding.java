/*
 * Binds dialog_work_privacy_setting: two option rows with their check images, plus a title bar
 * bound through DialogWorkPrivacySettingTitleBinding. bind looks up the four direct views and the
 * title_bar view by id, then hands the title bar to the nested binding, so one call yields
 * references into both layouts. A failed lookup throws NullPointerException naming the missing id.
 * The nested bind reports its own missing children the same way.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * Public or private for one work: the title bar, the two rows and their check marks.
 */
public final class DialogWorkPrivacySettingBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout publicType;
    @NonNull
    public final ImageView ivPublicChecked;
    @NonNull
    public final LinearLayout privacyType;
    @NonNull
    public final ImageView ivPrivacyChecked;
    /**
     * A nested binding rather than a View; its views are reached as title.leftImage, title.title
     * and title.rightImage.
     */
    @NonNull
    public final DialogWorkPrivacySettingTitleBinding title;

    public DialogWorkPrivacySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout publicType, @NonNull ImageView ivPublicChecked, @NonNull LinearLayout privacyType, @NonNull ImageView ivPrivacyChecked, @NonNull DialogWorkPrivacySettingTitleBinding title) {
        this.rootView = rootView;
        this.publicType = publicType;
        this.ivPublicChecked = ivPublicChecked;
        this.privacyType = privacyType;
        this.ivPrivacyChecked = ivPrivacyChecked;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWorkPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWorkPrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout root comes back. When attachToParent is true, the
        // addView call needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_work_privacy_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static DialogWorkPrivacySettingBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves id at the view that failed and breaks out to the throw, so the
        // message names the first missing view in the order below.
        missingId: {
            id = R.id.public_type;
            LinearLayout publicType = MathUtils.findChildViewById(rootView, id);
            if (publicType == null) {
                break missingId;
            }
            id = R.id.iv_public_checked;
            ImageView ivPublicChecked = MathUtils.findChildViewById(rootView, id);
            if (ivPublicChecked == null) {
                break missingId;
            }
            id = R.id.privacy_type;
            LinearLayout privacyType = MathUtils.findChildViewById(rootView, id);
            if (privacyType == null) {
                break missingId;
            }
            id = R.id.iv_privacy_checked;
            ImageView ivPrivacyChecked = MathUtils.findChildViewById(rootView, id);
            if (ivPrivacyChecked == null) {
                break missingId;
            }
            id = R.id.title_bar;
            // Fetched as a plain View because the nested binding's bind does its own type handling
            // and casts it to RelativeLayout.
            View titleView = MathUtils.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // Runs only after all outer lookups succeeded. If title_bar lacks left_image, title or
            // right_image, this call throws with the inner id, not title_bar.
            DialogWorkPrivacySettingTitleBinding title = DialogWorkPrivacySettingTitleBinding.bind(titleView);
            return new DialogWorkPrivacySettingBinding((LinearLayout) rootView, publicType, ivPublicChecked, privacyType, ivPrivacyChecked, title);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
