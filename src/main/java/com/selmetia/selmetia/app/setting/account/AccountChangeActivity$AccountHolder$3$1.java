/*
 * Observer for the logout that comes before switching to another stored account. On success it
 * saves FALSE under the TEAM key and then logs in with the stored credentials. A main account uses
 * loginByPhone with phone, password and area code. A sub-account uses teamLoginByPhone, which also
 * needs the user name. Each login's observer restarts the app when it succeeds.
 */
package com.selmetia.selmetia.app.setting.account;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.application.store.AccountStore.Account;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;

import io.socket.utf8.UTF8;

public final class AccountChangeActivity$AccountHolder$3$1 extends APIObserver {
    public final AccountChangeActivity$AccountHolder$3 parent;

    public AccountChangeActivity$AccountHolder$3$1(AccountChangeActivity$AccountHolder$3 parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object o) {
        // Leave team mode before logging in again
        BuiltinTeamSession.getInstance();
        UTF8.saveWithoutPre(Boolean.FALSE, "TEAM");

        AccountChangeActivity.AccountHolder holder = this.parent.holder;
        // isMain picks the login call; for example an account with isMain false goes to the team
        // login and must have userName set.
        if (((Account) holder.data).isMain) {
            Session.sSession
                    .loginByPhone(((Account) holder.data).phone, ((Account) this.parent.holder.data).pwd, ((Account) this.parent.holder.data).areaCode)
                    .subscribe(new AccountChangeActivity$AccountHolder$3$1$1(this));
        } else {
            Session.sSession
                    .teamLoginByPhone(((Account) holder.data).phone, ((Account) this.parent.holder.data).userName, ((Account) this.parent.holder.data).pwd, ((Account) this.parent.holder.data).areaCode)
                    .subscribe(new AccountChangeActivity$AccountHolder$3$1$2(this));
        }
    }
}
