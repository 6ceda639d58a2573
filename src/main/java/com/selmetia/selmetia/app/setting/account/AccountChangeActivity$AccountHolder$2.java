/*
 * Dialog content for a stored account whose login has expired, with a title, message, re-login
 * button and cancel button. Confirming sends a logout request, and
 * AccountChangeActivity$AccountHolder$2$1 handles its result.
 */
package com.selmetia.selmetia.app.setting.account;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Account;
import com.selmetia.selmetia.common.dialog.CommonDialog;

public final class AccountChangeActivity$AccountHolder$2 extends CommonDialog.Parcel {
    public final AccountChangeActivity.AccountHolder holder;

    public AccountChangeActivity$AccountHolder$2(AccountChangeActivity.AccountHolder holder) {
        super("登录信息失效",
                "此账号登录信息失效，是否重新登录该账号",
                "重新登录",
                "取消");
        this.holder = holder;
    }

    @Override
    public final void onPositive() {
        API.ask(Account.class).logout().subscribe(new AccountChangeActivity$AccountHolder$2$1(this));
    }
}
