/*
 * Runs the about screen. bindView looks up the version label and four clickable rows, and routes
 * every click to onViewClicked. onViewClicked either starts a server request, whose observer
 * handles the reply on the main thread, or opens an article page in WebViewActivity.
 * initViewBeforeDataIntent fills the version label and attaches the long-press listener that leads
 * to the text editor, so it depends on bindView having already assigned mTvVersion; otherwise it
 * throws NullPointerException.
 */
package com.selmetia.selmetia.app.setting.about;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.io.CloseableKtKt;

/**
 * 关于我们
 */
public class AboutUsActivity extends SelmeTiaActivity {

    public TextView mTvVersion;
    public View mActionWebsite;
    public View mActionUpdate;
    public View mTvUserFile;
    public View mTvPrivacyFile;


    @Override
    public final int getLayoutRes() {
        return R.layout.setting_about;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        //初始化版本显示
        mTvVersion.setText(TextUtils.concat("版本：", "4.3.7"));
        //长按版本号，输入 debug 进入调试入口
        mTvVersion.setOnLongClickListener(new AboutUsLongClickListener(this));
    }


    @Override
    public final void bindView() {
        mTvVersion = findViewById(R.id.tv_version);
        mActionWebsite = findViewById(R.id.action_website);
        mActionUpdate = findViewById(R.id.action_update);
        mTvUserFile = findViewById(R.id.tv_user_file);
        mTvPrivacyFile = findViewById(R.id.tv_privacy_file);
        // All four rows share one handler, and onViewClicked tells them apart by view id, so a new
        // row needs both a listener here and a case there.
        mActionWebsite.setOnClickListener(view -> onViewClicked(view));
        mActionUpdate.setOnClickListener(view -> onViewClicked(view));
        mTvUserFile.setOnClickListener(view -> onViewClicked(view));
        mTvPrivacyFile.setOnClickListener(view -> onViewClicked(view));
    }


    /**
     * 点击事件
     * @param view 所点击的view
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //更新
            case R.id.action_update:
                // The version-check reply goes to UpgradeObserver on the main thread, which is
                // needed because that observer shows dialogs.
                API.ask(Selmetia.class).checkLatestAndroidVersion()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UpgradeObserver(this));
                break;
            //官网
            case R.id.action_website:
                // Fetches a redirect token first; RedirectTokenObserver then opens the token's
                // url, or a fixed site if the request fails.
                API.ask(User.class).getRedirectToken()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RedirectTokenObserver(this));
                break;
            //用户协议
            case R.id.tv_user_file:
                //打开 webView 显示文章
                WebViewActivity.start(this, CloseableKtKt.getDomain() + "/post/?article_id=31");
                break;
            //隐私政策
            case R.id.tv_privacy_file:
                // Works like the user agreement case, with a different article id appended to the
                // same domain from CloseableKtKt.
                WebViewActivity.start(this, CloseableKtKt.getDomain() + "/post/?article_id=32");
                break;
            default: break;
        }
    }


}
