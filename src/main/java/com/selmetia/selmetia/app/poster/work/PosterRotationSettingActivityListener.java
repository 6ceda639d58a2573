/*
 * One checked-change listener serves three setting pages, and kind decides which one reacts. Kind
 * 0 swaps the rotation preview image. Kind 1 reports the new state as 1 or 0 to the questionnaire
 * page's listener. Any other kind fades the long-photo logo settings in or out and rewrites the
 * tip beneath them. The stored activity is cast to the page its kind expects.
 */
package com.selmetia.selmetia.app.poster.work;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.workbench.series.questionnaire.SeriesQuestionnaireSelectorActivity;
import com.selmetia.selmetia.app.workbench.work.LongPhotoLogoSettingActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

/**
 * Switch listener shared by several setting pages; {@code kind} selects the page.
 */
public final class PosterRotationSettingActivityListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Any value other than 0 or 1 requires activity to be a LongPhotoLogoSettingActivity.
     */
    public final byte kind;
    public final SelmeTiaActivity activity;

    public PosterRotationSettingActivityListener(SelmeTiaActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0: {
                PosterRotationSettingActivity rotationActivity = (PosterRotationSettingActivity) activity;
                // Gives the same vertical or horizontal result as the inline listener in
                // PosterRotationSettingActivity.
                rotationActivity.mIvPosterTemp.setImageDrawable(rotationActivity.getResources().getDrawable(isChecked ? R.drawable.img_poster_vertical : R.drawable.img_poster_horizontal));
                break;
            }
            case 1:
                ((SeriesQuestionnaireSelectorActivity) activity).listener.questionPhoneAuthChanged(isChecked ? 1 : 0);
                break;
            default: {
                LongPhotoLogoSettingActivity logoActivity = (LongPhotoLogoSettingActivity) activity;
                // Checking fades the settings block from alpha 0 to 1 over 300 ms; unchecking runs
                // 1 to 0.
                Animation animation = new AlphaAnimation(isChecked ? 0.0f : 1.0f, isChecked ? 1.0f : 0.0f);
                animation.setDuration(300L);
                logoActivity.llLogoSetting.setAnimation(animation);
                logoActivity.llLogoSetting.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // The tip always describes the opposite action: while checked it explains what
                // turning the logo off does.
                logoActivity.tvLogoSettingTips.setText(isChecked
                        ? "关闭后,所用用户查看图片时，不会显示你的logo名"
                        : "开启后,所用用户查看图片时，会显示你的logo名");
                break;
            }
        }
    }
}
