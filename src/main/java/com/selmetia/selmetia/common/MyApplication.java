/*
 * Application for the older screens: keeps the login token, the login account and the user details
 * in the user preferences, and tracks the open activities. onCreate stores the instance in sApp,
 * and the static getters depend on it. User details are cached in sUserDetails and also saved as
 * Gson JSON in the preferences, so getUserDetails can restore them after a restart and
 * reloadUserDetails refreshes both copies. logout clears the stored login state and finishes every
 * activity still in mActivityStack.
 */
package com.selmetia.selmetia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.entity.Wallet;
import com.selmetia.selmetia.util.SharedPreferencesUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版页面的Application：保存登录令牌、登录账号和用户详情(UserConfig)，记录打开的Activity。
 */
public class MyApplication extends Application {

    private static final String VERSION = "2.1.8";
    private static final String USER_DETAILS_URL = "https://api.service.example/api/p/user/details";
    private static final String REGISTRATION_ID = "RegistrationId";

    private static MyApplication sApp;
    private static UserDetails sUserDetails;
    private static Wallet sWallet;

    private final List<Activity> mActivityStack = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // This must happen before any static getter runs; getAppContext throws
        // NullPointerException while sApp is null.
        sApp = this;
    }

    public static MyApplication getApp() {
        return sApp;
    }

    public static Context getAppContext() {
        return sApp.getApplicationContext();
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getToken() {
        // Before onCreate has stored the instance this returns null without reading the
        // preferences.
        if (sApp == null) return null;
        return SharedPreferencesUtil.getUserPreferences().getString(SharedPreferencesUtil.USER_CONFIG_TOKEN, null);
    }

    public void setToken(String token) {
        SharedPreferencesUtil.getUserPreferences().edit()
                .putString(SharedPreferencesUtil.USER_CONFIG_TOKEN, token)
                .apply();
    }

    /**
     * 内存中没有时从UserConfig里读上次保存的详情
     */
    public static UserDetails getUserDetails() {
        // The preferences are read only when nothing is cached. A null or empty saved string, or
        // JSON that Gson cannot parse, leaves the result null, so the next call tries again.
        if (sUserDetails == null && sApp != null) {
            String json = SharedPreferencesUtil.getUserPreferences().getString(SharedPreferencesUtil.USER_CONFIG_DETAILS, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    sUserDetails = new Gson().fromJson(json, UserDetails.class);
                } catch (Exception e) {
                    DebugUtil.log("MyApplication#getUserDetails @ %s", e);
                }
            }
        }
        return sUserDetails;
    }

    public static void setUserDetails(UserDetails userDetails) {
        sUserDetails = userDetails;
        // A null userDetails stores a null string, which SharedPreferences treats as removing the
        // key, so later cache misses also return null.
        SharedPreferencesUtil.getUserPreferences().edit()
                .putString(SharedPreferencesUtil.USER_CONFIG_DETAILS, userDetails == null ? null : new Gson().toJson(userDetails))
                .apply();
    }

    public static Wallet getWallet() {
        return sWallet;
    }

    public static void setWallet(Wallet wallet) {
        // The wallet is kept only in memory and is not saved to the preferences, so it is lost
        // when the process restarts.
        sWallet = wallet;
    }

    /**
     * H5页面地址后拼接的登录参数，例如"token=xx&version=2.1.8&platform=android&userid=12"
     */
    public static String getWebUrlEnd() {
        // With no token and no saved details, the string ends in "token=&" and "userid=0"; the
        // version part always comes from VERSION.
        String token = getToken();
        UserDetails details = getUserDetails();
        return "token=" + (token == null ? "" : token)
                + "&version=" + VERSION
                + "&platform=android"
                + "&userid=" + (details == null ? 0 : details.id);
    }

    /**
     * 保存登录用的手机号、密码和国家代号，下次自动登录用
     */
    public void saveUserLoginInfo(String phone, String pwd, String areaCode) {
        SharedPreferencesUtil.getUserPreferences().edit()
                .putString(SharedPreferencesUtil.USER_CONFIG_PHONE, phone)
                .putString(SharedPreferencesUtil.USER_CONFIG_PWD, pwd)
                .putString(SharedPreferencesUtil.USER_CONFIG_AREA_CODE, areaCode)
                .putBoolean(SharedPreferencesUtil.USER_CONFIG_LOGIN, true)
                .apply();
    }

    /**
     * 修改密码成功后保存新密码，自动登录用
     */
    public void saveUserNewPwd(String pwd) {
        SharedPreferencesUtil.getUserPreferences().edit()
                .putString(SharedPreferencesUtil.USER_CONFIG_PWD, pwd)
                .apply();
    }

    /**
     * 登录状态：已登录为1，否则为0
     */
    public int getUserLoginStatus() {
        // Maps the stored login flag to 1 or 0, and gives 0 when the flag was never saved.
        return SharedPreferencesUtil.getUserPreferences().getBoolean(SharedPreferencesUtil.USER_CONFIG_LOGIN, false) ? 1 : 0;
    }

    /**
     * 推送注册id，推送SDK回调时保存
     */
    public String getRegistrationId() {
        // Gives an empty string, not null, when no id has been saved.
        return SharedPreferencesUtil.getUserPreferences().getString(REGISTRATION_ID, "");
    }

    /**
     * 后台刷新用户详情
     */
    public void requestUserDetail() {
        reloadUserDetails(false);
    }

    /**
     * 重新请求用户详情并保存；showError为true时失败会提示
     */
    public static void reloadUserDetails(final boolean showError) {
        NetworkUtil.post(USER_DETAILS_URL, new NetworkCallBack<Result<UserDetails>>() {
            @Override
            public void onSuccess(Result<UserDetails> result) {
                // A failed answer or one without data keeps the previous details, and the message
                // is shown only when showError is set.
                if (result.isSuccess() && result.datas != null) {
                    setUserDetails(result.datas);
                } else if (showError) {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onError(String json) {
                // The base callback runs first, and the generic network message is shown only when
                // showError is set.
                super.onError(json);
                if (showError) ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
            }

            @Override
            public void onFailure(String errMsg) {
                super.onFailure(errMsg);
                if (showError) ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
            }
        });
    }

    public void addActivityToStack(Activity activity) {
        // The list accepts duplicates, and remove drops only the first matching entry.
        mActivityStack.add(activity);
    }

    public void removeActivityFromStack(Activity activity) {
        mActivityStack.remove(activity);
    }

    public boolean isActivityStackEmpty() {
        return mActivityStack.isEmpty();
    }

    /**
     * 清除令牌、用户详情和登录状态，关闭所有打开的页面
     */
    public void logout() {
        // The in-memory caches are cleared first, so getUserDetails cannot return the old user.
        // The token and details keys are then removed outright, not just emptied.
        sUserDetails = null;
        sWallet = null;
        SharedPreferences.Editor editor = SharedPreferencesUtil.getUserPreferences().edit();
        editor.remove(SharedPreferencesUtil.USER_CONFIG_TOKEN)
                .remove(SharedPreferencesUtil.USER_CONFIG_DETAILS)
                .putBoolean(SharedPreferencesUtil.USER_CONFIG_LOGIN, false)
                .apply();
        // Loops over a copy so that changes to mActivityStack while activities finish cannot break
        // the iteration. The clear afterwards empties whatever is left.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            activity.finish();
        }
        mActivityStack.clear();
    }
}
