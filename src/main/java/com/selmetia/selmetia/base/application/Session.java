/*
 * Holds the logged-in account state for the app, keeping it in memory fields backed by values
 * saved through UTF8 under SESSION_* keys. Getters fill an empty field from the saved value on
 * first use, and setters write only when the value changes. Both login paths first obtain a token
 * from the server and stash it as mTemporaryToken, then fetch the user's details. Only when those
 * details arrive are the user info saved, the token committed and mLogin set, after which the push
 * token is uploaded. logout reverses this locally and stops the chat service, while setUserInfo
 * starts it whenever isChatConnected is false.
 */
package com.selmetia.selmetia.base.application;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.message.ChatServiceHelper;
import com.selmetia.selmetia.api.message.KllAPI;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Account;
import com.selmetia.selmetia.api.server.Photographer;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.base.js.OrderDetailObserver;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppStatus;
import com.tencent.bugly.crashreport.CrashReport;

import component.utilities.reflect.ObjectUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.utf8.UTF8;

/**
 * App的Session
 */
public abstract class Session extends Application {

    /**
     * Static handle through which AccountStore.Account.getCurrentAccountInfo reads the current
     * user, so it has to be set before that method is called.
     */
    public static PBApplication sSession;

    public String mPhone; // 账号 = 手机号码
    public String mPassword; // 密码
    public String mAreaCode; // 区域代码

    public String mDeviceToken;
    public String mPushToken;
    public String mToken;
    public String mTemporaryToken; // 暂存的 Token，在更新用户信息成功后，才持久化到 SP 中

    /**
     * Becomes true only after a successful details fetch in this run; getHasSession also accepts
     * the saved SESSION_HAS_LOGIN flag, so a session from an earlier run still counts.
     */
    public boolean mLogin; // 是否已经登录了
    public boolean mHasLogout; // 是否已注销
    public UserInfo mUserInfo;
    /**
     * Reset to false on each successful login; nothing in this class sets it to true.
     */
    public boolean mAuthExpiredToastSuppressed;


    /**
     * Static, so it is shared across the process; setUserInfo checks it before starting the chat
     * service and logout resets it to false.
     */
    public static boolean isChatConnected;

    public long mLastUpdateUserInfoTime;

    /**
     * 获取用于唯一设备编号
     */
    public final String getDeviceToken() {
        // Computed once and cached, so later calls return mDeviceToken without reading the Android
        // ID again.
        if (TextUtils.isEmpty(mDeviceToken)) {
            mDeviceToken = UTF8.getAndroidID(); // 使用 Android ID 作为唯一设备编号
        }
        // 无法获取时使用默认值
        if (TextUtils.isEmpty(mDeviceToken)) {
            // Placeholder used when no Android ID is available, so the login request never carries
            // an empty device token.
            mDeviceToken = "no_simulator_deviceToken";
        }
        return mDeviceToken;
    }

    /**
     * 获取账号（手机号码）
     */
    public final String getPhone() {
        if (TextUtils.isEmpty(mPhone)) {
            // There is no default here, so an empty or unsaved phone stays empty and is read again
            // on the next call.
            mPhone = (String) UTF8.getWithoutPre("", "SESSION_PHONE");
        }
        return mPhone;
    }

    /**
     * 获取推送 Token
     */
    public final String getPushToken() {
        if (TextUtils.isEmpty(mPushToken)) {
            mPushToken = (String) UTF8.getWithoutPre("", "SESSION_PUSH_TOKEN");
        }
        // 无法获取时使用默认值
        if (TextUtils.isEmpty(mPushToken)) {
            // loginByToken compares against this exact string to skip the push token upload, so
            // both literals must stay identical.
            mPushToken = "no_simulator_registerID";
        }
        return mPushToken;
    }

    /**
     * 获取 token
     */
    public final String getToken() {
        // Checks three sources in order: the committed mToken, then a token stashed by a login in
        // progress, then the saved SESSION_TOKEN. The saved value is not cached, so every call
        // with both fields empty reads it again.
        if (TextUtils.isEmpty(mToken)) {
            if (TextUtils.isEmpty(mTemporaryToken)) {
                return (String) UTF8.getWithoutPre("", "SESSION_TOKEN");
            } else {
                // During loginByToken mToken is null, so this returns the new token while the
                // details request runs, before setToken commits it.
                return mTemporaryToken;
            }
        }
        return mToken;
    }

    /**
     * 获取用户信息
     *
     * @return 返回用户信息
     */
    public final UserInfo getUserInfo() {
        if (mUserInfo == null) {
            String json = (String) UTF8.getWithoutPre("", "SESSION_USER_INFO");
            UserInfo userInfo = null;
            // Gson returns null for an empty string and may throw on bad JSON; both cases end in a
            // fresh UserInfo, so callers never get null.
            try {
                userInfo = new Gson().fromJson(json, UserInfo.class);
            } catch (Exception ignore) {
            }
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
            ObjectUtils.inflaterNullField(userInfo); // 复杂 JSON，为了防止有 Null 因此需要做一次扫描
            // Cached so later calls skip parsing; setUserInfo and logout replace this cache
            // directly.
            mUserInfo = userInfo;
        }
        return mUserInfo;
    }

