/*
 * Handles the coupon list for the selector screen. An empty list opens a CommonDialog built from a
 * CommonConfirmParcel instead of showing rows. Otherwise the adapter is cleared and refilled with
 * one CouponHolder row per coupon.
 */
package com.selmetia.selmetia.app.workbench.score;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import java.util.List;

public final class ScoreCouponSelectorActivity$1 extends APIObserver {
    public final ScoreCouponSelectorActivity activity;

    public ScoreCouponSelectorActivity$1(ScoreCouponSelectorActivity scoreCouponSelectorActivity) {
        this.activity = scoreCouponSelectorActivity;
    }

    @Override // com.selmetia.selmetia.api.observer.APIObserver
    public final void onSuccess(Object data) {
        List list = (List) data;
        // The early return leaves the adapter's previous rows untouched when the list is empty.
        if (list.size() == 0) {
            CommonDialog.show(this.activity.getSupportFragmentManager(), new CommonConfirmParcel(this));
            return;
        }
        int i = ScoreCouponSelectorActivity.classInit;
        this.activity.mAdapter.clear().add(list, ScoreCouponSelectorActivity.CouponHolder.class);
    }
}
