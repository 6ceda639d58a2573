/*
 * Wraps the inflated notice settings layout, holding its root and its two row containers so
 * callers reach them without further lookups; inflate builds the view, and bind checks that both
 * rows exist before the binding is made.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * 通知: the SMS notice and notification setting rows.
 */
public final class ActivitySettingNoticeBinding {
    public final LinearLayout root;
    public final LinearLayout llNotice;
    public final LinearLayout llSmsNotice;

    public ActivitySettingNoticeBinding(LinearLayout root, LinearLayout llNotice, LinearLayout llSmsNotice) {
        this.root = root;
        this.llNotice = llNotice;
        this.llSmsNotice = llSmsNotice;
    }

    /**
     * Inflates activity_setting_notice; attachToParent is passed on to the inflater.
     */
    public static ActivitySettingNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with parent only for its layout parameters and not attached; it is attached
        // just below, and only when asked, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_setting_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static ActivitySettingNoticeBinding bind(View root) {
        // Holds the id last looked up, so the exception below names the first required view that
        // came back null.
        int id;
        id = R.id.ll_notice;
        LinearLayout llNotice = MathUtils.findChildViewById(root, id);
        if (llNotice != null) {
            id = R.id.ll_sms_notice;
            LinearLayout llSmsNotice = MathUtils.findChildViewById(root, id);
            if (llSmsNotice != null) {
                return new ActivitySettingNoticeBinding((LinearLayout) root, llNotice, llSmsNotice);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
