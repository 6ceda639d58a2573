/*
 * Hands out the app's two SharedPreferences files, UserConfig and UseRecord, along with the key
 * names stored in them. A lazily created singleton holds cached preference and editor fields. When
 * a cached field is null, each getter fetches the file through the application context. Because of
 * that fallback, an Editor obtained by separate calls may not be the same object, so values put on
 * an Editor must be applied or committed through that same returned Editor.
 */
package com.selmetia.selmetia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmetia.selmetia.common.MyApplication;

public class SharedPreferencesUtil {

    private SharedPreferences userPreferences = null;
    private SharedPreferences.Editor userEditor = null;
    private SharedPreferences useRecord;
    private SharedPreferences.Editor useRecordEdit;
    private static SharedPreferencesUtil mSingleton = null;
    /**
     * Double-checked locking creates the single instance on first use.
     */
    public static SharedPreferencesUtil getSingleton() {
        if (mSingleton == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mSingleton == null) {
                    mSingleton = new SharedPreferencesUtil();
                }
            }
        }
        return mSingleton;
    }

    public static SharedPreferences getUserPreferences() {
        SharedPreferences preference = SharedPreferencesUtil.getSingleton().userPreferences;
        //避免内存泄露问题使用getApplicationContext();
        return preference == null ?
                MyApplication.getAppContext().getSharedPreferences(USER_CONFIG, Context.MODE_PRIVATE) : preference;
    }

    public static SharedPreferences.Editor getUserEditor() {
        SharedPreferences.Editor userEditor = SharedPreferencesUtil.getSingleton().userEditor;
        return userEditor == null ? SharedPreferencesUtil.getUserPreferences().edit() : userEditor;
    }

    public static SharedPreferences getUseRecord() {
        SharedPreferences useRecord = SharedPreferencesUtil.getSingleton().useRecord;
        return useRecord == null ?
                MyApplication.getAppContext().getSharedPreferences(USE_RECORD, Context.MODE_PRIVATE) : useRecord;
    }

    public static SharedPreferences.Editor getUseRecordEdit() {
        SharedPreferences.Editor useRecordEdit = SharedPreferencesUtil.getSingleton().useRecordEdit;
        return useRecordEdit == null ? SharedPreferencesUtil.getUseRecord().edit() : useRecordEdit;
    }

    //SharedPreferences中常用字段
    public static final String USER_CONFIG = "UserConfig";//用户有关的配置信息
    /**
     * Name of the second preferences file, which getUseRecord and getUseRecordEdit open.
     */
    public static final String USE_RECORD = "UseRecord";
    public static final String USER_CONFIG_LOGIN = "UserConfigLogin";//用户登录保存的key value值
    public static final String USER_CONFIG_PWD = "UserConfigPwd";//用户修改保存的key value值
    public static final String USER_CONFIG_AREA_CODE = "UserConfigAreaCode";//用户国家代号字段
    public static final String USER_CONFIG_PHONE = "UserConfigPhone";//用户手机号码
    public static final String USER_CONFIG_TOKEN = "UserConfigToken";//用户令牌

    public static final String USER_CONFIG_DETAILS = "UserConfigPwdDetails";//用户的密码等详情

    public final static String FIRST_ENTER_WITHDRAW_SETTING = "FirstEnterWithdrawSetting";
}
