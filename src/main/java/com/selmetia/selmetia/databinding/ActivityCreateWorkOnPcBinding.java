package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;
import android.widget.Button;

/**
 * Keeps only the back button; the root passed in is not stored.
 */
public final class ActivityCreateWorkOnPcBinding {
    public final Button btnBack;

    public ActivityCreateWorkOnPcBinding(ViewGroup rootView, Button btnBack) {
        this.btnBack = btnBack;
    }
}
