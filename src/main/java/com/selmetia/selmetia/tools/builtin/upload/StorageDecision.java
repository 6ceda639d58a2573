/*
 * Decides, from the storage info fetched by StorageGate, whether an upload of a given byte size
 * may go on; kind 0 serves an image guard and any other kind a video guard. Storage is checked
 * first, then image or video traffic. next runs only when both pass; otherwise a limit dialog
 * opens and next is never called, which halts the guard's step chain.
 */
package com.selmetia.selmetia.tools.builtin.upload;

import android.text.Html;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.api.server.Storage;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.business.StorageLimitDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StorageDecision implements Function1 {
    private final byte kind;
    private final Function0 next;
    private final Object owner;
    private final long size;

    public StorageDecision(long size, Object owner, Function0 next, byte kind) {
        this.kind = kind;
        this.size = size;
        this.owner = owner;
        this.next = next;
    }

    @Override
    public final Object invoke(Object arg) {
        byte b = this.kind;
        boolean blocked = true;
        Unit unit = Unit.INSTANCE;
        Function0 next = this.next;
        Object owner = this.owner;
        long size = this.size;
        if (b == 0) {
            BuiltinImageUploadGuard guard = (BuiltinImageUploadGuard) owner;
            Storage.StorageInfo info = (Storage.StorageInfo) arg;
            // quotas are multiplied by 1048576 to compare with the byte size
            if (info.is_storage_expired != 1 && size <= info.can_use_storage * 1048576L) {
                blocked = false;
            }
            if (blocked) {
                guard.showStorageDialog("/storageAndTraffic/manage");
            } else {
                // Reset so that the traffic check, like the storage check, starts out blocked and
                // passes only if both of its conditions hold.
                blocked = true;
                if (info.is_image_traffic_expired != 1 && size <= info.can_use_image_traffic * 1048576L) {
                    blocked = false;
                }
                if (blocked) {
                    guard.showImageDialog();
                } else {
                    next.invoke();
                }
            }
        } else {
            // The video branch keeps the same order, but it builds the storage dialog inline and
            // uses the video traffic fields.
            BuiltinVideoUploadGuard guard2 = (BuiltinVideoUploadGuard) owner;
            Storage.StorageInfo info2 = (Storage.StorageInfo) arg;
            if (info2.is_storage_expired != 1 && size <= info2.can_use_storage * 1048576L) {
                blocked = false;
            }
            if (blocked) {
                boolean isVip = Session.sSession.getUserInfo().isVip();
                String content = isVip
                        ? "您当前存储空间不足，点击<font color='#333333'>「设置」</font>管理存储空间"
                        : "您当前存储空间不足，升级VIP后<font color='#333333'>「获取更多额度和服务」</font>";
                String positive = isVip ? "设置" : "升级VIP";
                StorageLimitDialog dialog = new StorageLimitDialog();
                dialog.title = "存储空间不足";
                dialog.content = Html.fromHtml(content);
                dialog.negative = "取消";
                dialog.positive = positive;
                // "设置" manages storage for a VIP; others go to the VIP center.
                dialog.positiveRun = () -> guard2.navToVipTargetOrCenter("/storageAndTraffic/manage", "/vip/v2/new/center?entrance=80000");
                FragmentManager fm = guard2.activity.getSupportFragmentManager();
                // Throws if the fragment manager is null, before the dialog can be shown.
                fm.getClass();
                dialog.show(fm, "");
            } else {
                blocked = true;
                if (info2.is_video_traffic_expired != 1 && size <= info2.can_use_video_traffic * 1048576L) {
                    blocked = false;
                }
                if (blocked) {
                    // When video traffic is short, the info's video_expire_day goes to the guard's
                    // dialog, with null as the second argument.
                    guard2.showVideoTrafficExpireDialog(info2.video_expire_day, null);
                } else {
                    next.invoke();
                }
            }
        }
        return unit;
    }
}
