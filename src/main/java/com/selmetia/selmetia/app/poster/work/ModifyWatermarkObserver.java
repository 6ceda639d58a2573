/*
 * Handles the server reply after a switch setting is saved, and kind decides which page it
 * updates. For kinds 0, 1 and 2, success writes the switch state into a session user-info field as
 * 1 or 0. Kinds 1, 2, 3 and 5 then call updateUserInfo, and the page's text or preview is
 * refreshed. On failure, only kind 4 reverts its SwitchCompat, and every other kind defers to the
 * base observer. Each constructor decides what target holds, and onSuccess casts it to the page
 * type its kind expects, so a kind must always be paired with the matching activity.
 */
package com.selmetia.selmetia.app.poster.work;

import android.view.KeyEvent;
import android.widget.Switch;

import androidx.appcompat.widget.SwitchCompat;

import com.selmetia.selmetia.app.team.TeamAccountEditActivity$10;
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationSettingActivity;
import com.selmetia.selmetia.app.workbench.work.WorkEvaluationSettingActivity;
import com.selmetia.selmetia.app.workbench.work.WorkWatermarkSettingActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingActivity;
import com.selmetia.selmetia.pages.work.category.WorkCategoryCoverEditActivity;

import org.dranetix.openid.a;

/**
 * Observer for switch settings saved on the server; {@code kind} selects the page.
 */
public final class ModifyWatermarkObserver extends SelmeTiaActivity.LoadingActivityObserver {

    /**
     * Cases 0 to 5 are handled. Only the first constructor produces kind 4, and any other value
     * falls through to the base behaviour.
     */
    public final byte kind;
    public final KeyEvent.Callback target;
    /**
     * The switch state being saved. Success turns it into value (1 or 0), and a kind 4 failure
     * sets the switch back to its opposite.
     */
    public final boolean watermark;

    /**
     * Kind 4 targets the switch itself rather than the activity, which is why onFailure casts
     * target to SwitchCompat.
     */
    public ModifyWatermarkObserver(NotificationSettingActivity activity, SwitchCompat switchCompat, boolean watermark) {
        super(activity);
        this.kind = 4;
        this.target = switchCompat;
        this.watermark = watermark;
    }

    /**
     * Here target is the activity, so kind must match its type. For example, kind 1 needs an
     * EvaluationSettingActivity, or the cast in onSuccess throws ClassCastException.
     */
    public ModifyWatermarkObserver(byte kind, SelmeTiaActivity activity, boolean watermark) {
        super(activity);
        this.kind = kind;
        this.target = activity;
        this.watermark = watermark;
    }

    @Override
    public void onFailure(String message) {
        switch (kind) {
            case 4:
                // revert the switch when saving failed
                ((SwitchCompat) target).setChecked(!watermark);
                a.show(message);
                break;
            default:
                super.onFailure(message);
                break;
        }
    }

    @Override
    public void onSuccess(Object model) {
        // For example, watermark true stores 1 and false stores 0.
        int value = watermark ? 1 : 0;
        switch (kind) {
            case 0:
                // Kind 0 does not call updateUserInfo; it only changes the session copy and then
                // finishes the rotation page.
                Session.sSession.getUserInfo().is_jiutu_auto_rotate = value;
                a.show("保存成功");
                ((PosterRotationSettingActivity) target).finish();
                break;
            case 1: {
                Session.sSession.getUserInfo().is_def_show_evaluation = value;
                Session.sSession.updateUserInfo(null);
                EvaluationSettingActivity activity = (EvaluationSettingActivity) target;
                // The subtitle follows the switch's current checked state, read at reply time,
                // rather than value.
                activity.mTvSubTitle.setText(activity.mSwShowEvaluation.isChecked()
                        ? "顾客添加评论默认公开，可手动隐藏"
                        : "顾客添加评论默认隐藏，可手动公开");
                break;
            }
            case 2: {
                Session.sSession.getUserInfo().is_show_work_eva = value;
                Session.sSession.updateUserInfo(null);
                WorkEvaluationSettingActivity activity = (WorkEvaluationSettingActivity) target;
                activity.mTvSubTitle.setText(activity.mSwWorkEvaluation.isChecked()
                        ? "新增客片评论默认公开，可手动隐藏"
                        : "新增客片评论默认隐藏，可手动公开");
                break;
            }
            case 3: {
                // Kind 3 writes no user-info field before updating; it passes a callback built
                // from this observer and 20.
                Session.sSession.updateUserInfo(new TeamAccountEditActivity$10(this, (byte) 20));
                WorkWatermarkSettingActivity activity = (WorkWatermarkSettingActivity) target;
                activity.setWatermarkSample(value != 0);
                break;
            }
            case 5:
                Session.sSession.updateUserInfo(null);
                ((Switch) ((WorkCategoryCoverEditActivity) target).binding.tvDayOfMonth)
                        .setText(value != 0 ? "已开启合集封面" : "未开启合集封面");
                a.show("已" + (value != 0 ? "开启" : "关闭") + "合集封面");
                break;
            default:
                // Kind 4 success lands here, as does any kind outside 0 to 5.
                super.onSuccess(model);
                break;
        }
    }
}
