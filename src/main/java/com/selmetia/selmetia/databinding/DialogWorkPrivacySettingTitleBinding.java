/*
 * Wraps the title bar layout dialog_work_privacy_setting_title: a RelativeLayout root with a left
 * image, a title text and a right image. It can be inflated on its own, or
 * DialogWorkPrivacySettingBinding.bind passes it the title_bar view found in the privacy dialog.
 * The same lookups and checks apply in both uses.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * Title bar of the privacy setting dialog: back image, title and the right image.
 */
public final class DialogWorkPrivacySettingTitleBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView leftImage;
    /**
     * Shares its name with the title field of the outer binding, but here it is the TextView, so
     * from outside it is reached as title.title.
     */
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView rightImage;

    public DialogWorkPrivacySettingTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftImage, @NonNull TextView title, @NonNull ImageView rightImage) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.title = title;
        this.rightImage = rightImage;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWorkPrivacySettingTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWorkPrivacySettingTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false so the layout root is returned; attaching it by hand then requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.dialog_work_privacy_setting_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static DialogWorkPrivacySettingTitleBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, and a null result breaks out with it still set. So a
        // missing title view produces a message naming title, and right_image is never looked up.
        missingId: {
            id = R.id.left_image;
            ImageView leftImage = MathUtils.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = MathUtils.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.right_image;
            ImageView rightImage = MathUtils.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }
            // The root passed in must be a RelativeLayout, whether it was inflated here or found
            // as title_bar, or this cast throws ClassCastException.
            return new DialogWorkPrivacySettingTitleBinding((RelativeLayout) rootView, leftImage, title, rightImage);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
