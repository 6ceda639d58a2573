/*
 * Routes app launch to the main screen, the login screen or the guide pages, in each case after a
 * fixed delay on mHandler. A user with login status 1 goes to MainActivity, but only when the
 * activity stack is empty; otherwise the splash just closes. Everyone else gets the guide on a
 * first launch or a stored-version mismatch, and login otherwise. Pending launches are dropped in
 * onDestroy.
 */
package com.selmetia.selmetia.main.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.ui.activity.LoginActivity;

public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds before every postDelayed navigation.
     */
    private static final int DELAY = 2000;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (((MyApplication) getApplication()).getUserLoginStatus() == 1) {
            // If other activities are already on the stack, the splash finishes at once and starts
            // nothing.
            if (((MyApplication) getApplication()).isActivityStackEmpty()) {
                delayStartMainActivity();
            } else {
                finish();
            }
        } else {
            SharedPreferences prefs = getSharedPreferences("isFirstOpenApp", Context.MODE_PRIVATE);
            String version = prefs.getString("version", "");
            /* 取得相应的值，如果没有该值， 说明还未写入，用0作为默认值 */
            int isFirstOpen = prefs.getInt("isFirstOpenApp", 0);

            /* 创建Editor对象 */
            SharedPreferences.Editor editor = getSharedPreferences("isFirstOpenApp", Context.MODE_PRIVATE).edit();

            // The new values are written after the old ones were read, so the check below still
            // sees the previous launch. A first launch reads 0 and goes to the guide; the next
            // reads 1 and "2.1.8" and goes to login.
            editor.putInt("isFirstOpenApp", 1);
            editor.putString("version", "2.1.8");
            editor.apply();



            /* 判断是不是首次启动 */
            // 不是第一次打开并且版本一致 打开登录界面
            // 如果是第一次打开app或者版本不一致 打开引导页
            if (isFirstOpen != 0 && TextUtils.equals("2.1.8", version)) {
                delayStartLoginActivity();
            } else {
                delayStartGuideActivity();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 必须设置个intent，否则在onResume中getIntent得到的还是旧的intent。
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Clears pending navigation runnables so a destroyed splash cannot start another activity
        // or call finish later.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void delayStartLoginActivity() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginActivity.start(SplashActivity.this);
                // 结束并释放掉该Activity
                finish();
            }
        }, DELAY);
    }

    /**
     * The reload starts before the delay, so it overlaps the splash wait.
     */
    private void delayStartMainActivity() {
        // 后台更新用户信息
        MyApplication.reloadUserDetails(false);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.start(SplashActivity.this);
                // 结束并释放掉该Activity
                finish();
            }
        }, DELAY);
    }

    private void delayStartGuideActivity() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GuidePageActivity.start(SplashActivity.this);
                // 结束并释放掉该Activity
                finish();
            }
        }, DELAY);
    }
}
