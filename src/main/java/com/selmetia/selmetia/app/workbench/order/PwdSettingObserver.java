package com.selmetia.selmetia.app.workbench.order;

import android.view.View;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;

import org.dranetix.openid.ToastHelper;

/**
 * Shared API observer; the class id selects which success handling runs.
 */
public final class PwdSettingObserver extends APIObserver {
    /**
     * Only 0 and 1 are explicit. Any other id takes the default branch, which expects a
     * RemarkTemplateEditActivity$3 target.
     */
    private final byte classId;
    private final Object target;

    public PwdSettingObserver(Object obj, byte b) {
        this.classId = b;
        this.target = obj;
    }

    public final void onSuccess(Object result) {
        byte b = this.classId;
        Object obj = this.target;
        switch (b) {
            // Same handling as the success path inside PwdSettingActivity.
            case 0:
                ToastHelper.show("操作成功");
                ((PwdSettingActivity) obj).finish();
                return;
            // Hides the cover lock layout.
            case 1:
                ((OrderBaseInfoHolder) ((CommonConfirmParcel) obj).owner).mLlCoverMaskLock.setVisibility(View.GONE);
                ToastHelper.show("解锁成功");
                return;
            default:
                ToastHelper.show("删除成功");
                ((RemarkTemplateEditActivity$3) obj).this$0.finish();
                return;
        }
    }
}
