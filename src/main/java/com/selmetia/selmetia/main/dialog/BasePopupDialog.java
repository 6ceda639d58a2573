/*
 * Base for popup dialogs that fixes a 0.3 background shadow and the drop-in popup animation style
 * for subclasses.
 */
package com.selmetia.selmetia.main.dialog;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBDialogFragment;

/**
 * 弹窗基类
 */
public abstract class BasePopupDialog extends PBDialogFragment {

    @Override
    protected float obtainShadow() {
        return 0.3f;
    }

    @Override
    protected int obtainAnimations() {
        return R.style.animations_popup_in_drop_out;
    }
}
