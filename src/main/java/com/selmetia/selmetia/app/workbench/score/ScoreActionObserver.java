/*
 * Reacts to a successful add-score or spend-score request on the detail screen. It shows a success
 * toast, reloads the customer through initBaseData and moves the pager to the tab for that action.
 */
package com.selmetia.selmetia.app.workbench.score;

import com.selmetia.selmetia.api.observer.APIObserver;

import org.dranetix.openid.ToastHelper;

public final class ScoreActionObserver extends APIObserver<Object> {
    public static final byte ADD_OBSERVER = 0;
    public static final byte SPEND_OBSERVER = 1;

    public final ScoreCustomerDetailActivity activity;
    public final byte type;

    public ScoreActionObserver(ScoreCustomerDetailActivity mActivity, byte type) {
        this.type = type;
        this.activity = mActivity;
    }

    @Override
    public final void onSuccess(Object data) {
        // ADD_OBSERVER opens tab 0, the first of mTitles; SPEND_OBSERVER and any other type open
        // tab 1.
        switch (type) {
            case ADD_OBSERVER: {
                ToastHelper.show("操作成功");
                // initBaseData re-reads the intent id and requests the customer detail again.
                activity.initBaseData();
                activity.mVpRecord.setCurrentItem(0);
                break;
            }

            case SPEND_OBSERVER:
                ToastHelper.show("操作成功");
                activity.initBaseData();
                activity.mVpRecord.setCurrentItem(1);
                break;

            default:
                ToastHelper.show("操作成功");
                activity.initBaseData();
                activity.mVpRecord.setCurrentItem(1);
                break;
        }
    }
}
