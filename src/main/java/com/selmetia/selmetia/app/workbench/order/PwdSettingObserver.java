/*
 * Serves as one API observer for three success handlers chosen by the byte id given with the
 * target: 0 toasts and closes a PwdSettingActivity, 1 unlocks through a CommonConfirmParcel, and
 * any other id toasts and closes the activity reached from a RemarkTemplateEditActivity$3 target.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.view.View;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;

import org.dranetix.openid.ToastHelper;

/**
 * Shared API observer; the class id selects which success handling runs.
 */
public final class PwdSettingObserver extends APIObserver {
    private final byte classId;
    private final Object target;

    public PwdSettingObserver(Object target, byte classId) {
        this.classId = classId;
        this.target = target;
    }

    public final void onSuccess(Object result) {
        switch (this.classId) {
            case 0:
                ToastHelper.show("操作成功");
                ((PwdSettingActivity) target).finish();
                return;
            // Hides the cover lock layout.
            case 1:
                ((OrderBaseInfoHolder) ((CommonConfirmParcel) target).owner).mLlCoverMaskLock.setVisibility(View.GONE);
                ToastHelper.show("解锁成功");
                return;
            default:
                ToastHelper.show("删除成功");
                ((RemarkTemplateEditActivity$3) target).this$0.finish();
                return;
        }
    }
}
