/*
 * Validates a series description entered in the prompt dialog and, if it is accepted, stores it on
 * the editor's SeriesInfo and refreshes the description view.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.blankj.utilcode.util.StringUtils;
import com.selmetia.selmetia.pages.series.dialog.SeriesSetPromptTipSettingDialog;

import org.dranetix.openid.a;

public final class Content5DescriptionCallback extends SeriesSetPromptTipSettingDialog.Parcel {
    private final SeriesEditorActivity.Content5Holder holder;

    public Content5DescriptionCallback(SeriesEditorActivity.Content5Holder holder, String description) {
        super(description);
        this.holder = holder;
    }

    @Override
    public final boolean onFinish(String description) {
        // The limit is 2000 as counted by StringUtils.length. For example, a 2001-character text
        // passes "(2001/2000)" inside the message to a.show and returns false, so nothing is
        // stored.
        if (StringUtils.length(description) > 2000) {
            a.show(String.format("输入文字太长（%d/2000）", StringUtils.length(description)));
            return false;
        }
        holder.activity.mSeriesInfo.description = description;
        holder.updateDescription();
        return true;
    }
}
