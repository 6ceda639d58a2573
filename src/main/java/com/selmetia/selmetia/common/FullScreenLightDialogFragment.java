/*
 * Dialog fragment base that applies the light dialog style with STYLE_NORMAL in onCreate; layout
 * inflation and view helpers come from BaseDialogFragment.
 */
package com.selmetia.selmetia.common;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selmetia.selmetia.R;

public abstract class FullScreenLightDialogFragment extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFragmentLight);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
