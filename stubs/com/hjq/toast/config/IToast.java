// Stand-in for the Toaster library's toast interface (com.hjq.toast.config.IToast).
package com.hjq.toast.config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public interface IToast {
    void show();

    void cancel();

    void setText(CharSequence text);

    void setView(View view);

    void setDuration(int duration);

    void setGravity(int gravity, int xOffset, int yOffset);

    void setMargin(float horizontalMargin, float verticalMargin);

    // The text view of a toast layout: the view itself, or the first TextView inside it.
    static TextView findMessageView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findMessageView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
