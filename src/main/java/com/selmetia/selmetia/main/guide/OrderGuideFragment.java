/*
 * Shows the order guide as a dialog fragment, configured entirely through the annotation (layout,
 * dark background, guide animation, dismiss on root click), and attached by show() with an empty
 * tag.
 */
package com.selmetia.selmetia.main.guide;

import android.support.v4.app.FragmentManager;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBDialogFragment;

@PBDialogFragment.Configuration(
        layout = R.layout.guide_order,
        background = 0xFF2A2A2A,
        animations = R.style.animations_dialog_guide,
        clickRootDismiss = true
)
public class OrderGuideFragment extends PBDialogFragment {

    public static void show(FragmentManager fm) {
        new OrderGuideFragment().show(fm, "");
    }
}
