/*
 * Guide screen for picture live with two actions. One opens a demo page in a mini program through
 * BuiltinUserWechatAppTool.openSpecial with a fixed page path and workId; the other shows an
 * OpenPhotoLiveAppOnCreateDialog. bindView routes both views' clicks to onViewClicked, which
 * branches on the view id, and any other id does nothing.
 */
package com.selmetia.selmetia.app.workbench.work.live;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.pages.photolive.dialog.OpenPhotoLiveAppOnCreateDialog;
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool;

// 直播上传引导页
public class PhotoLiveCreateGuideActivity extends SelmeTiaActivity {

    public View mTvOpenDemo;
    public View mTvGotoCreateLive;

    @Override public final int getLayoutRes() { return R.layout.photo_live_activity_create_guide; }
    @Override public final String getActivityTitle() { return "图片直播"; }

    @Override
    public final void bindView() {
        mTvOpenDemo = findViewById(R.id.tv_open_demo);
        mTvGotoCreateLive = findViewById(R.id.tv_goto_create_live);

        mTvOpenDemo.setOnClickListener(this::onViewClicked);
        mTvGotoCreateLive.setOnClickListener(this::onViewClicked);
    }

    @SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
    public final void onViewClicked(View v) {
        final int i = v.getId();
        if (i == R.id.tv_open_demo) {
            BuiltinUserWechatAppTool.openSpecial(this, "pages/live/details?workId=357045", "YOUR_MINIPROGRAM_ORIGINAL_ID");
        } else if (i == R.id.tv_goto_create_live) {
            FragmentManager fmManager = getSupportFragmentManager();
            // The tag is empty and nothing checks for a dialog already showing, so each tap adds
            // another dialog instance.
            new OpenPhotoLiveAppOnCreateDialog().show(fmManager,"");
        }
    }

}
