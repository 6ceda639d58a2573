/*
 * Handles taps in a bottom list of delivery choices. Positions 0 and 1 set a fixed give_type code
 * and label on the shared series info and redraw the template. Any other position opens a
 * text-input dialog for a custom label instead.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonInputDialog;
import com.selmetia.selmetia.common.dialog.CommonInputDialog.Builder;

public final class SeriesEditorActivity$Content2Holder$8 extends CommonBottomListDialog.Parcel {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$8(SeriesEditorActivity.Content2Holder holder, String... items) {
        super(items);
        this$1 = holder;
    }

    @java.lang.Override
    public final void onClick(int position) {
        if (position == 0) {
            // Code and label are set as a pair before the redraw, so the template reads both new
            // values.
            this$1.this$0.mSeriesInfo.give_type = 1;
            this$1.this$0.mSeriesInfo.other_give_type = "U盘";
            this$1.updateTemplate();
        } else if (position == 1) {
            this$1.this$0.mSeriesInfo.give_type = 2;
            this$1.this$0.mSeriesInfo.other_give_type = "网盘";
            this$1.updateTemplate();
        } else {
            // Nothing is stored here; the input, capped at 4 characters, goes to a positive
            // listener built from this parcel with selector 2.
            CommonInputDialog.Builder builder = new CommonInputDialog.Builder();
            builder.title = "自定义交付方式";
            builder.hint = "请输入文字";
            builder.limit = 4;
            builder.positiveListener = new SeriesEditorActivity$$ExternalSyntheticLambda2(this, (byte) 2);
            CommonInputDialog.show(this$1.this$0.getSupportFragmentManager(), builder);
        }
    }
}
