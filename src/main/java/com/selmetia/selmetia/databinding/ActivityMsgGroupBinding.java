/*
 * Holds one view reference, a FrameLayout named fragmentContainer, set once by the constructor and
 * read as a public final field.
 */
package com.selmetia.selmetia.databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

public final class ActivityMsgGroupBinding {
    public final FrameLayout fragmentContainer;

    public ActivityMsgGroupBinding(LinearLayoutCompat rootView, FrameLayout fragmentContainer) {
        this.fragmentContainer = fragmentContainer;
    }
}
