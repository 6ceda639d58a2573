/*
 * Holds the views of one to-do task row and builds them from a row root the caller has already
 * inflated. bind looks up the icon, content, not-finished and title views in that order and stops
 * at the first lookup that returns null. Only when all four are found does it cast the root to
 * LinearLayout and pass everything to the constructor.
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
 * One to-do task row: icon, title, description and the button that opens the task.
 */
public final class ItemTodoTaskBinding {
    public final LinearLayout root;
    public final ImageView ivIcon;
    public final PBTextView tvContent;
    public final PBTextView tvNotFinish;
    public final PBTextView tvTitle;

    public ItemTodoTaskBinding(LinearLayout root, ImageView ivIcon, PBTextView tvContent, PBTextView tvNotFinish, PBTextView tvTitle) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvNotFinish = tvNotFinish;
        this.tvTitle = tvTitle;
    }

    /**
     * Public and the only way to build this binding from a view, so the caller inflates the row.
     * The root must itself be a LinearLayout, or the cast in the return throws ClassCastException
     * after all four lookups have passed.
     */
    public static ItemTodoTaskBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.iv_icon;
        ImageView ivIcon = MathUtils.findChildViewById(root, id);
        if (ivIcon != null) {
            id = R.id.tv_content;
            PBTextView tvContent = MathUtils.findChildViewById(root, id);
            if (tvContent != null) {
                id = R.id.tv_not_finish;
                PBTextView tvNotFinish = MathUtils.findChildViewById(root, id);
                if (tvNotFinish != null) {
                    id = R.id.tv_title;
                    PBTextView tvTitle = MathUtils.findChildViewById(root, id);
                    if (tvTitle != null) {
                        return new ItemTodoTaskBinding((LinearLayout) root, ivIcon, tvContent, tvNotFinish, tvTitle);
                    }
                }
            }
        }
        // Reached only after a null lookup. For example, if the icon and content are found but the
        // third lookup returns null, id still holds R.id.tv_not_finish and the message names that
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
