package com.selmetia.selmetia.common.dialog.manager;

import android.content.Context;

import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;

/**
 * Holds the content, entrance and context that the upgrade dialog's callbacks use.
 */
public final class CommonVipDialogManager$showUpgradeDialog$1 {
    public final byte $r8$classId;
    public final Context $context;
    public final Entrance $entrance;

    private void onClose() {
    }

    /**
     * The order (content, entrance, context) sets tag 1, and (content, context, entrance) sets tag
     * 0. Reordering arguments at a call site changes the tag.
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
}
