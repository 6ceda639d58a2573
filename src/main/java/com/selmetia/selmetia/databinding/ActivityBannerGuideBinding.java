/*
 * Inflates activity_banner_guide with no parent and binds its five child views. inflate is the
 * only way in, since bind is private. bind checks iv_guide_img, toolbar, tv_guide_content,
 * tv_guide_option and tv_guide_title in that order and throws at the first one not found;
 * otherwise it casts the root to LinearLayout. The fields are public and final, and set only in
 * the constructor.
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
 * One guide banner: picture, title, text and the action button under an optional toolbar.
 */
public final class ActivityBannerGuideBinding {
    /**
     * The root of the inflated layout; this class never attaches it to a parent, so callers place
     * it themselves.
     */
    public final LinearLayout root;
    public final ImageView ivGuideImg;
    /**
     * Typed as a plain View, so any widget with the id toolbar satisfies the lookup.
     */
    public final View toolbar;
    public final TextView tvGuideContent;
    public final TextView tvGuideOption;
    public final TextView tvGuideTitle;

    /**
     * Public and unchecked: a caller who builds one directly can pass nulls that bind would have
     * rejected.
     */
    public ActivityBannerGuideBinding(LinearLayout root, ImageView ivGuideImg, View toolbar, TextView tvGuideContent, TextView tvGuideOption, TextView tvGuideTitle) {
        this.root = root;
        this.ivGuideImg = ivGuideImg;
        this.toolbar = toolbar;
        this.tvGuideContent = tvGuideContent;
        this.tvGuideOption = tvGuideOption;
        this.tvGuideTitle = tvGuideTitle;
    }

    public static ActivityBannerGuideBinding inflate(LayoutInflater inflater) {
        // With a null parent, no container supplies layout params and the returned root is
        // detached.
        return bind(inflater.inflate(R.layout.activity_banner_guide, null, false));
    }

    private static ActivityBannerGuideBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.iv_guide_img;
        ImageView ivGuideImg = MathUtils.findChildViewById(root, id);
        if (ivGuideImg != null) {
            id = R.id.toolbar;
            View toolbar = MathUtils.findChildViewById(root, id);
            if (toolbar != null) {
                id = R.id.tv_guide_content;
                TextView tvGuideContent = MathUtils.findChildViewById(root, id);
                if (tvGuideContent != null) {
                    id = R.id.tv_guide_option;
                    TextView tvGuideOption = MathUtils.findChildViewById(root, id);
                    if (tvGuideOption != null) {
                        id = R.id.tv_guide_title;
                        TextView tvGuideTitle = MathUtils.findChildViewById(root, id);
                        if (tvGuideTitle != null) {
                            // Reached only when all five lookups succeed; the LinearLayout cast
                            // throws ClassCastException for any other root type.
                            return new ActivityBannerGuideBinding((LinearLayout) root, ivGuideImg, toolbar, tvGuideContent, tvGuideOption, tvGuideTitle);
                        }
                    }
                }
            }
        }
        // The message is the prefix joined to the resource name, a name of the form
        // package:id/tv_guide_title when the title view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
