/*
 * Wraps a group title row of the notification settings: bind looks for the tv_context text view
 * under the given root and casts the root to LinearLayout.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * A group title in the notification settings.
 */
public final class SettingNotificationItemTitleBinding {
    public final LinearLayout root;
    public final TextView tvContext;

    public SettingNotificationItemTitleBinding(LinearLayout root, TextView tvContext) {
        this.root = root;
        this.tvContext = tvContext;
    }

    public static SettingNotificationItemTitleBinding bind(View root) {
        int id;
        id = R.id.tv_context;
        TextView tvContext = MathUtils.findChildViewById(root, id);
        // A missing tv_context never yields a null field: the method throws a NullPointerException
        // whose message carries the id's full resource name.
        if (tvContext != null) {
            return new SettingNotificationItemTitleBinding((LinearLayout) root, tvContext);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
