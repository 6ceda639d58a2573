/*
 * Base content for the mini-app dialogs: it requires type Any, keeps the caller's context and
 * supplies a link button, and is left non-final so MineMiniProgramContent can override its texts.
 */
package com.selmetia.selmetia.common.dialog.manager;

import android.content.Context;

import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;

public class CommonVipDialogManager$PreviewMiniAppContent extends ModelCache {
    public final Context context;

    public CommonVipDialogManager$PreviewMiniAppContent(Context context) {
        super(VipRequireType.Any);
        this.context = context;
    }

    @Override
    public final CommonVipDialog.ButtonProps obtainLinkButtonProps() {
        // Declared final, so subclasses keep this link button unchanged.
        return new ModelCache(this, (byte) 21);
    }
}
