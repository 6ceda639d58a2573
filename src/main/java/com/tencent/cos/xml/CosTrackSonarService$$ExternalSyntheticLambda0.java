package com.tencent.cos.xml;

import android.os.Bundle;

import com.selmetia.selmetia.pages.user.story.UserStoryEditActivity;
import com.selmetia.selmetia.pages.user.story.dialog.UserStorySampleTipsDialog;
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard;

/**
 * A step run on a tap, told apart by classId:
 * - 14: the story link editor's sample tips link shows how to copy an article's link;
 * - 17: the image traffic dialog's positive button opens the traffic purchase for a VIP, else the
 *   VIP center.
 */
public final class CosTrackSonarService$$ExternalSyntheticLambda0 implements Runnable {

    public final Object owner;
    public final byte classId;

    public CosTrackSonarService$$ExternalSyntheticLambda0(Object owner, byte classId) {
        this.owner = owner;
        this.classId = classId;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 14: {
                UserStoryEditActivity activity = (UserStoryEditActivity) this.owner;
                UserStorySampleTipsDialog dialog = new UserStorySampleTipsDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "如何获取文章链接");
                bundle.putString("content", "在微信中打开公众号文章，点击右上角「···」，选择「复制链接」，再粘贴到输入框中");
                dialog.setArguments(bundle);
                dialog.show(activity.getSupportFragmentManager(), "");
                return;
            }
            default: {
                BuiltinImageUploadGuard guard = (BuiltinImageUploadGuard) this.owner;
                BuiltinImageUploadGuard.navToVipTargetOrCenter(guard.activity, "/storageAndTraffic/purchase?target=imageTraffic");
            }
        }
    }
}
