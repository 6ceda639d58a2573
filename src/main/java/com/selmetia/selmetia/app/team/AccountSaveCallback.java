package com.selmetia.selmetia.app.team;

/**
 * Shows a saved account field on the edit screen: kind 0 the user name, 1 the nick name.
 */
public final class AccountSaveCallback implements Runnable {
    private final TeamAccountEditActivity activity;
    private final String value;
    private final int kind;

    public AccountSaveCallback(TeamAccountEditActivity activity, String value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.mAccountInfo.setUser_name(value);
            activity.mTVAccountUserName.setText(value);
        } else {
            activity.mAccountInfo.setNick_name(value);
            activity.mTvAccountNickName.setText(value);
        }
    }
}
