/*
 * Builds the details page for the signed-in user's own work on top of WorkDetailsActivity. The
 * constructor seeds the toolbar colour fade, from a translucent dark gradient with white icons to
 * an opaque white bar with grey icons, and the parent drives that fade through updateToolbarStyle.
 * When the parent rebuilds its menu, share and poster buttons are added to the right menu, and
 * each opens its screen with the current work details. The floating footer shows the session
 * user's avatar, name and signature and routes play, statistics and evaluation taps. Creating and
 * resuming the page both query shoot promotion, whose result rebuilds the menu.
 */
package com.selmetia.selmetia.app.workbench.work;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.server.ShootPromotion;
import com.selmetia.selmetia.app.common.ui.activity.StaticsWebViewActivity;
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.pages.work.share.WorkShareActivity;
import com.selmetia.selmetia.tools.view.CompatMenuTool;
import com.selmetia.selmetia.view.AvatarImageView;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import component.utilities.android.DataIntent;
import component.utilities.text.StringEditor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.parseqs.ParseQS;
import io.socket.utf8.UTF8;

/**
 * 自己作品详情页
 */
public class WorkDetailsMineActivity extends WorkDetailsActivity implements View.OnClickListener {

    /**
     * Dark and light icon views of the share button; refreshMenuUI reassigns them each time it
     * adds the button and gives both the same image.
     */
    public ImageView mToolbarShareDark;
    public ImageView mToolbarShareLight;

    public ImageView toolbarPosterPrimary;
    public ImageView toolbarPosterLight;

    @Override
    public final int obtainLayoutForFloatAction() {
        // Layout for the floating footer whose views onFloatActionCreated looks up by id.
        return R.layout.work_details_float_mine;
    }

