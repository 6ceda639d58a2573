/*
 * Parcel for the description prompt dialog, seeded with the current description. onFinish refuses
 * text over 2000 characters; otherwise it saves the text into mSeriesInfo and redraws the
 * description row.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.blankj.utilcode.util.StringUtils;
import com.selmetia.selmetia.pages.series.dialog.SeriesSetPromptTipSettingDialog;

import org.dranetix.openid.a;

public final class SeriesEditorActivity$Content2Holder$12 extends SeriesSetPromptTipSettingDialog.Parcel {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$12(SeriesEditorActivity.Content2Holder content2Holder, String description) {
        super(description);
        this.this$1 = content2Holder;
    }

    @Override
    public final boolean onFinish(String description) {
        // The limit is inclusive: 2000 characters pass and 2001 are refused with a message showing
        // the current count. Returning false keeps the text out of mSeriesInfo.
        if (StringUtils.length(description) > 2000) {
            a.show(String.format("输入文字太长（%d/2000）", new Object[]{Integer.valueOf(StringUtils.length(description))}));
            return false;
        }
        this.this$1.this$0.mSeriesInfo.description = description;
        this.this$1.updateDescription();
        return true;
    }
}
