/*
 * Shows the general work settings screen with three switches and a public-setting row.
 * initBaseData refreshes the session's user info. A click on the row goes through
 * WorkSettingClickListener, which fetches public counts before the page opens. Each switch change
 * sends its new state, 1 for on and 0 for off, to the matching Work API call and hands the
 * response to a TeamPermissionObserver with a per-switch byte.
 */
package com.selmetia.selmetia.app.workbench.work;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;

import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.core.os.BundleCompat;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Work;
import com.selmetia.selmetia.app.team.SeriesSortResultObserver;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class WorkSettingActivity extends SelmeTiaActivity implements CompoundButton.OnCheckedChangeListener {

    public Switch mSwDownloadPermission;
    public Switch mSwShowCreateTime;
    public Switch mSwShowLikeNumber;
    public LinearLayout mLlPublicSetting ;


    @Override
    public final void initBaseData() {
        // The refresh result goes to a SeriesSortResultObserver bound to this activity.
        Session.sSession.updateUserInfo(new SeriesSortResultObserver(this, (byte) 16));
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_work_setting;
    }

    @Override
    public final void bindView() {
        // These switches and the row are read by later callbacks, so this lookup must happen
        // before they fire.
        mSwDownloadPermission = (Switch) findViewById(R.id.sw_download_permission);
        mSwShowCreateTime = (Switch) findViewById(R.id.sw_show_create_time);
        mSwShowLikeNumber = (Switch) findViewById(R.id.sw_show_like_number);
        mLlPublicSetting = findViewById(R.id.ll_public_setting);
    }

    @Override
    public final String getActivityTitle() {
        return "客片通用设置";
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // The row listener is given this activity, and the click handler casts it back to
        // WorkSettingActivity.
        mLlPublicSetting.setOnClickListener(new WorkSettingClickListener(this));
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.sw_download_permission) {
            // Download permission is gated by requireVip; when it returns false the switch is
            // flipped back with its listener detached, so the revert does not re-enter this method
            // and send a request.
            if (!BundleCompat.requireVip(this, getSupportFragmentManager(), new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Any, (byte) 1), Entrance.Other)) {
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(!isChecked);
                buttonView.setOnCheckedChangeListener(this);
                return;
            }

            // Sends the session user's id, the new state as 1 or 0, and a fixed 1.
            API.ask(Work.class).modifyDownloadPermission(Session.sSession.getUserInfo().id, isChecked ? 1 : 0, 1).observeOn(AndroidSchedulers.mainThread()).subscribe(new TeamPermissionObserver((byte) 3));
            return;
        }
        if (buttonView.getId() == R.id.sw_show_create_time) {
            // 是否显示作品创建时间（显示为1隐藏为0）
            API.ask(Work.class).modifyWorkDateShow(isChecked ? 1 : 0).observeOn(AndroidSchedulers.mainThread()).subscribe(new TeamPermissionObserver((byte) 4));
            return;
        }
        if (buttonView.getId() == R.id.sw_show_like_number) {
            //    是否显示作品收藏、赞、浏览量（显示为1 隐藏为0）
            API.ask(Work.class).modifyWorkPvShow(isChecked ? 1 : 0).observeOn(AndroidSchedulers.mainThread()).subscribe(new TeamPermissionObserver((byte) 5));
            return;
        }
    }
}
