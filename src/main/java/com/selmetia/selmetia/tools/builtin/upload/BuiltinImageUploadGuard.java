/*
 * Gates an image upload behind a chain of asynchronous checks kept in steps. Callers queue checks
 * with the require methods, then start the chain with runFrom, and onPass runs only if every check
 * calls its continuation. The size-based check is a StorageGate that fetches storage info. When
 * space or image traffic is short, it opens one of the two limit dialogs instead of continuing.
 * Both dialogs pick their text and positive button from the session user's VIP flag.
 */
package com.selmetia.selmetia.tools.builtin.upload;

import android.content.Context;
import android.text.Html;

import androidx.fragment.app.FragmentManager;

import com.hihonor.push.sdk.c$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.business.StorageLimitDialog;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.tencent.cos.xml.CosTrackSonarService$$ExternalSyntheticLambda0;

import io.socket.parseqs.ParseQS;

import java.util.ArrayList;

import kotlin.collections.AbstractCollectionExternalSyntheticLambda0;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BuiltinImageUploadGuard {

    public final SelmeTiaActivity activity;
    /**
     * Each entry is a Function1 that takes a continuation Function0 and calls it only when its
     * check passes; runFrom casts every entry to this shape.
     */
    public final ArrayList steps = new ArrayList();

    public BuiltinImageUploadGuard(SelmeTiaActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the storage quota blocks an upload; the path goes to the positive-button
     * callback together with this guard.
     */
    public final void showStorageDialog(String path) {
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
        dialog.positiveRun = new c$$ExternalSyntheticLambda1(this, path, (byte) 17);
        FragmentManager fm = activity.getSupportFragmentManager();
        // getClass() throws if the fragment manager is null, so the dialog is never shown without
        // one.
        fm.getClass();
        dialog.show(fm, "");
    }

    public final void requireBaseCheck() {
        AbstractCollectionExternalSyntheticLambda0 lambda = new AbstractCollectionExternalSyntheticLambda0(this, (byte) 20);
        steps.add(lambda);
    }

    public final void requireBaseCheckWithSize(long size) {
        // Kind 0 makes the gate compare size, in bytes, against the storage and image traffic
        // quotas in StorageDecision.
        StorageGate lambda = new StorageGate(this, size, (byte) 0);
        steps.add(lambda);
    }

    // Runs the queued checks one after another, then onPass once all have passed.
    public final void runFrom(int index, Function0 onPass) {
        // An empty steps list runs onPass at once. With two steps, runFrom(0) runs step 0, whose
        // continuation calls runFrom(1); that runs step 1, whose continuation calls runFrom(2) and
        // then onPass. A step that shows a dialog instead stops the chain there.
        if (index >= steps.size()) {
            onPass.invoke();
            return;
        }
        Function1 step = (Function1) steps.get(index);
        step.invoke((Function0) () -> {
            runFrom(index + 1, onPass);
            return Unit.INSTANCE;
        });
    }

    public final void showImageDialog() {
        boolean isVip = Session.sSession.getUserInfo().isVip();
        String content = isVip
                ? "您当前图片流量不足，请<font color='#333333'>「扩容」</font>后上传"
                : "您当前图片流量不足，升级VIP后<font color='#333333'>「获取更多额度和服务」</font>";
        String positive = isVip ? "扩容" : "升级VIP";
        StorageLimitDialog dialog = new StorageLimitDialog();
        dialog.title = "上传流量不足";
        dialog.content = Html.fromHtml(content);
        dialog.negative = "取消";
        dialog.positive = positive;
        dialog.positiveRun = new CosTrackSonarService$$ExternalSyntheticLambda0(this, (byte) 17);
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.getClass();
        dialog.show(fm, "");
    }

    public static void navToVipTargetOrCenter(Context context, String targetUrl) {
        // Non-VIP users go to the VIP center. VIP users reach targetUrl in a web view, unless the
        // team check on the storage module returns true, which ends the call with no navigation.
        if (!Session.sSession.getUserInfo().isVip()) {
            MyVipActivity.start(context, ParseQS.url("/vip/v2/new/center?entrance=80000"));
            return;
        }
        if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().STORAGE_MODULE)) {
            return;
        }
        WebViewActivity.start(context, ParseQS.url(targetUrl));
    }
}
