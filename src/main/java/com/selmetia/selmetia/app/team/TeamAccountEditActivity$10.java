package com.selmetia.selmetia.app.team;

import android.widget.Switch;

import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.app.start.init.LoginByWechatBindPhoneFragment;
import com.selmetia.selmetia.app.workbench.sms.SMSDetailsActivity$5;
import com.selmetia.selmetia.app.workbench.sms.SMSDetailsActivity$6;
import com.selmetia.selmetia.app.workbench.sms.SMSSendMenuDialog;
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorActivity;
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorPrivacyFragment;
import com.selmetia.selmetia.app.workbench.work.edit.WorkPwdSettingActivity;
import com.selmetia.selmetia.base.application.store.AccountStore;
import com.selmetia.selmetia.pages.main.MainActivity;

import org.dranetix.openid.ToastHelper;

import androidx.fragment.app.FragmentActivity;

/**
 * One result observer shared by several screens. kind picks the case and owner holds what the
 * caller passed, cast by each case: 3 LoginByWechatBindPhoneFragment (login after binding the
 * phone), 6 the evaluation item editor parcel, 9 to 12 the evaluation confirm dialogs (pin, pin on
 * trial, hide, delete), 15 the questionnaire delete dialog, 16 and 17 SMSDetailsActivity$5 and $6
 * (sent by hand), 18 SMSSendMenuDialog (send state picked), 21 the waterfall change callback,
 * 20 the watermark switch, 22 WorkEditorActivity and 23 WorkEditorPrivacyFragment (user info
 * refreshed),
 * 24 WorkPwdSettingActivity (password saved), 29 the scan that creates a work.
 */
public final class TeamAccountEditActivity$10 extends APIObserver<Object> {
    public final Object owner;
    public final byte kind;

    public TeamAccountEditActivity$10(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean discarded() {
        switch (kind) {
            case 3:
                return ((LoginByWechatBindPhoneFragment) owner).isDismiss();
            default:
                return super.discarded();
        }
    }

    @Override
    public final void onSuccess(Object data) {
        switch (kind) {
            case 3: {
                // Logged in with the token of the bound account: open the main screen, keep the
                // account, then close the login screen, as the other WeChat login does.
                FragmentActivity activity = ((LoginByWechatBindPhoneFragment) owner).requireActivity();
                io.socket.parseqs.ParseQS.start(activity);
                AccountStore.getInstance().add(AccountStore.Account.getCurrentAccountInfo("WECHAT_LOGIN_TAG", "WECHAT_LOGIN_TAG"));
                activity.finish();
                break;
            }

            case 6:
                ToastHelper.show("添加成功");
                break;

            case 9:
            case 10:
            case 11:
                // The list picks up the new state on its next request.
                ToastHelper.show("操作成功");
                break;

            case 12:
            case 15:
                ToastHelper.show("删除成功");
                break;

            case 16:
                ToastHelper.show("修改成功");
                ((SMSDetailsActivity$5) owner).detailsActivity.finish();
                break;

            case 17:
                ToastHelper.show("修改成功");
                ((SMSDetailsActivity$6) owner).detailsActivity.finish();
                break;

            case 18: {
                // The screen that opened the menu reloads its list.
                ToastHelper.show("修改成功");
                SMSSendMenuDialog.Parcel parcel = ((SMSSendMenuDialog) owner).getParcel();
                if (parcel != null) {
                    parcel.onStateChanged();
                }
                break;
            }

            case 21:
                // The work takes the new layout only once the server has it.
                ((Runnable) owner).run();
                break;

            case 22:
                // A new work's rows read the refreshed user info.
                ((WorkEditorActivity) owner).updateRecycler();
                break;

            case 23: {
                UserInfo info = (UserInfo) data;
                WorkEditorPrivacyFragment fragment = (WorkEditorPrivacyFragment) owner;
                fragment.getBinding().swShowCreate.setChecked(info.is_show_work_date == 1);
                fragment.getBinding().swShowPv.setChecked(info.is_show_work_pv == 1);
                break;
            }

            case 24: {
                // The saved password goes back to the editor, empty when the switch is off.
                WorkPwdSettingActivity activity = (WorkPwdSettingActivity) owner;
                ToastHelper.show("修改成功");
                activity.mListener.onPwdChanged(activity.mSwOpenPwd.isChecked() ? activity.mEtPwd.getText().toString() : "");
                activity.finish();
                break;
            }

            case 29:
                ToastHelper.show("扫码成功");
                break;

            default:
                super.onSuccess(data);
        }
    }
}
