/*
 * Dialog content that confirms deleting a stored account from the switch-account list. On confirm
 * it removes the account from AccountStore by id and main flag, removes the holder's row from the
 * activity's adapter, and calls a.show with a success message.
 */
package com.selmetia.selmetia.app.setting.account;

import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.base.application.store.AccountStore;
import com.selmetia.selmetia.base.application.store.AccountStore.Account;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import org.dranetix.openid.a;

public final class AccountChangeActivity$AccountHolder$1 extends CommonDialog.Parcel {
    private final AccountChangeActivity.AccountHolder holder;

    public AccountChangeActivity$AccountHolder$1(AccountChangeActivity.AccountHolder holder) {
        super("是否删除该用户信息？");
        this.holder = holder;
    }

    @Override
    public final void onPositive() {
        AccountStore instance = AccountStore.getInstance();
        AccountChangeActivity.AccountHolder holder = this.holder;
        Account account = (Account) holder.data;
        instance.remove(account.id, account.isMain);
        SelmeTiaListCompatActivity activity = this.holder.activity;
        // The position is read when the user confirms, not when the dialog opened.
        activity.mAdapter.remove(this.holder.getAdapterPosition());
        a.show("删除成功");
    }
}
