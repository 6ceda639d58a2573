/*
 * Inflates activity_link_video_form and binds its thirteen child views. bind checks them in field
 * order, from tv_tips_label to btn_given. It leaves the labeled block at the first one not found
 * and throws naming it; when all are found, it casts the root to LinearLayout. The constructor is
 * public and stores its arguments unchecked, so only instances from inflate or bind are known to
 * hold every view. Each field's id matches its name; for example, ivDisplay comes from
 * R.id.iv_display.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.ShapeButton;

import component.ui.widget.item.setting.impl.TextArrowItemView;

/**
 * 添加视频外链: the type row, the account ID, video ID and link rows (each a clickable row around
 * its value item), the two cover items, the example texts and the confirm button. The value and
 * cover items keep the names the form reads them by (ivDisplay, layoutDisplay, rvClassify, banner,
 * llUsingSkill).
 */
public final class ActivityLinkVideoFormBinding {
    /**
     * The root of the form; bind requires it to be a LinearLayout.
     */
    public final LinearLayout root;
    public final TextView tvTipsLabel;
    /**
     * Bound directly as a TextArrowItemView, whereas clAccountId, clVideoId and clVideoData are
     * ConstraintLayouts.
     */
    public final TextArrowItemView clAccountType;
    /**
     * Each ConstraintLayout is looked up by its own id, separately from the value item that
     * follows it in the lookup order, so a missing wrapper is reported even when its item exists.
     */
    public final ConstraintLayout clAccountId;
    public final TextArrowItemView ivDisplay;
    public final ConstraintLayout clVideoId;
    public final TextArrowItemView layoutDisplay;
    public final ConstraintLayout clVideoData;
    public final TextArrowItemView rvClassify;
    public final TextArrowItemView banner;
    public final TextArrowItemView llUsingSkill;
    public final TextView tvVideoTitle;
    public final TextView tvVideoUrl;
    /**
     * bind only requires a view with the id btn_given, read as the app's ShapeButton type.
     */
    public final ShapeButton btnGiven;

    /**
     * Public and unchecked: direct callers can pass nulls that bind would reject.
     */
    public ActivityLinkVideoFormBinding(LinearLayout root, TextView tvTipsLabel,
            TextArrowItemView clAccountType, ConstraintLayout clAccountId, TextArrowItemView ivDisplay,
            ConstraintLayout clVideoId, TextArrowItemView layoutDisplay, ConstraintLayout clVideoData,
            TextArrowItemView rvClassify, TextArrowItemView banner, TextArrowItemView llUsingSkill,
            TextView tvVideoTitle, TextView tvVideoUrl, ShapeButton btnGiven) {
        this.root = root;
        this.tvTipsLabel = tvTipsLabel;
        this.clAccountType = clAccountType;
        this.clAccountId = clAccountId;
        this.ivDisplay = ivDisplay;
        this.clVideoId = clVideoId;
        this.layoutDisplay = layoutDisplay;
        this.clVideoData = clVideoData;
        this.rvClassify = rvClassify;
        this.banner = banner;
        this.llUsingSkill = llUsingSkill;
        this.tvVideoTitle = tvVideoTitle;
        this.tvVideoUrl = tvVideoUrl;
        this.btnGiven = btnGiven;
    }

    public static ActivityLinkVideoFormBinding inflate(LayoutInflater inflater) {
        // Null parent: the returned root is detached and has not been given layout params by a
        // container.
        return bind(inflater.inflate(R.layout.activity_link_video_form, null, false));
    }

    /**
     * A missing view fails with its resource name.
     */
    public static ActivityLinkVideoFormBinding bind(View root) {
        int id;
        // Every step sets id before its lookup, so a break leaves id at the missing view; for
        // example, a layout without layout_display passes five lookups and fails on the sixth.
        missingId: {
            id = R.id.tv_tips_label;
            TextView tvTipsLabel = MathUtils.findChildViewById(root, id);
            if (tvTipsLabel == null) break missingId;
            id = R.id.cl_account_type;
            TextArrowItemView clAccountType = MathUtils.findChildViewById(root, id);
            if (clAccountType == null) break missingId;
            id = R.id.cl_account_id;
            ConstraintLayout clAccountId = MathUtils.findChildViewById(root, id);
            if (clAccountId == null) break missingId;
            id = R.id.iv_display;
            TextArrowItemView ivDisplay = MathUtils.findChildViewById(root, id);
            if (ivDisplay == null) break missingId;
            id = R.id.cl_video_id;
            ConstraintLayout clVideoId = MathUtils.findChildViewById(root, id);
            if (clVideoId == null) break missingId;
            id = R.id.layout_display;
            TextArrowItemView layoutDisplay = MathUtils.findChildViewById(root, id);
            if (layoutDisplay == null) break missingId;
            id = R.id.cl_video_data;
            ConstraintLayout clVideoData = MathUtils.findChildViewById(root, id);
            if (clVideoData == null) break missingId;
            id = R.id.rv_classify;
            TextArrowItemView rvClassify = MathUtils.findChildViewById(root, id);
            if (rvClassify == null) break missingId;
            id = R.id.banner;
            TextArrowItemView banner = MathUtils.findChildViewById(root, id);
            if (banner == null) break missingId;
            id = R.id.ll_using_skill;
            TextArrowItemView llUsingSkill = MathUtils.findChildViewById(root, id);
            if (llUsingSkill == null) break missingId;
            id = R.id.tv_video_title;
            TextView tvVideoTitle = MathUtils.findChildViewById(root, id);
            if (tvVideoTitle == null) break missingId;
            id = R.id.tv_video_url;
            TextView tvVideoUrl = MathUtils.findChildViewById(root, id);
            if (tvVideoUrl == null) break missingId;
            id = R.id.btn_given;
            // This is the last lookup; passing it means all thirteen views are non-null.
            ShapeButton btnGiven = MathUtils.findChildViewById(root, id);
            if (btnGiven == null) break missingId;
            return new ActivityLinkVideoFormBinding((LinearLayout) root, tvTipsLabel, clAccountType,
                    clAccountId, ivDisplay, clVideoId, layoutDisplay, clVideoData, rvClassify, banner,
                    llUsingSkill, tvVideoTitle, tvVideoUrl, btnGiven);
        }
        // Reached only through a break; the message is the fixed prefix followed by the resource
        // name of id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
