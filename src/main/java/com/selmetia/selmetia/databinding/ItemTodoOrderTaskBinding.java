/*
 * Binds one order row of the to-do lists: the avatar image, the remain_tip view, and five
 * PBTextView fields for content, date, name, promotion type and time, all under a LinearLayout
 * root. bind is the only factory declared here and works on a view the caller has already
 * inflated. It checks the seven views in nested order and returns a binding only when all are
 * present; otherwise it throws for the first one not found.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

/**
 * One order row of the to-do task lists: customer avatar and name, state, date and time, a
 * today marker and the promotion badge.
 */
public final class ItemTodoOrderTaskBinding {
    public final LinearLayout root;
    public final ImageView ivAvatar;
    /**
     * Held as a plain View, so any view type found under remain_tip satisfies the lookup.
     */
    public final View remainTip;
    public final PBTextView tvContent;
    public final PBTextView tvDate;
    public final PBTextView tvName;
    public final PBTextView tvPromotionType;
    public final PBTextView tvTime;

    /**
     * Public and unchecked, unlike bind, which never passes a null view.
     */
    public ItemTodoOrderTaskBinding(LinearLayout root, ImageView ivAvatar, View remainTip, PBTextView tvContent, PBTextView tvDate, PBTextView tvName, PBTextView tvPromotionType, PBTextView tvTime) {
        this.root = root;
        this.ivAvatar = ivAvatar;
        this.remainTip = remainTip;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvName = tvName;
        this.tvPromotionType = tvPromotionType;
        this.tvTime = tvTime;
    }

    /**
     * Callers inflate the layout themselves and pass its root here, since this is the class's only
     * factory.
     */
    public static ItemTodoOrderTaskBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.iv_avatar;
        ImageView ivAvatar = MathUtils.findChildViewById(root, id);
        if (ivAvatar != null) {
            id = R.id.remain_tip;
            View remainTip = MathUtils.findChildViewById(root, id);
            if (remainTip != null) {
                id = R.id.tv_content;
                PBTextView tvContent = MathUtils.findChildViewById(root, id);
                if (tvContent != null) {
                    id = R.id.tv_date;
                    PBTextView tvDate = MathUtils.findChildViewById(root, id);
                    if (tvDate != null) {
                        id = R.id.tv_name;
                        PBTextView tvName = MathUtils.findChildViewById(root, id);
                        if (tvName != null) {
                            id = R.id.tv_promotion_type;
                            PBTextView tvPromotionType = MathUtils.findChildViewById(root, id);
                            if (tvPromotionType != null) {
                                id = R.id.tv_time;
                                PBTextView tvTime = MathUtils.findChildViewById(root, id);
                                if (tvTime != null) {
                                    // Seven nested checks lead here; the root must be a
                                    // LinearLayout, or this cast fails.
                                    return new ItemTodoOrderTaskBinding((LinearLayout) root, ivAvatar, remainTip, tvContent, tvDate, tvName, tvPromotionType, tvTime);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with tv_date missing, the deeper checks never run and the message names
        // tv_date.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
