/*
 * Dialog content that asks before restarting into another stored account, with its message
 * supplied by the caller. Confirming sends a logout request, and
 * AccountChangeActivity$AccountHolder$3$1 then logs in with the stored credentials.
 */
package com.selmetia.selmetia.app.setting.account;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Account;
import com.selmetia.selmetia.common.dialog.CommonDialog;

public final class AccountChangeActivity$AccountHolder$3 extends CommonDialog.Parcel {
    public final AccountChangeActivity.AccountHolder holder;

    public AccountChangeActivity$AccountHolder$3(AccountChangeActivity.AccountHolder holder, String s) {
        super(s);
        this.holder = holder;
    }

    @Override
    public final void onPositive() {
        API.ask(Account.class).logout().subscribe(new AccountChangeActivity$AccountHolder$3$1(this));
    }
}
