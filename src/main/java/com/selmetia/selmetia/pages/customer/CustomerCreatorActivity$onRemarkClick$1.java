/*
 * Configures the remark editor: it passes a title, a hint and the activity's current remarks to
 * the parcel, and on commit writes the edited text back to the activity and its remark label.
 */
package com.selmetia.selmetia.pages.customer;

import android.text.Editable;

import com.selmetia.selmetia.app.common.TextEditorActivity$Parcel;

import component.utilities.android.DisplayUtils;

/**
 * The remark editor of the customer creator. TextEditorActivity counts plain characters for this
 * editor only (realLength).
 */
public final class CustomerCreatorActivity$onRemarkClick$1 extends TextEditorActivity$Parcel {
    final CustomerCreatorActivity this$0;

    public CustomerCreatorActivity$onRemarkClick$1(CustomerCreatorActivity activity) {
        super("编辑备注", "请输入备注，该备注对用户不可见", activity.getMRemarks(), 500, DisplayUtils.dp2px(300f));
        this.this$0 = activity;
    }

    @Override
    public String commit(Editable content) {
        // String.valueOf turns a null Editable into the text "null"; the label then shows the
        // value stored on the activity.
        this$0.setMRemarks(String.valueOf(content));
        this$0.getBinding().tvRemark.setText(this$0.getMRemarks());
        return null;
    }
}