    /************************************* 登录 ********************************************/

    /**
     * 登录（手机号码登录）
     *
     * @param phone    账号（手机号码）
     * @param password 密码
     * @param areaCode 区域代码
     */
    public final Observable loginByPhone(String phone, String password, String areaCode) {
        // setAccount runs only after the login call emits a token, so a failed login leaves the
        // saved phone, password and area code untouched. The team flag is saved as false before
        // the token login, so an earlier team session does not carry over.
        return API.ask(Account.class).login(phone, password, areaCode, getDeviceToken(), getPushToken(), "2", "4.3.7")
                // 保存当前账号相关数据
                .doOnNext(token -> setAccount(phone, password, areaCode))
                .flatMap(token -> {
                    // 标记为非团队登录
                    BuiltinTeamSession.getInstance();
                    UTF8.saveWithoutPre(false, "TEAM");

                    // 获取用户信息
                    return loginByToken(token.token);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登录（Token 登录）
     *
     * @param token token
     */
    public final Observable loginByToken(final String token) {
        // 暂存 Token，此时的 Token 为“失效”状态
        mTemporaryToken = token;
        // Clearing mToken makes getToken return the stashed token, and it makes setToken below see
        // a change, so the token is written even if it equals the one saved before.
        mToken = null;

        // 更新用户数据
        return API.ask(Photographer.class).details(true)
                .doOnNext(userInfo -> {
                    // 保存“已登录”信息
                    UTF8.saveWithoutPre(true, "SESSION_HAS_LOGIN");

                    // 保存用户信息
                    setUserInfo(userInfo);

                    // 存储 Token
                    setToken(token);

                    // 已经完全登录了
                    mLogin = true;
                    mHasLogout = false;
                    mAuthExpiredToastSuppressed = false;

                    // 上传到服务器
                    String pushToken = getPushToken();
                    // 没有推送 Token 时不上传
                    if ("no_simulator_registerID"
                            .equals(pushToken)) {
                        // Returning here skips only the upload; the login still emits the user
                        // info.
                        return;
                    }
                    // The upload is fire-and-forget: its result and errors are ignored and do not
                    // affect the login Observable.
                    API.ask(Account.class).updatePushToken(pushToken, getDeviceToken(), "2", "4.3.7").subscribe(result -> {
                    }, error -> {
                    });
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登出应用（注销）
     * 只清理本地信息
     */
    public void logout() {
        // 修改状态
        mLogin = false;
        mHasLogout = true;

        // setUserInfo starts the chat service when isChatConnected is false, so the
        // stopChatService call below must stay after this line.
        setUserInfo(new UserInfo()); // 用户信息置空
        setToken(""); // token置空
        KllAPI.setToken("");

        mTemporaryToken = "";
        // setToken("") just set mToken to an empty string; setting it back to null makes getToken
        // fall through to mTemporaryToken and then to the saved SESSION_TOKEN, both now empty.
        mToken = null;
        setAccount("", "", ""); // 账号置空
        // 清除“已登录”信息
        UTF8.saveWithoutPre(false, "SESSION_HAS_LOGIN");

        // 清除团队配置
        BuiltinTeamSession.getInstance().mConfig = null;

        // 停止聊天服务
        ChatServiceHelper.getInstance(getApplicationContext())
                .stopChatService();
        // 标记聊天未连接
        isChatConnected = false;
    }

    /**
     * 保存账号信息
     */
    public final void setAccount(String phone, String password, String areaCode) {
        // Each field is compared with TextUtils.equals, which treats two nulls as equal, and is
        // saved only when it differs; for example, setAccount("", "", "") writes nothing when all
        // three fields are already empty.
        if (!TextUtils.equals(mPhone, phone)) {
            mPhone = phone;
            UTF8.saveWithoutPre(phone, "SESSION_PHONE");
        }

        if (!TextUtils.equals(mPassword, password)) {
            mPassword = password;
            UTF8.saveWithoutPre(password, "SESSION_PASSWORD");
        }

        if (!TextUtils.equals(mAreaCode, areaCode)) {
            mAreaCode = areaCode;
            UTF8.saveWithoutPre(areaCode, "SESSION_AREA_CODE");
        }
    }

    /**
     * 保存 Token
     *
     * @param token token
     */
    public final void setToken(String token) {
        // Skips the write when unchanged; loginByToken clears mToken first, so a login always
        // reaches the save.
        if (TextUtils.equals(mToken, token)) return;
        mToken = token;

        UTF8.saveWithoutPre(token, "SESSION_TOKEN");
    }

    /**
     * 保存用户信息
     *
     * @param userInfo 用户信息
     */
    public final void setUserInfo(UserInfo userInfo) {
        // userInfo must not be null, because its id is read for UTF8.PRE and for the crash-report
        // user id. UTF8.PRE therefore changes on every call, including logout's call with an empty
        // UserInfo.
        mUserInfo = userInfo;
        // 按用户ID作为分类
        UTF8.PRE = String.valueOf(userInfo.id);
        // 持久化数据到 SP 中
        UTF8.saveWithoutPre(new Gson().toJson(mUserInfo), "SESSION_USER_INFO");
        // 设置 Bugly 的用户 ID
        CrashReport.setUserId(String.valueOf(userInfo.id));

        // 启动服务
        if (!isChatConnected) {
            // Runs whenever the flag is false, including when logout calls setUserInfo.
            ChatServiceHelper.getInstance(getApplicationContext())
                    .startChatService();
        }
    }

    /**
     * 团队账号登录
     *
     * @param id       团队 id
     * @param phone    手机号码
     * @param pwd      密码
     * @param areaCode 区域代码
     */
    public final Observable teamLoginByPhone(String id, String phone, String pwd, String areaCode) {
        // Unlike loginByPhone, this path does not call setAccount, and it enables the team flag
        // instead of clearing it. The last flatMap replaces the user info with the permissions
        // result, so subscribers receive permissions, not UserInfo.
        return API.ask(Team.class).login(id, phone, pwd, areaCode, getDeviceToken(), getPushToken(), 2)
                .flatMap(token -> {
                    // 标识团队已登录
                    BuiltinTeamSession.getInstance().enable();
                    // 获取用户信息
                    return loginByToken(token.token);
                })
                .flatMap(userInfo -> API.ask(Team.class).getPermissions())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 手动更新用户信息
     */
    public final void updateUserInfo(APIObserver observer) {
        // 非登录时遇到这种情况，是不予处理的
        if (!mLogin && !(Boolean) UTF8.getWithoutPre(Boolean.FALSE, "SESSION_HAS_LOGIN"))
            return;
        // Reached only when the user logged in during this run or the saved flag says so;
        // otherwise the observer is never called.
        API.ask(Photographer.class)
                .details(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderDetailObserver(this, observer, (byte) 10));
    }

    /**
     * 是否已绑定微信
     */
    public final boolean isWechatBound() {
        // Only the value 1 counts as bound; any other value, including an unset default, gives
        // false.
        return getUserInfo().is_wechat_auth == 1;
    }

    /**
     * 主账号登录时拥有全部权限；团队成员账号登录时只有团队授予的权限
     */
    public final boolean getHasFullAccess() {
        // True unless the built-in team session is enabled, which teamLoginByPhone turns on.
        return !BuiltinTeamSession.isEnable();
    }

    /**
     * 账号区号不是中国大陆（+86）时视为海外用户；未记录区号时视为大陆用户
     */
    public final boolean isOversea() {
        String areaCode = mAreaCode;
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = (String) UTF8.getWithoutPre("", "SESSION_AREA_CODE");
        }
        if (TextUtils.isEmpty(areaCode)) {
            return false;
        }
        // Strips one leading plus before comparing, so "+86" and "86" give false and "+852" gives
        // true; an empty or unsaved code already returned false above.
        return !"86".equals(areaCode.startsWith("+") ? areaCode.substring(1) : areaCode);
    }

    /**
     * 已注册企业小程序（wxapp_type 4）
     */
    public final boolean getWechatAppTeam() {
        return getUserInfo().wxapp_type == 4;
    }

    /**
     * 小程序已完成微信认证（wx_verify_type_info 为 -1 时未认证）
     */
    public final boolean isRealNameVerified() {
        UserInfo.TbUserHomepageAppends appends = getUserInfo().tb_user_homepage_appends;
        // A missing appends object counts as unverified; a value of -1 gives false, and 0 or above
        // gives true.
        return appends != null && appends.wx_verify_type_info >= 0;
    }

    /**
     * 是否处于登录状态（本次运行已登录，或上次登录后未退出）
     */
    public final boolean getHasSession() {
        // Unlike mLogin alone, this stays true across restarts until logout saves the flag as
        // false.
        return mLogin || (Boolean) UTF8.getWithoutPre(Boolean.FALSE, "SESSION_HAS_LOGIN");
    }

    /**
     * 已注册小程序（已授权，不论是否已发布）
     */
    public final boolean isWxappRegistered() {
        // Any status except Unregistered counts, so an authorized but unpublished app passes here;
        // hasWechatApp below is stricter.
        return UserInfoExtKt.wechatAppStatus(getUserInfo()) != WechatAppStatus.Unregistered;
    }

    /**
     * 已有可用（已发布）的小程序
     */
    public final boolean hasWechatApp() {
        return UserInfoExtKt.wechatAppStatus(getUserInfo()).isUsable();
    }

}
