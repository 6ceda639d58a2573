/*
 * Settings page for the session's is_jiutu_auto_rotate flag. A switch is seeded from the flag, and
 * the preview image flips between the vertical and horizontal drawables as the switch moves.
 * initViewBeforeDataIntent uses the views found in bindView, so it relies on bindView having run
 * first. The save button hands off to PosterTemplateClickListener with kind 6.
 */
package com.selmetia.selmetia.app.poster.work;

import android.widget.ImageView;
import android.widget.Switch;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;

public class PosterRotationSettingActivity extends SelmeTiaActivity {

    public Switch  mSwRotation;
    public ImageView mIvPosterTemp;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_poster_rotation_setting;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // Only exactly 1 counts as on; any other stored value shows the horizontal preview.
        boolean isRotation = Session.sSession.getUserInfo().is_jiutu_auto_rotate == 1;
        mSwRotation.setChecked(isRotation);
        mIvPosterTemp.setImageDrawable(getResources().getDrawable(isRotation ? R.drawable.img_poster_vertical: R.drawable.img_poster_horizontal));
        // This listener changes only the preview. The session flag is written when a kind 0
        // ModifyWatermarkObserver succeeds, which also finishes this page.
        mSwRotation.setOnCheckedChangeListener((buttonView, isChecked) -> mIvPosterTemp.setImageDrawable(getResources().getDrawable(isChecked ? R.drawable.img_poster_vertical: R.drawable.img_poster_horizontal)));
    }

    @Override
    public final void bindView() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        mSwRotation = findViewById(R.id.sw_rotation);
        mIvPosterTemp = findViewById(R.id.iv_poster_temp);
        findViewById(R.id.tv_save).setOnClickListener(new PosterTemplateClickListener(this, (byte) 6));
    }
}
