/*
 * Reuses the mini-app preview content, including its context and link button, but replaces the
 * subscribe title, button text and body with wording for a user without a mini program.
 */
package com.selmetia.selmetia.common.dialog.manager;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class CommonVipDialogManager$MineMiniProgramContent extends CommonVipDialogManager$PreviewMiniAppContent {
    public CommonVipDialogManager$MineMiniProgramContent(Context context) {
        super(context);
    }

    @Override
    public final String obtainSubscribeButtonText() {
        return "立即开通VIP";
    }

    @Override
    public final boolean obtainSubscribeDirect() {
        return true;
    }

    @Override
    public final String obtainSubscribeTitle() {
        return "您尚未开通小程序";
    }

    @Override
    public final Spanned obtainSubscribeContent() {
        return new SpannableStringBuilder("升级VIP会员，即可获得专属小程序");
    }
}
