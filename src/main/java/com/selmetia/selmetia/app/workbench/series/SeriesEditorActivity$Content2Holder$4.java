/*
 * Handles a pick from the shooting duration list. The custom entry opens a four-character input
 * dialog. Any other Value is stored as dic_series_work_time with work_time_text cleared, and
 * updateWorkTime runs in both cases.
 */
package com.selmetia.selmetia.app.workbench.series;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.api.bean.Value;
import com.selmetia.selmetia.common.dialog.CommonInputDialog;
import com.selmetia.selmetia.common.dialog.CommonInputDialog.Builder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeriesEditorActivity$Content2Holder$4 implements Function1 {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$4(SeriesEditorActivity.Content2Holder content2Holder) {
        this.this$1 = content2Holder;
    }

    @Override
    public final Object invoke(Object item) {
        Value value = (Value) item;
        // The custom entry is matched by its display name, so renaming that list item would stop
        // the input dialog from opening.
        if ("自定义".equals(value.name)) {
            FragmentManager supportFragmentManager = this.this$1.this$0.getSupportFragmentManager();
            CommonInputDialog.Builder builder = new CommonInputDialog.Builder();
            builder.title = "自定义拍摄时长";
            builder.hint = "请输入时长";
            builder.limit = 4;
            // The typed text goes to the lambda with classId 1 through positiveListener; nothing
            // is stored in this branch.
            builder.positiveListener = new SeriesEditorActivity$$ExternalSyntheticLambda2(this, (byte) 1);
            CommonInputDialog.show(supportFragmentManager, builder);
        } else {
            this.this$1.this$0.mSeriesInfo.work_time_text = "";
            this.this$1.this$0.mSeriesInfo.dic_series_work_time = value;
        }
        // For the custom entry, this redraw runs as soon as the dialog is shown, before any text
        // is entered.
        this.this$1.updateWorkTime();
        return Unit.INSTANCE;
    }
}
