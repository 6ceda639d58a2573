/*
 * Implements the primary dialog button in two modes, chosen by which constructor is used: an
 * upgrade button with fixed text, and a subscribe button whose text comes from the content. Both
 * modes open MyVipActivity with a URL built through ParseQS.url. The entrance code is always in
 * the query, and the upgrade mode also adds the content's required type. Content, context and
 * entrance are fixed at construction and never change.
 */
package com.selmetia.selmetia.common.dialog.manager;

import android.content.Context;

import androidx.core.os.BundleKt$$ExternalSyntheticOutline0;

import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;

import io.socket.parseqs.ParseQS;

public final class CommonVipDialogManager$showUpgradeDialog$1$obtainPrimaryButtonProps$1 implements CommonVipDialog.ButtonProps {
    // 0: upgrade button, 1: subscribe button
    public final byte $r8$classId;
    public final Context $context;
    public final Entrance $entrance;

    public CommonVipDialogManager$showUpgradeDialog$1$obtainPrimaryButtonProps$1(Context context, Entrance entrance, ModelCache content) {
        this.$r8$classId = 0;
        this.$context = context;
        this.$entrance = entrance;
        this.$content = content;
    }

    public CommonVipDialogManager$showUpgradeDialog$1$obtainPrimaryButtonProps$1(ModelCache content, Entrance entrance, Context context) {
        this.$r8$classId = 1;
        this.$content = content;
        this.$entrance = entrance;
        this.$context = context;
    }

    public final ModelCache $content;

    @Override // com.selmetia.selmetia.common.dialog.CommonVipDialog.ButtonProps
    public final String text() {
        switch (this.$r8$classId) {
            case 0:
                return "立即升级";
            default:
                return this.$content.obtainSubscribeButtonText();
        }
    }

    @Override // com.selmetia.selmetia.common.dialog.CommonVipDialog.ButtonProps
    public final void onClick() {
        switch (this.$r8$classId) {
            case 0:
                // The cast relies on the content's cache field holding a VipRequireType; any other
                // object makes it throw ClassCastException.
                MyVipActivity.start(this.$context,
                        ParseQS.url("/vip/v2/center?entrance=" + this.$entrance.getCode() + "&vipType="
                        + ((VipRequireType) this.$content.cache).getCode()));
                return;
            default:
                // Subscribe mode asks the content where to go: a direct subscription opens the VIP
                // center with only the entrance code, and any other answer opens the personal VIP
                // home page.
                MyVipActivity.start(this.$context,
                        ParseQS.url(this.$content.obtainSubscribeDirect()
                        ? BundleKt$$ExternalSyntheticOutline0.m("/vip/v2/center?entrance=", this.$entrance.getCode())
                        : BundleKt$$ExternalSyntheticOutline0.m("/vip/v2/personal/home?entrance=", this.$entrance.getCode())));
                return;
        }
    }
}
