/*
 * Applies the result of the cancel-rules request to AccountCancelActivity's public views and
 * field. On success it stores the rules and shows a green check or a close icon for each of the
 * three rule icons. It sets the commit button fully opaque only when all three flags hold. On
 * failure it shows the close icon on all three and dims the button.
 */
package com.selmetia.selmetia.app.setting.account;

import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.User;

public final class AccountCancelActivity$1 extends APIObserver {

    private final AccountCancelActivity activity;

    public AccountCancelActivity$1(AccountCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String s) {
        super.onFailure(s);
        // A failure does not touch mCancelRules, so whatever was stored before stays.
        activity.mIvRule1.setImageResource(R.drawable.icon_dialog_close);
        activity.mIvRule2.setImageResource(R.drawable.icon_dialog_close);
        activity.mIvRule3.setImageResource(R.drawable.icon_dialog_close);
        activity.mBtnCommit.setAlpha(0.3F);
    }

    @Override
    public final void onSuccess(Object obj) {
        User.CancelRules cancelRules = (User.CancelRules) obj;
        activity.mCancelRules = cancelRules;
        activity.mIvRule1.setImageResource(cancelRules.no_withdrawal ? R.drawable.icon_check_green : R.drawable.icon_dialog_close);
        activity.mIvRule2.setImageResource(activity.mCancelRules.no_progress_order ? R.drawable.icon_check_green : R.drawable.icon_dialog_close);
        activity.mIvRule3.setImageResource(activity.mCancelRules.no_platform_power ? R.drawable.icon_check_green : R.drawable.icon_dialog_close);
        View view = activity.mBtnCommit;
        User.CancelRules rules = activity.mCancelRules;
        boolean flag;
        // Example: flags true, true, false give alpha 0.3, and all three true give 1.0.
        if (rules.no_withdrawal && rules.no_progress_order && rules.no_platform_power) {
            flag = true;
        } else {
            flag = false;
        }
        view.setAlpha(flag ? 1.0F : 0.3F);
    }
}
