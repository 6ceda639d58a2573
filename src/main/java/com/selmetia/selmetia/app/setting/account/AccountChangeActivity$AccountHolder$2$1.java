/*
 * Observer for the logout request sent after the user chooses to log in again with an expired
 * account. On success it logs the session out, removes that account from AccountStore by id and
 * main flag, and calls UTF8.restartApp with the holder's activity.
 */
package com.selmetia.selmetia.app.setting.account;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.application.store.AccountStore;
import com.selmetia.selmetia.base.application.store.AccountStore.Account;

import io.socket.utf8.UTF8;

public final class AccountChangeActivity$AccountHolder$2$1 extends APIObserver {
    private final AccountChangeActivity$AccountHolder$2 parent;

    public AccountChangeActivity$AccountHolder$2$1(AccountChangeActivity$AccountHolder$2 parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object o) {
        super.onSuccess(o);

        // Local logout and removal run only on a successful server logout; this class handles no
        // failure.
        Session.sSession.logout();
        AccountStore instance = AccountStore.getInstance();
        AccountChangeActivity.AccountHolder holder = parent.holder;
        Account account = (Account) holder.data;
        instance.remove(account.id, account.isMain);

        UTF8.restartApp(parent.holder.activity);
    }
}
