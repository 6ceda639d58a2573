package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * The row that explains how to bind WeChat for notices; the whole row is tapped.
 */
public final class SettingNotificationItemHowToBindWechatBinding {
    public final LinearLayout root;

    public SettingNotificationItemHowToBindWechatBinding(LinearLayout root) {
        this.root = root;
    }

    public static SettingNotificationItemHowToBindWechatBinding bind(View root) {
        return new SettingNotificationItemHowToBindWechatBinding((LinearLayout) root);
    }
}
