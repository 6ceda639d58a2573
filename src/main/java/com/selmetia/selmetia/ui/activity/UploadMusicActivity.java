/*
 * Shows the activity_upload_music layout with no views bound, no click handling and nothing in
 * onCreate beyond the base class.
 */
package com.selmetia.selmetia.ui.activity;

import android.os.Bundle;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;

public class UploadMusicActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_music;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initWidget() {

    }
}
