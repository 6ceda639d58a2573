/*
 * Guide screen for setting up a series. Its operation text opens SeriesEditorActivity with a newly
 * constructed Parcel, then finishes this screen so Back does not return to the guide.
 */
package com.selmetia.selmetia.main.todo.task;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.main.workbench.series.SeriesEditorActivity;

@PBActivityNew.Configuration(
        contentLayout = R.layout.todo_task_guide_series,
        title = "设置套系"
)
public class GuideSeriesActivity extends PBActivityNew {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GuideSeriesActivity.class));
    }

    @OnClick(R.id.tv_operation)
    public void onViewClicked() {
        SeriesEditorActivity.start(this, new SeriesEditorActivity.Parcel());
        finish();
    }

}
