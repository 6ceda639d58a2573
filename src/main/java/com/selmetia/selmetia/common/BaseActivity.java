/*
 * Base activity that, in onCreate, registers itself on the application's activity stack, reads the
 * launching intent, sets the layout when one is given and then builds widgets. Resume and pause
 * report page start and end to the analytics and push SDKs. Activity results go to the share SDK.
 * A single lazily created progress dialog is shown and dismissed on the UI thread and closed on
 * destroy.
 */
package com.selmetia.selmetia.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.selmetia.selmetia.util.LogUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Subclass simple name, set in onCreate; used as the log tag and the analytics page name.
     */
    protected String TAG;

    protected MyApplication mApp = null;
    /**
     * Set true only after initWidget returns.
     */
    protected boolean isViewInitialized = false;

    protected ProgressDialog mProgressDialog;

    /**
     * Zero means onCreate skips setContentView.
     */
    @LayoutRes
    protected int getLayoutId() {
        return 0;
    }

    protected void initWidget() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = getClass().getSimpleName();
        LogUtil.d("Basement", TAG);

        mApp = (MyApplication) getApplication();
        mApp.addActivityToStack(this);

        // Intent data is read before the layout and widgets exist, so initWidget can already use
        // it.
        getIntentData(getIntent());
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initWidget();
        isViewInitialized = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, TAG);
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK sees each result before the framework dispatches it to fragments.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, TAG);
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        mApp.removeActivityFromStack(this);
        if (mProgressDialog != null) {
            dismissProgress();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    protected void getIntentData(@Nullable Intent intent) {

    }

    /**
     * Unchecked cast: a wrong type parameter fails at the caller's assignment.
     */
    protected <T extends View> T findById(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * Returns null when the id is absent, and no listener is set then.
     */
    protected <T extends View> T setOnClick(@IdRes int id) {
        T view = findById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }

        return view;
    }

    protected <T extends View> T setOnClick(@IdRes int id, View.OnClickListener listener) {
        T view = findById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    public void showProgress(@Nullable final String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The default text goes only on a newly created dialog with an empty message, so
                // an empty message on an existing dialog keeps its previous text.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(BaseActivity.this);
                    if (TextUtils.isEmpty(message)) {
                        mProgressDialog.setMessage("加载中……");
                    }
                }

                if (!TextUtils.isEmpty(message)) {
                    mProgressDialog.setMessage(message);
                }

                // A second call while the dialog is showing just updates the message.
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }
        });
    }

    public void dismissProgress() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    // Cleared so the next showProgress creates a new dialog.
                    mProgressDialog = null;
                }
            }
        });
    }
}
