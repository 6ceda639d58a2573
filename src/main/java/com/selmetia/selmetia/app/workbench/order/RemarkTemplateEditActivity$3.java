package com.selmetia.selmetia.app.workbench.order;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks before a saved remark template (this$0's) is deleted; once deleted, PwdSettingObserver
 * tells so and closes the editor.
 */
public final class RemarkTemplateEditActivity$3 extends CommonDialog.Parcel {
    public final RemarkTemplateEditActivity this$0;

    public RemarkTemplateEditActivity$3(RemarkTemplateEditActivity activity) {
        super("删除提示", "是否确认删除该常用模板？", "确认", "取消");
        this.this$0 = activity;
    }

    @Override
    public void onPositive() {
        API.ask(Order.class)
                .delRemarkTemplate(this$0.mTemplate.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PwdSettingObserver(this, (byte) 2));
    }
}
