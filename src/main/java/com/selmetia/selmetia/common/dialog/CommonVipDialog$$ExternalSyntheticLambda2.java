package com.selmetia.selmetia.common.dialog;

import android.view.View;

import com.selmetia.selmetia.pages.message.report.ReportActivity;

import org.dranetix.openid.a;

/**
 * Click listeners told apart by kind: 7 the dropdown popup's backdrop (closes it when the popup
 * closes on outside clicks), 8 the filter panel's mask (closes the panel), 9 the filter panel's
 * extra row (runs its runnable), 20 the report screen's submit.
 */
public final class CommonVipDialog$$ExternalSyntheticLambda2 implements View.OnClickListener {
    public final Object f$0;
    public final byte kind;

    public CommonVipDialog$$ExternalSyntheticLambda2(Object target, byte kind) {
        this.f$0 = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7: {
                CommonDropdownPopupDialog dialog = (CommonDropdownPopupDialog) f$0;
                if (dialog.clickRootDismiss) {
                    dialog.dismiss();
                }
                return;
            }
            case 8:
                ((CommonFilterDialog) f$0).closeFilterView();
                return;
            case 9:
                ((Runnable) f$0).run();
                return;
            default: {
                final ReportActivity activity = (ReportActivity) f$0;
                if (activity.mRgReason.getCheckedRadioButtonId() == View.NO_ID) {
                    a.show("请选择举报原因");
                    return;
                }
                // There is no report request: the report is taken after a short wait and the
                // screen closes (onDestroy drops a wait still pending).
                activity.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        a.showSuccess("举报成功");
                        activity.finish();
                    }
                }, 500);
            }
        }
    }
}
