/*
 * Keeps up to five saved accounts for quick switching, as a list stored in JSON form through UTF8
 * under ACCOUNT_SAVE_KEY. getInstance builds one shared store, and its constructor loads the saved
 * list; add and remove change the in-memory list and then rewrite the whole list.
 * Account.getCurrentAccountInfo builds an entry from the session's user info and the built-in team
 * session, and Account equality decides which entries count as duplicates.
 */
package com.selmetia.selmetia.base.application.store;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;

import io.socket.utf8.UTF8;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 历史切换账号数据保存
 */
public final class AccountStore {

    /**
     * volatile so the double-checked locking in getInstance gives other threads a fully
     * constructed store.
     */
    public volatile static AccountStore mInstance; // 单例模式
    /**
     * Public and mutable; changes made to it directly are saved only when the next add or remove
     * rewrites the list.
     */
    public final ArrayList<Account> accounts = new ArrayList<>();

    public static AccountStore getInstance() {
        if (mInstance == null) {
            synchronized (AccountStore.class) {
                if (mInstance == null) {
                    mInstance = new AccountStore();
                }
            }
        }
        return mInstance;
    }

    /**
     * A missing or unparsable saved list is printed and leaves the list empty rather than failing
     * construction.
     */
    public AccountStore() {
        accounts.clear();

        // 获取一次本地已有账号数据
        try {
            final String json = (String) UTF8.getWithoutPre("", "ACCOUNT_SAVE_KEY");
            if (!TextUtils.isEmpty(json)) {
                final List<Account> accountList = new Gson().fromJson(json, new TypeToken<List<Account>>() {
                }.getType());
                accounts.addAll(accountList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增保存账号（最多保存 5 个）
     *
     * @param account 账号数据
     */
    public final void add(Account account) {
        // Duplicates are judged by Account.equals on id, isMain and userName, so the same user
        // saved with a new password is rejected. Once five entries are stored every add is
        // ignored; nothing is evicted, so a slot frees only after remove.
        if (accounts.contains(account) || accounts.size() >= 5)
            return;

        accounts.add(account);

        // 持久化到 SP 中
        UTF8.saveWithoutPre(new Gson().toJson(accounts), "ACCOUNT_SAVE_KEY");
    }

    /**
     * 删除一个账号
     */
    public final void remove(int id, boolean isMain) {
        int index = -1;
        // Matches on id and isMain only, not userName. The loop does not stop at a match, so when
        // several entries match, the last one is removed; each call removes at most one entry.
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).id == id && accounts.get(i).isMain == isMain)
                index = i;
        }

        if (index > -1) {
            accounts.remove(index);
            // The list is rewritten only when an entry was removed.
            UTF8.saveWithoutPre(new Gson().toJson(accounts), "ACCOUNT_SAVE_KEY");
        }
    }

    /**
     * Gson stores it by field name, so renaming a field loses that value from lists saved earlier.
     */
    public static final class Account {
        public int id; // 用于切换时做唯一标识
        public String avatar;
        public String name;
        public String phone;
        public String pwd;
        public String areaCode; // 区域代码
        public boolean isMain; // 是否为“个人”
        public String teamName;
        public String userName;

        /**
         * 获取一个当前账号数据实体
         *
         * @param password 密码
         * @param areaCode 区域代码
         * @return {@link Account}
         */
        public static Account getCurrentAccountInfo(String password, String areaCode) {
            // 1. 获取当前用户信息
            UserInfo userInfo = Session.sSession.getUserInfo();

            // 2. 获取当前团队账号信息
            Team.TeamAccountInfo teamCurrAccountInfo = BuiltinTeamSession.getInstance().mTeamAccountInfo;

            // 3. 新增账号
            final int id = userInfo.id;
            // Reads the user through Session.sSession, so the application session must exist
            // before this is called.
            final String avatar = userInfo.avatar_url;
            final String name = userInfo.name();
            final String phone = userInfo.phone;
            final boolean isMain = BuiltinTeamHelper.isMain();
            // Without a current team account both team fields become empty strings, so a personal
            // account's userName is always "".
            final String teamName = null != teamCurrAccountInfo ? teamCurrAccountInfo.nick_name : "";
            final String userName = null != teamCurrAccountInfo ? teamCurrAccountInfo.user_name : "";

            final Account account = new Account();
            account.id = id;
            account.avatar = avatar;
            account.name = name;
            account.phone = phone;
            account.pwd = password;
            account.areaCode = areaCode;
            account.isMain = isMain;
            account.teamName = teamName;
            account.userName = userName;
            return account;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;
            Account account = (Account) obj;
            // Avatar, name, phone, password and area code are not compared, so an entry with
            // refreshed details still equals the stored one.
            return id == account.id && isMain == account.isMain
                    && userName.equals(account.userName);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal accounts get equal hash
            // codes.
            return Objects.hash(id, isMain, userName);
        }
    }
}
