/*
 * A single click listener shared by several team screens. The byte tag picks the branch, and owner
 * is cast to that branch's screen or holder. Tag 2 validates the new-account form before opening
 * role management. Tag 3 routes each row of the account editor, by view id, to a text editor, the
 * role list, WeChat binding, or a typed delete confirmation. Tag 5 requests the account limit
 * before a role is added. Any other tag, including 0, runs the WeChat binding branch, so owner
 * must then be a TeamWechatBindActivity.
 */
package com.selmetia.selmetia.app.team;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonInputDialog;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.utf8.UTF8;

import org.dranetix.openid.a;

public final class TeamClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Any value outside 1 to 5 falls to the WeChat-binding default.
     */
    private final byte classId;
    /**
     * The screen or holder the listener acts on. Its type must match classId, or the cast in
     * onClick throws.
     */
    private final Object owner;

    public TeamClickListener(Object owner, byte classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View selectorView) {
        switch (this.classId) {
            case 1:
                ((TeamRoleManagementActivity.RoleHolder) this.owner).onEditClick();
                return;
            case 2: {
                TeamAccountCreateNewActivity activity = (TeamAccountCreateNewActivity) this.owner;
                // All three fields are read before any check. The first empty one, checked in the
                // order login name, password, nickname, decides the message shown.
                String code = activity.mEtAccountUserName.getText().toString();
                String pwd = activity.mEtAccountUserPwd.getText().toString();
                String stName = activity.mEtAccountNickName.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    a.show("请输入登录名");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    a.show("请输入密码");
                    return;
                }
                // Length is checked only after emptiness: 5 characters fails, 6 through 16 pass,
                // and 17 fails.
                if (pwd.length() < 6 || pwd.length() > 16) {
                    a.show("密码长度不符");
                    return;
                }
                if (TextUtils.isEmpty(stName)) {
                    a.show("请输入昵称");
                    return;
                }
                CreateAccountParcel parcel = new CreateAccountParcel(activity, code, pwd, stName);
                activity.startActivity(DataIntent.post(activity, TeamRoleManagementActivity.class, parcel));
                return;
            }
            case 3: {
                TeamAccountEditActivity activity = (TeamAccountEditActivity) this.owner;
                int id = selectorView.getId();
                if (id == R.id.tv_account_user_name) {
                    // Each edit passes a TeamAccountEditActivity$$ExternalSyntheticLambda2 with
                    // its own byte: 0 for the user name here, 1 for the nickname, 2 for the
                    // password, and 3 for the delete dialog.
                    activity.startActivity(DataIntent.post(activity, SimpleTextEditorActivity.class, new SimpleTextEditorActivity.InputInfo("修改用户名", "请输入用户名", 8, 208, false, activity.mTVAccountUserName.getText().toString(), new TeamAccountEditActivity$$ExternalSyntheticLambda2(activity, (byte) 0))));
                    return;
                } else if (id == R.id.tv_account_nick_name) {
                    activity.startActivity(DataIntent.post(activity, SimpleTextEditorActivity.class, new SimpleTextEditorActivity.InputInfo("修改昵称", "", 16, 1, true, activity.mTvAccountNickName.getText().toString(), new TeamAccountEditActivity$$ExternalSyntheticLambda2(activity, (byte) 1))));
                    return;
                } else if (id == R.id.tv_account_role) {
                    // No return follows this call, but no later branch runs, so control reaches
                    // the case's final return.
                    activity.startActivity(DataIntent.post(activity, TeamRoleManagementActivity.class, new TeamAccountEditActivity$4(activity)));
                } else if (id == R.id.tv_account_pwd) {
                    // The password editor starts empty instead of showing any current value.
                    activity.startActivity(DataIntent.post(activity, SimpleTextEditorActivity.class, new SimpleTextEditorActivity.InputInfo("修改密码", "请输入新密码", 16, 129, false, "", new TeamAccountEditActivity$$ExternalSyntheticLambda2(activity, (byte) 2))));
                    return;
                } else if (id == R.id.tv_account_bind_wechat) {
                    activity.startActivity(DataIntent.post(activity, TeamWechatBindActivity.class, new TeamAccountEditActivity$6(activity, activity.mAccountInfo)));
                    return;
                } else {
                    // Other ids do nothing, and so does a delete click when checkIsNoToast returns
                    // true for TEAM_ACCOUNT_DEL.
                    if (id == R.id.tv_del_account && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().TEAM_ACCOUNT_DEL)) {
                        int priValue = activity.mAccountInfo.getTb_order_participate_accounts().size();
                        // Worked example: 3 linked orders with 1 unfinished gives a message naming
                        // 3 orders and 1 in progress, both numbers in #F47175. 3 linked with 0
                        // unfinished drops the in-progress clause. 0 linked orders uses the plain
                        // cannot-be-undone text.
                        Spanned fromHtml = priValue > 0 ? Html.fromHtml(String.format("该成员关联<font color='#F47175'>%d</font>个订单，%s删除后将移除该执行人，是否确认删除？", Integer.valueOf(priValue), activity.mAccountInfo.unFinishOrderCount > 0 ? String.format("其中<font color='#F47175'>%d</font>个正在进行中，", Integer.valueOf(activity.mAccountInfo.unFinishOrderCount)) : "")) : new SpannedString("删除后无法恢复，是否确认删除？");
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        CommonInputDialog.Builder builder = new CommonInputDialog.Builder();
                        builder.title = "删除子账号";
                        builder.tipsContent = fromHtml;
                        builder.hint = "请输入「确认删除」";
                        builder.positiveColor = -1;
                        builder.negativeColor = -1;
                        builder.positiveListener = new TeamAccountEditActivity$$ExternalSyntheticLambda2(activity, (byte) 3);
                        CommonInputDialog dialog = new CommonInputDialog();
                        // The layout id goes in the arguments bundle, while the builder goes
                        // through DataIntent.post. Both are set before show().
                        Bundle bundle = new Bundle();
                        bundle.putInt("layout", R.layout.dialog_common_input_style2);
                        dialog.setArguments(bundle);
                        DataIntent.post(dialog, builder);
                        dialog.show(supportFragmentManager, "");
                        return;
                    }
                    return;
                }
                return;
            }
            case 4:
                ((TeamPermissionSelector) this.owner).dismiss();
                return;
            case 5: {
                TeamRoleManagementActivity activity = (TeamRoleManagementActivity) this.owner;
                // The result of this request is handled by the TeamRoleManagementActivity$RoleMaxObserver
                // observer.
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().TEAM_ROLE_ADD)) {
                    API.ask(Team.class)
                            .getAccountMaxNumber()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new TeamRoleManagementActivity$RoleMaxObserver(activity, activity));
                    return;
                }
                return;
            }
            default: {
                // Default branch: owner must be a TeamWechatBindActivity.
                TeamWechatBindActivity tv = (TeamWechatBindActivity) this.owner;
                boolean isBound = false;
                Team.TeamAccountInfo.WxInfo wxInfo = tv.mTeamAccountInfo.tb_wx_photographer;
                // The account counts as bound only when tb_wx_photographer exists and has a
                // non-zero id.
                if (wxInfo != null && wxInfo.id != 0) {
                    isBound = true;
                }
                int id2 = selectorView.getId();
                if (id2 == R.id.btn_account_unbind) {
                    if (!isBound) {
                        a.show("还未绑定微信号");
                        return;
                    } else {
                        // Unbinding first opens a confirmation dialog built around this screen
                        // instead of acting directly.
                        CommonDialog.show(tv.getSupportFragmentManager(), new TeamWechatBindActivity$UnbindDialogParcel(tv));
                        return;
                    }
                } else if (id2 == R.id.btn_account_share) {
                    if (isBound) {
                        a.show("无法再次绑定微信，请先解绑");
                        return;
                    }
                    // Both buttons are hidden only while the QR layout is captured, so they stay
                    // out of the shared image. They are shown again right after.
                    tv.mBtnAccountUnbind.setVisibility(View.INVISIBLE);
                    tv.mBtnAccountShare.setVisibility(View.INVISIBLE);
                    UMImage uMImage = new UMImage(tv, UTF8.screenshots(tv.mQrCodeLayout));
                    uMImage.setThumb(uMImage);
                    uMImage.setThumb(uMImage);
                    // The captured image is passed with SHARE_MEDIA.WEIXIN as the target and the
                    // last two arguments null.
                    Toaster.shareImage(
                            tv,
                            SHARE_MEDIA.WEIXIN,
                            uMImage,
                            null,
                            null);
                    tv.mBtnAccountUnbind.setVisibility(View.VISIBLE);
                    tv.mBtnAccountShare.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }
            }
        }
    }

}
