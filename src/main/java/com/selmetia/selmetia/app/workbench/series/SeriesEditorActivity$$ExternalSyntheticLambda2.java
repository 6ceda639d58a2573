/*
 * Checks text typed into two Content2Holder input dialogs and writes accepted values into the
 * editor's mSeriesInfo, then asks the holder to redraw. Returning false rejects the text.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.common.dialog.CommonInputDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dranetix.openid.a;

/**
 * One listener serves two input dialogs and the start callback. afterChecked ignores classId
 * and only needs owner to be a Context.
 */
public final /* synthetic */ class SeriesEditorActivity$$ExternalSyntheticLambda2 implements CommonInputDialog.OnTextInputListener, SeriesEditorActivity$StartCallback {
    public final /* synthetic */ byte classId;
    public final /* synthetic */ Object owner;

    public /* synthetic */ SeriesEditorActivity$$ExternalSyntheticLambda2(Object owner, byte classId) {
        this.classId = classId;
        this.owner = owner;
    }

    /**
     * Used as SeriesEditorActivity$StartCallback: the checked intent is started from owner,
     * whatever classId holds.
     */
    @Override // com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity$StartCallback
    public final void afterChecked(Intent intent) {
        ((Context) this.owner).startActivity(intent);
    }

    @Override // com.selmetia.selmetia.common.dialog.CommonInputDialog.OnTextInputListener
    public final boolean afterTextInput(String text) {
        boolean accepted = true;
        // Id 1 handles the work-time text; every other id takes the custom give-type text.
        switch (this.classId) {
            case 1:
                SeriesEditorActivity$Content2Holder$4 workTimeInput = (SeriesEditorActivity$Content2Holder$4) this.owner;
                // Matches any character that is not an ASCII letter, a digit or a CJK ideograph in
                // the range 一 to 龥. The text passes only when removing all matches leaves it
                // unchanged, so "2h" is accepted and "2h!" is rejected.
                Matcher matcher = Pattern.compile("[^a-zA-Z0-9一-龥]").matcher(text);
                if (TextUtils.isEmpty(text)) {
                    a.show("请输入时长");
                    return false;
                } else if (text.equals(matcher.replaceAll(""))) {
                    SeriesEditorActivity.Content2Holder content2Holder = workTimeInput.this$1;
                    // Stored before updateWorkTime so the redraw reads the new text.
                    content2Holder.this$0.mSeriesInfo.work_time_text = text;
                    content2Holder.updateWorkTime();
                } else {
                    a.show("请勿包含特殊字符");
                    return false;
                }
                return accepted;
            default:
                SeriesEditorActivity$Content2Holder$8 otherGiveTypeInput = (SeriesEditorActivity$Content2Holder$8) this.owner;
                // Empty text is rejected with no message, unlike in the work-time branch.
                if (text.isEmpty()) {
                    accepted = false;
                } else {
                    SeriesEditorActivity.Content2Holder content2Holder2 = otherGiveTypeInput.this$1;
                    SeriesInfo seriesInfo = content2Holder2.this$0.mSeriesInfo;
                    // give_type 3 is stored together with the free text before updateTemplate
                    // redraws.
                    seriesInfo.give_type = 3;
                    seriesInfo.other_give_type = text;
                    content2Holder2.updateTemplate();
                }
                return accepted;
        }
    }
}
