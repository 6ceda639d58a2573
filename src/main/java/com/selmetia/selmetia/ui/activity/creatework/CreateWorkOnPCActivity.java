/*
 * Shows a fixed screen, opened from any Context through start, whose only interaction is a back
 * button that closes it.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;

public class CreateWorkOnPCActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateWorkOnPCActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_work_on_pc;
    }

    @Override
    protected void initWidget() {
        // Passes its own listener to setOnClick, so the back button is handled here and not
        // through an onClick override.
        setOnClick(R.id.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
