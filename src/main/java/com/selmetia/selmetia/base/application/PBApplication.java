package com.selmetia.selmetia.base.application;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * The app's Application. The session state lives in Session; third-party SDKs start only through
 * initSdk, once the user has agreed to the privacy policy.
 */
public class PBApplication extends Session {

    /**
     * 进程启动的时间(ms)，启动页的最短和最长显示时间从这里算起
     */
    public static long START_TIME;

    public static PBApplication sApplication;

    /**
     * 双击返回时是否只退到后台；为false时真正退出，下次启动重新登录
     */
    public boolean mBackstageAble = true;

    private boolean mSdkInitialized;

    @Override
    public void onCreate() {
        START_TIME = System.currentTimeMillis();
        super.onCreate();
        sApplication = this;
        sSession = this;
    }

    /**
     * 初始化第三方SDK(崩溃上报)，同意隐私政策后调用，重复调用无效
     */
    public void initSdk() {
        if (mSdkInitialized) {
            return;
        }
        mSdkInitialized = true;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
