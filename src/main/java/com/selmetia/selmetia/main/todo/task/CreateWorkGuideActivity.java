/*
 * Guide screen with a white toolbar and a single button. Pressing the button passes
 * MainActivity.Option.PLUS to the base class's eventAndFinish.
 */
package com.selmetia.selmetia.main.todo.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.main.start.MainActivity;

@Layout(R.layout.activity_create_work_guide)
@Title("生成作品")
public class CreateWorkGuideActivity extends PBActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateWorkGuideActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView() so the white color replaces any toolbar background the base
        // setup applied.
        getToolbar().setBackgroundColor(Color.WHITE);
    }

    @OnClick(R.id.btn_operation)
    public void onViewClicked() {
        eventAndFinish(MainActivity.Option.PLUS);
    }

}
