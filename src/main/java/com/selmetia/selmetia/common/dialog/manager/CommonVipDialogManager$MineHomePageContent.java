/*
 * Describes the dialog for a user who has not opened a website yet: fixed subscribe title, button
 * text and body, plus a link button. It extends ModelCache directly with required type Any and
 * keeps the caller's context.
 */
package com.selmetia.selmetia.common.dialog.manager;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;

public final class CommonVipDialogManager$MineHomePageContent extends ModelCache {
    public final Context context;

    public CommonVipDialogManager$MineHomePageContent(Context context) {
        super(VipRequireType.Any);
        this.context = context;
    }

    @Override
    public final CommonVipDialog.ButtonProps obtainLinkButtonProps() {
        // The link button is a ModelCache built from this content and selector 20;
        // PreviewMiniAppContent uses 21 for its own link button.
        return new ModelCache(this, (byte) 20);
    }

    @Override
    public final String obtainSubscribeTitle() {
        return "您尚未开通网站";
    }

    @Override
    public final String obtainSubscribeButtonText() {
        return "立即开通VIP";
    }

    @Override
    public final Spanned obtainSubscribeContent() {
        return new SpannableStringBuilder("进入VIP中心开通后，即可使用");
    }
}
