/*
 * Binds one video tile of the video selector: cover image, duration and name texts inside a
 * LinearLayout root. Only bind is offered, so the caller inflates the tile and passes its root.
 * bind checks the three children in order and returns a binding only when all are present.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * One video tile of the video selector: cover, duration and name.
 */
public final class CommonVideoSelectorItemBinding {
    public final LinearLayout root;
    public final ImageView ivCover;
    public final TextView tvDuration;
    public final TextView tvName;

    public CommonVideoSelectorItemBinding(LinearLayout root, ImageView ivCover, TextView tvDuration, TextView tvName) {
        this.root = root;
        this.ivCover = ivCover;
        this.tvDuration = tvDuration;
        this.tvName = tvName;
    }

    public static CommonVideoSelectorItemBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.iv_cover;
        ImageView ivCover = MathUtils.findChildViewById(root, id);
        if (ivCover != null) {
            id = R.id.tv_duration;
            TextView tvDuration = MathUtils.findChildViewById(root, id);
            if (tvDuration != null) {
                id = R.id.tv_name;
                TextView tvName = MathUtils.findChildViewById(root, id);
                if (tvName != null) {
                    // All three views were found; root has to be a LinearLayout for the cast.
                    return new CommonVideoSelectorItemBinding((LinearLayout) root, ivCover, tvDuration, tvName);
                }
            }
        }
        // With tv_duration missing, for example, id is R.id.tv_duration here and its resource name
        // closes the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
