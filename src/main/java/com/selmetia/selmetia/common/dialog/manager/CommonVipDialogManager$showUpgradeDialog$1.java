/*
 * Supplies the title, body and buttons of a VIP dialog by forwarding to one content object, in
 * either upgrade or subscribe mode. The mode decides which content texts are read and which
 * primary button is built, while the link button comes from the content in both modes. Closing the
 * dialog runs onClose, which does nothing.
 */
package com.selmetia.selmetia.common.dialog.manager;

import android.content.Context;

import android.text.Spanned;

import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;

public final class CommonVipDialogManager$showUpgradeDialog$1 implements CommonVipDialog.Parcel {
    public final byte $r8$classId;
    public final Context $context;
    public final Entrance $entrance;

    private void onClose() {
    }

    /**
     * The (content, entrance, context) argument order builds subscribe mode; the (content,
     * context, entrance) order builds upgrade mode.
     */
    public CommonVipDialogManager$showUpgradeDialog$1(ModelCache content, Entrance entrance, Context context) {
        this.$r8$classId = 1;
        this.$content = content;
        this.$entrance = entrance;
        this.$context = context;
    }

    public final ModelCache $content;

    public CommonVipDialogManager$showUpgradeDialog$1(ModelCache content, Context context, Entrance entrance) {
        this.$r8$classId = 0;
        this.$content = content;
        this.$context = context;
        this.$entrance = entrance;
    }

    // 0: upgrade dialog, 1: subscribe dialog

    @Override
    public String obtainTitle() {
        // Any id other than 0 is treated as subscribe mode, here and in the other overrides.
        return this.$r8$classId == 0 ? this.$content.obtainUpgradeTitle() : this.$content.obtainSubscribeTitle();
    }

    @Override
    public Spanned obtainContent() {
        return this.$r8$classId == 0 ? this.$content.obtainUpgradeContent() : this.$content.obtainSubscribeContent();
    }

    @Override
    public CommonVipDialog.ButtonProps obtainPrimaryButtonProps() {
        // The argument order picks the button: (context, entrance, content) upgrades, (content,
        // entrance, context) subscribes.
        return this.$r8$classId == 0
                ? new CommonVipDialogManager$showUpgradeDialog$1$obtainPrimaryButtonProps$1(this.$context, this.$entrance, this.$content)
                : new CommonVipDialogManager$showUpgradeDialog$1$obtainPrimaryButtonProps$1(this.$content, this.$entrance, this.$context);
    }

    @Override
    public CommonVipDialog.ButtonProps obtainLinkButtonProps() {
        // Returns whatever the content gives, so each content class decides the link button;
        // MineHomePageContent, for example, builds one with selector 20.
        return this.$content.obtainLinkButtonProps();
    }

    @Override
    public void onDialogClose() {
        onClose();
    }
}
