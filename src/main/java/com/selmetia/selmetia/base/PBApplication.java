/*
 * Sets up, in order, hot-fix patching, crash reporting, an RxJava error handler and the default
 * Realm configuration, with the parent onCreate run after the first three. It tracks live
 * activities through lifecycle callbacks. When the last activity is destroyed, it either kills the
 * process for a patch that needs a restart or checks for a new patch. It also caches the signed-in
 * user's details statically and offers a retrying fetch of them.
 */
package com.selmetia.selmetia.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.realm.Migration;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

public class PBApplication extends MyApplication implements Application.ActivityLifecycleCallbacks {
    private static User.Details mUser;
    /**
     * Filled in onActivityCreated and emptied in onActivityDestroyed.
     */
    private ArrayList<Activity> mActivityList = new ArrayList<>();
    private int mPatchVersion;
    private boolean mPatchNeedRelaunch;

    @Override
    public void onCreate() {
        initializeHotfix();
        initBugly();
        initRxJava();
        super.onCreate();
        Realm.init(this);
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .schemaVersion(Migration.VERSION) // Must be bumped when the schema changes
                .migration(new Migration()) // Migration to run instead of throwing an exception
                .build();
        Realm.setDefaultConfiguration(configuration);
        registerActivityLifecycleCallbacks(this);
    }

/**
 * Errors RxJava cannot deliver to a subscriber are logged here instead of reaching the default
 * handler.
 */
private void initRxJava() {
    RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                DebugUtil.log(throwable);
            }
        });
    }

    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public int getPatchVersion() {
        return mPatchVersion;
    }

    private void initializeHotfix() {
        // Load results arrive in onLoad: code 1 records the applied patch version, read back
        // through getPatchVersion, and code 12 marks that a restart is needed.
        SophixManager.getInstance().setContext(this)
                .setAppVersion("2.1.8")
                .setEnableDebug(false)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        DebugUtil.log("PBApplication#onLoad @ %s,%s,%s,%s",mode,code,handlePatchVersion,info);
                        switch (code) {
                            case 1:
                                mPatchVersion = handlePatchVersion;
                                break;
                            case 12:
                                // patch only takes effect after a restart
                                mPatchNeedRelaunch = true;
                                break;
                        }
                    }
                }).initialize();
    }

    /**
     * The first call converts MyApplication's user details into User.Details through a JSON round
     * trip; later calls return the cached value, which temp replaces after a successful fetch.
     */
    public static User.Details user(){
        if(mUser==null){
            Object details = MyApplication.getUserDetails();
            String string = new Gson().toJson(details);
            mUser = new Gson().fromJson(string,User.Details.class);
        }
        return mUser;
    }

    /**
     * Retries the details request with count+1 attempts in all: temp(2) tries with 2, 1 and 0, and
     * the next failure reaches -1, which shows a toast and logs out.
     */
    public static void temp(final int count){
        if(count<0){
            ToastUtil.show("自动登陆失败，请手动登陆");
            MyApplication.getApp().logout();
            return;
        }
        API.ask(User.class).details().enqueue(new API.CallBack<User.Details>() {
            @Override
            public void onSuccess(boolean modify, User.Details data) throws Exception {
                // A response whose id is not positive counts as a failure and triggers a retry.
                if(data.id>0){
                    mUser = data;
                }else{
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(String error) {
                // Waits 100 ms before the next attempt, with the count lowered by one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        temp(count-1);
                    }
                },100);
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityList.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
        // Empty only when no activity is left, so patch handling waits until the last screen is
        // gone.
        if(mActivityList.isEmpty()){
            if(mPatchNeedRelaunch){
                SophixManager.getInstance().killProcessSafely();
            }else{
                SophixManager.getInstance().queryAndLoadNewPatch();
            }
        }
    }
}