    @Override
    public final void onFloatActionCreated() {
        // Author details come from the session's signed-in user, not from the work details.
        AvatarImageView ivAuthorAvatar = (AvatarImageView) findViewById(R.id.iv_author_avatar);
        UserInfo userInfo = Session.sSession.getUserInfo();
        ivAuthorAvatar.avatar(userInfo.avatar_url, userInfo.user_name);
        // Only is_v equal to 1 turns the VIP badge on; any other value turns it off.
        ivAuthorAvatar.setVip(userInfo.is_v == 1);
        ((TextView) findViewById(R.id.tv_author_name)).setText(StringEditor.getOmissionText(10, userInfo.user_name, "未填写昵称"));
        ((TextView) findViewById(R.id.tv_slogan)).setText(StringEditor.getOmissionText(12, Session.sSession.getUserInfo().signature, ""));
        findViewById(R.id.tv_play).setOnClickListener(this);
        findViewById(R.id.tv_statistics).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_evaluation)).setOnClickListener(this);
    }

    @Override
    public final void refreshMenuUI() {
        super.refreshMenuUI();
        // With no work details loaded, no share or poster button is added, since both would post
        // those details.
        if (getMWorkDetails() == null) {
            return;
        }
        {
            // The lambda calls getMWorkDetails at tap time, so it posts the details current then
            // rather than those present when the menu was built.
            View view = CompatMenuTool.addView(getMRightMenu(), this, R.layout.work_details_toolbar_option, v -> {
                startActivity(DataIntent.post(this, WorkShareActivity.class, new MineWorkSharePayload(getMWorkDetails())));
            });
            view.setId(R.id.toolbar_share);
            mToolbarShareDark = view.findViewById(R.id.iv_dark);
            mToolbarShareLight = view.findViewById(R.id.iv_light);
            mToolbarShareDark.setImageResource(R.drawable.icon_toolbar_share_primary);
            mToolbarShareLight.setImageResource(R.drawable.icon_toolbar_share_primary);
        }
        {
            View view = CompatMenuTool.addView(getMRightMenu(), this, R.layout.work_details_toolbar_option, v -> {
                startActivity(DataIntent.post(this, WorkPosterActivity.class, new WorkPosterActivity.Parcel(getMWorkDetails())));
                // Opening the poster screen also hides the share guide view.
                UTF8.save(this, "guide", Boolean.FALSE);
                mLayoutShareGuide.setVisibility(View.GONE);
            });
            view.setId(R.id.toolbar_poster);
            toolbarPosterPrimary = view.findViewById(R.id.iv_dark);
            toolbarPosterLight = view.findViewById(R.id.iv_light);
            toolbarPosterPrimary.setImageResource(R.drawable.icon_poster_primery);
            toolbarPosterLight.setImageResource(R.drawable.icon_poster_primery);
        }

        // Re-applies the toolbar style for the last recorded fraction so the newly added icons are
        // styled too.
        updateToolbarStyle(getMLastFraction() + Float.MIN_VALUE);
    }

    public WorkDetailsMineActivity() {
        // setNeedHideUserInfo(true) here is switched to false in onCreate, after the parent's
        // onCreate has run.
        setMLastFraction(-1);
        setNeedHideUserInfo(true);
        setMCurrentShowMode(-1);
        mToolbarBackground = new GradientDrawable();
        mArgbEvaluator = new ArgbEvaluator();
        // ARGB values: the top starts at alpha 0xA0, which is 160 of 255 or about 63% black, the
        // bottom at transparent white, both ending at opaque white, while icons go from white to
        // grey 848484.
        setMToolbarStartTopColor(Color.parseColor("#A0000000"));
        setMToolbarStartBottomColor(Color.parseColor("#00FFFFFF"));
        setMToolbarEndColor(Color.parseColor("#FFFFFFFF"));
        setMIconStartColor(Color.parseColor("#FFFFFFFF"));
        setMIconEndColor(Color.parseColor("#FF848484"));
    }

    @Override
    public final boolean updateToolbarStyle(float fraction) {
        // Returns exactly what the parent returns.
        if (super.updateToolbarStyle(fraction)) {
            return true;
        }
        return false;
    }

    /**
     * Handles the three footer ids registered in onFloatActionCreated; any other view goes to the
     * parent's onClick.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_play) {
            // The play screen gets the whole work details serialized by Gson as a JSON string
            // under the "Work" extra.
            String json = new Gson().toJson(getMWorkDetails());
            Intent intent = new Intent(this, PlayWorkActivity.class);
            intent.putExtra("Work", json);
            startActivity(intent);
            // Each footer action builds a Fi with its own label and passes it, the work id and the
            // "work_id" key to the same helper.
            Fi fi = Fi.with("【作品详情】点击播放自己作品");
            c$$ExternalSyntheticOutline0.m(getMWorkId(), fi, "work_id");
            return;
        }
        if (view.getId() == R.id.tv_statistics) {
            Fi fi = Fi.with("【作品详情】底部点击统计");
            c$$ExternalSyntheticOutline0.m(getMWorkId(), fi, "work_id");
            // For a work id of 42, ParseQS.url joins "/statistics/work/" and "42", and the work's
            // title becomes the web page title.
            String url = ParseQS.url("/statistics/work/", String.valueOf(getMWorkDetails().id));
            StaticsWebViewActivity.show(WorkDetailsMineActivity.this, getMWorkDetails().title, url);
            return;
        }
        if (view.getId() == R.id.tv_evaluation) {
            Fi fi = Fi.with("【作品详情】底部点击评价管理");
            c$$ExternalSyntheticOutline0.m(getMWorkId(), fi, "work_id");
            WorkEvaluationActivity.start(this, getMWorkId());
            return;
        }
        super.onClick(view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observer is given this page so a successful result can invalidate its options menu.
        API.ask(ShootPromotion.class).shootPromotionExists().observeOn(AndroidSchedulers.mainThread()).subscribe(new ShootPromotionObserver(this));
        setNeedHideUserInfo(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the page checks promotion again and rebuilds the
        // menu.
        API.ask(ShootPromotion.class).shootPromotionExists().observeOn(AndroidSchedulers.mainThread()).subscribe(new ShootPromotionObserver(this));
    }
}
