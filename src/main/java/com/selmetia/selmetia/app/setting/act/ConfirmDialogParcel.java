/*
 * A dialog parcel whose text, appended content and alignment depend on a byte variant id. The two
 * constructors that take a byte set the id. The two string-only constructors set -1, which no case
 * matches, so every override falls back to CommonDialog.Parcel.
 */
package com.selmetia.selmetia.app.setting.act;

import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;

import com.selmetia.selmetia.common.dialog.CommonDialog;

/**
 * subclass of {@link CommonDialog.Parcel}
 */
public final class ConfirmDialogParcel extends CommonDialog.Parcel {

    // selects which dialog variant this parcel renders
    private final byte classId;

    /**
     * The argument order differs from the three-string constructor: here positive and negative
     * come first and subTitle comes last, so using the wrong overload puts the texts in the wrong
     * places.
     */
    public ConfirmDialogParcel(final String positive, final String negative, final String subTitle, final byte classId) {
        super(positive, negative, subTitle);
        this.classId = classId;
    }

    public ConfirmDialogParcel(final String positive, final String negative, final String subTitle, final String content, final byte classId) {
        super(positive, negative, subTitle, content);
        this.classId = classId;
    }

    /**
     * A plain tip (titled "提示"): no variant, so text, appended content and alignment stay the
     * parent's.
     */
    public ConfirmDialogParcel(final String content, final String positive, final String negative) {
        super(content, positive, negative);
        this.classId = -1;
    }

    /**
     * A plain dialog with its own title; no variant.
     */
    public ConfirmDialogParcel(final String title, final String msg, final String confirmMsg, final String cancelMessage) {
        super(title, msg, confirmMsg, cancelMessage);
        this.classId = -1;
    }

    @Override
    public Spanned obtainSpanned() {
        switch (this.classId) {
            // Ids 13 and 10 return the same text, with the payment notice in red.
            case 13:
                return Html.fromHtml("当前顾客已提交选片，<font color='#F47175'>请线下完成收款</font>，当前状态下无法修改选片设置。");
            case 10:
                return Html.fromHtml("当前顾客已提交选片，<font color='#F47175'>请线下完成收款</font>，当前状态下无法修改选片设置。");
            // Id 2 returns the missing-watermark notice. Any id not listed, including -1, uses the
            // parent's text.
            case 2:
                return Html.fromHtml("您还未上传水印，请前往电脑端<font color='#F47175'>www.photostudio.example</font>，上传水印后开启。");
            default:
                return super.obtainSpanned();
        }
    }


    @Override
    public String obtainAppendContent() {
        // Only id 0 appends the account-cancellation notice; all other ids keep the parent's
        // content.
        switch (this.classId) {
            default:
                return super.obtainAppendContent();
            case 0:
                return "提交申请后，系统将在2个工作日内完成注销。";
        }
    }

    @Override
    public int obtainGravity() {
        // Ids 0 and 14 are left-aligned, so id 0 shows its appended notice on the left. All other
        // ids take the parent's gravity.
        switch (this.classId) {
            default:
                return super.obtainGravity();
            case 0:
            case 14:
                return Gravity.LEFT;
        }
    }
}
