/*
 * Lets the user pick public or private and reports the choice to the caller by result code. The
 * checkmarks start from the isPublic extra, which defaults to public. Tapping a group moves the
 * checkmark, sets result 555 for public or 666 for private with no data intent, and finishes. The
 * multiple-setting link opens WorkPublicSettingActivity and leaves this screen open.
 */
package com.selmetia.selmetia.app.workbench.work.live;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.pages.work.common.WorkPublicSettingActivity;

public class PhotoLivePrivacyEditActivity extends SelmeTiaActivity {

    public RelativeLayout groupPrivacy;
    public RelativeLayout groupPublic;
    public ImageView ivSelectPrivacy;
    public ImageView ivSelectPublic;
    public View mTvMultipleSetting;

    @Override
    public final int getLayoutRes() {
        return R.layout.photo_live_activity_privacy_edit;
    }

    @Override
    public final void bindView() {
        ivSelectPublic = findViewById(R.id.iv_select_public);
        groupPublic = findViewById(R.id.group_public);
        ivSelectPrivacy = findViewById(R.id.iv_select_privacy);
        groupPrivacy = findViewById(R.id.group_privacy);
        mTvMultipleSetting = findViewById(R.id.tv_multiple_setting);
        // All three clicks go through onViewClicked, which tells them apart by view id.
        groupPublic.setOnClickListener(view -> PhotoLivePrivacyEditActivity.this.onViewClicked(view));
        groupPrivacy.setOnClickListener(view -> PhotoLivePrivacyEditActivity.this.onViewClicked(view));
        mTvMultipleSetting.setOnClickListener(view -> PhotoLivePrivacyEditActivity.this.onViewClicked(view));
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // Without the extra the screen shows the public checkmark.
        boolean isPublic = getIntent().getBooleanExtra("isPublic", true);
        ivSelectPublic.setVisibility(isPublic ? View.VISIBLE : View.GONE);
        ivSelectPrivacy.setVisibility(isPublic ? View.GONE : View.VISIBLE);
    }

    public final void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.group_public) {
            ivSelectPublic.setVisibility(View.VISIBLE);
            ivSelectPrivacy.setVisibility(View.GONE);
            //返回结果
            setResult(555);
            finish();
        } else if (id == R.id.group_privacy) {
            ivSelectPublic.setVisibility(View.GONE);
            ivSelectPrivacy.setVisibility(View.VISIBLE);
            //返回结果
            setResult(666);
            finish();
        } else if (id == R.id.tv_multiple_setting) {
            // Opened with startActivity rather than for a result, and this activity does not
            // finish, so going back returns here.
            startActivity(new Intent(this, WorkPublicSettingActivity.class));
        }
    }
}
