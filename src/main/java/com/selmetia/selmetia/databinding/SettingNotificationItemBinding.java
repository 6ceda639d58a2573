/*
 * Holds one notification-settings row, with its switch, subtitle and title, built from a row root
 * the caller has already inflated. bind looks up the switch, subtitle and title in that order and
 * builds the binding only when all three are found. It throws with the resource name of the first
 * one missing.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * One switch row of the notification settings: title, subtitle and switch.
 */
public final class SettingNotificationItemBinding {
    public final LinearLayout root;
    public final SwitchCompat swNotification;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    public SettingNotificationItemBinding(LinearLayout root, SwitchCompat swNotification, TextView tvSubtitle, TextView tvTitle) {
        this.root = root;
        this.swNotification = swNotification;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Public and the only builder here, so the caller inflates the row and passes its root.
     */
    public static SettingNotificationItemBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.sw_notification;
        SwitchCompat swNotification = MathUtils.findChildViewById(root, id);
        if (swNotification != null) {
            id = R.id.tv_subtitle;
            TextView tvSubtitle = MathUtils.findChildViewById(root, id);
            if (tvSubtitle != null) {
                id = R.id.tv_title;
                TextView tvTitle = MathUtils.findChildViewById(root, id);
                if (tvTitle != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException
                    // after all three lookups pass.
                    return new SettingNotificationItemBinding((LinearLayout) root, swNotification, tvSubtitle, tvTitle);
                }
            }
        }
        // For example, if the switch is found but tv_subtitle is not, id still holds
        // R.id.tv_subtitle, and tv_title is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
