/*
 * Shows the series-price guide as an annotation-configured dialog fragment (dark background, guide
 * animation, dismiss on root click) whose soft input mode is always hidden, so opening it does not
 * bring up the keyboard.
 */
package com.selmetia.selmetia.main.guide;

import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBDialogFragment;

@PBDialogFragment.Configuration(
        layout = R.layout.guide_series_price,
        background = 0xFF2A2A2A,
        animations = R.style.animations_dialog_guide,
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
        clickRootDismiss = true
)
public class SeriesPriceGuideFragment extends PBDialogFragment {

    public static void show(FragmentManager fm) {
        new SeriesPriceGuideFragment().show(fm, "");
    }
}
