/*
 * Supplies the subscribe-dialog texts shown when a publish-date change is blocked; each method
 * picks renewal wording when expired is true and first-purchase wording otherwise. Passing id 1 to
 * the parent makes its obtainSubscribeDirect return true, so the subscribe button opens the VIP
 * center path.
 */
package com.selmetia.selmetia.common.dialog.manager;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;

public final class CommonVipDialogManager$EditPublishDateContent extends CommonVipDialogManager$TeamOrCustomContent {
    public final boolean expired;

    public CommonVipDialogManager$EditPublishDateContent(boolean expired) {
        // Id 1 has no upgrade case in the parent, so the upgrade title and body fall through to
        // the parent's defaults.
        super(VipRequireType.Any, (byte) 1);
        this.expired = expired;
    }

    @Override
    public final String obtainSubscribeTitle() {
        return this.expired ? "您的VIP已到期" : "您尚未开通VIP功能";
    }

    @Override
    public final String obtainSubscribeButtonText() {
        return this.expired ? "立即续费VIP" : "立即开通VIP";
    }

    @Override
    public final Spanned obtainSubscribeContent() {
        String content;
        if (this.expired) {
            content = "不可更改发布日期，续费VIP即可更改发布日期";
        } else {
            content = "不可更改发布日期，开通VIP即可更改发布日期";
        }
        return new SpannableStringBuilder(content);
    }
}
