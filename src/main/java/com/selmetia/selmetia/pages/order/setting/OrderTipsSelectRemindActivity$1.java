/*
 * Observer shared by both server calls of the selection-check screen; switching_field picks the
 * branch. Mode 0 receives the overdue count. With the switch on, a count above zero opens a
 * confirm dialog that is given the count, and a zero count saves at once with false. With the
 * switch off, a different dialog opens. Any other mode is the save result.
 */
package com.selmetia.selmetia.pages.order.setting;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity92;

import org.dranetix.openid.ToastHelper;

public final class OrderTipsSelectRemindActivity$1 extends APIObserver {
    public final byte switching_field;
    public final OrderTipsSelectRemindActivity this$0;

    public OrderTipsSelectRemindActivity$1(OrderTipsSelectRemindActivity orderTipsSelectRemindActivity, byte b) {
        this.switching_field = b;
        this.this$0 = orderTipsSelectRemindActivity;
    }

    @Override // com.selmetia.selmetia.api.observer.APIObserver
    public final void onSuccess(Object data) {
        switch (this.switching_field) {
            case 0:
                // Overdue count loaded: confirm before saving where needed
                Integer cnt = (Integer) data;
                OrderTipsSelectRemindActivity orderTipsSelectRemindActivity = this.this$0;
                if (orderTipsSelectRemindActivity.mSwNotice.isChecked()) {
                    if (cnt > 0) {
                        CommonDialog.show(orderTipsSelectRemindActivity.getSupportFragmentManager(), new SeriesManageActivity92(this, cnt, (byte) 8));
                        return;
                    } else {
                        // No earlier orders to update, so is_select_update is sent as false.
                        orderTipsSelectRemindActivity.saveNoticeDay(false);
                        return;
                    }
                } else {
                    CommonDialog.show(orderTipsSelectRemindActivity.getSupportFragmentManager(), new OnlinePayRemindParcel(this));
                    return;
                }
            default:
                ToastHelper.show("保存成功");
                // The cached days match what was sent: mDay with the switch on, otherwise 0.
                Session.sSession.getUserInfo().order_select_overdue_days = this.this$0.mSwNotice.isChecked() ? this.this$0.mDay : 0;
                this.this$0.finish();
                return;
        }
    }
}
