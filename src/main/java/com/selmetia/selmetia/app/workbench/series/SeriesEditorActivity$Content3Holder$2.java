/*
 * Validates the description entered in the prompt-tip dialog, and stores it and redraws the
 * description only when it fits the limit.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.blankj.utilcode.util.StringUtils;
import com.selmetia.selmetia.pages.series.dialog.SeriesSetPromptTipSettingDialog;

import org.dranetix.openid.a;

public final class SeriesEditorActivity$Content3Holder$2 extends SeriesSetPromptTipSettingDialog.Parcel {
    public final SeriesEditorActivity.Content3Holder this$1;

    public SeriesEditorActivity$Content3Holder$2(SeriesEditorActivity.Content3Holder holder, String description) {
        super(description);
        this$1 = holder;
    }

    @java.lang.Override
    public final boolean onFinish(java.lang.String text) {
        // The limit is inclusive: 2000 characters pass, while 2001 is rejected with a toast
        // showing (2001/2000), and false is returned with nothing stored.
        if (StringUtils.length(text) > 2000) {
            a.show(String.format("输入文字太长（%d/2000）", StringUtils.length(text)));
            return false;
        }
        this$1.this$0.mSeriesInfo.description = text;
        this$1.updateDescription();
        return true;
    }
}
