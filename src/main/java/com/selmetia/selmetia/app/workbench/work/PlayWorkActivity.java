/*
 * Plays a work's page in a full-screen WebView, plays its background music natively, and shares
 * the work to social platforms. onCreate reads the work from the intent's "Work" JSON extra and
 * builds mShareWork before calling super.onCreate. When the work is null the activity finishes and
 * initViewBeforeDataIntent skips all view setup. The page drives the music through the JsInterface
 * bridge, which shares the music, isStarted, length and mPlayTask fields with onPause and
 * onResume. Share buttons in the portrait and landscape panels call startShareToPlatform with one
 * platform code per button pair.
 */
package com.selmetia.selmetia.app.workbench.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.math.MathUtils;
import androidx.lifecycle.LiveData$1;
import androidx.transition.ViewUtilsApi19;

import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.api.server.Log;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.workbench.work.edit.MediaPlayerTask;
import com.selmetia.selmetia.app.workbench.work.entity.ShareWork;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.js.PBJSInterface;
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.socket.parseqs.ParseQS;

import java.util.UUID;

import org.dranetix.openid.a;

public class PlayWorkActivity extends SelmeTiaActivity implements View.OnClickListener {
    public WorkInfo mWork;
    public ShareWork mShareWork;
    public UMShareAPI mUMShareAPI;
    public ViewGroup groupShare, groupShareLandscape;
    public WebView wvWorkPlayer;
    /**
     * Created eagerly; workWillPlay only replaces it when null, and onDestroy releases it unless a
     * cancelled task takes over.
     */
    public MediaPlayer mMediaPlayer = new MediaPlayer();
    public ProgressDialog mProgressDialog;
    /**
     * Created by workWillPlay and run only once, by the first playMusic call.
     */
    public MediaPlayerTask mPlayTask;
    /**
     * isStarted turns true once the task has been started, and later plays seek and resume
     * instead. music records whether the page last asked for music to play.
     */
    public boolean isStarted = false, music;
    /**
     * Playback position in milliseconds saved on each pause and used by seekTo on the next resume.
     */
    public int length = 0;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_play_work;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Gson returns null for a null string, so a missing extra leaves mWork null and takes
            // the error branch below.
            mWork = new Gson().fromJson(intent.getStringExtra("Work"), WorkInfo.class);
        }
        if (mWork == null) {
            a.show("数据错误");
            finish();
        } else {
            for (WorkInfo.Content content : mWork.content) {
                if (content.content_type == 0) {
                    break;
                }
            }
            // Uses the first content entry, so a work with an empty content list throws here.
            mShareWork = new ShareWork(mWork.uuid, mWork.title, mWork.content.get(0), mWork.cover_url);
        }
        super.onCreate(savedInstanceState);
        // Set after super.onCreate; onActivityResult and startShareToPlatform fetch it again if it
        // is still null.
        mUMShareAPI = UMShareAPI.get(this);
    }

    @Override
    public final void initViewBeforeDataIntent() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Sticky immersive mode hides both system bars, and a swipe only shows them for a
            // moment.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        if (mWork != null) {
            wvWorkPlayer = findViewById(R.id.wb_work_player);
            wvWorkPlayer.setOnClickListener(this);
            wvWorkPlayer.getSettings().setJavaScriptEnabled(true);
            // Media inside the page needs a user gesture; the music is played through mMediaPlayer
            // instead.
            wvWorkPlayer.getSettings().setMediaPlaybackRequiresUserGesture(true);
            // Builds the play page address from the segments "/play/" and the work id.
            wvWorkPlayer.loadUrl(ParseQS.url(new String[]{"/play/", String.valueOf(mWork.id)}));
            wvWorkPlayer.setOnClickListener(this);
            // Exposes the bridge to page script as playControl; only its @JavascriptInterface
            // methods can be called.
            wvWorkPlayer.addJavascriptInterface(new JsInterface(this, wvWorkPlayer), "playControl");
            wvWorkPlayer.setWebViewClient(new WebViewActivity.defaultwebviewcallback(this, (byte) 1));
            // portrait
            {
                // Both the portrait and landscape panels route to onClick, which treats each
                // matching button pair the same.
                groupShare = findViewById(R.id.group_share_portrait);
                findViewById(R.id.ib_close).setOnClickListener(this);
                findViewById(R.id.ib_wx).setOnClickListener(this);
                findViewById(R.id.ib_wx_circle).setOnClickListener(this);
                findViewById(R.id.ib_weibo).setOnClickListener(this);
                findViewById(R.id.ib_qzone).setOnClickListener(this);
                findViewById(R.id.ib_qq).setOnClickListener(this);
            }
            // landscape
            {
                groupShareLandscape = findViewById(R.id.group_share_landscape);
                findViewById(R.id.ib_close_landscape).setOnClickListener(this);
                findViewById(R.id.ib_wx_landscape).setOnClickListener(this);
                findViewById(R.id.ib_wx_circle_landscape).setOnClickListener(this);
                findViewById(R.id.ib_weibo_landscape).setOnClickListener(this);
                findViewById(R.id.ib_qzone_landscape).setOnClickListener(this);
                findViewById(R.id.ib_qq_landscape).setOnClickListener(this);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(this);
        }
        // Hands the result to the share SDK so that the callbacks of a finished share are
        // delivered.
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Platform codes: 1 WeChat Moments, 2 WeChat, 3 Weibo, 4 QZone, 5 QQ
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the player applies the immersive flags again after the system bars have been
        // revealed.
        if (id == R.id.wb_work_player) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } else if (id == R.id.ib_close) {
            groupShare.setVisibility(View.GONE);
        } else if (id == R.id.ib_close_landscape) {
            groupShareLandscape.setVisibility(View.GONE);
        } else if (id == R.id.ib_wx || id == R.id.ib_wx_landscape) {
            // For example, ib_wx or ib_wx_landscape gives code 2, which startShareToPlatform maps
            // to SHARE_MEDIA.WEIXIN.
            startShareToPlatform(2, mShareWork);
        } else if (id == R.id.ib_wx_circle || id == R.id.ib_wx_circle_landscape) {
            startShareToPlatform(1, mShareWork);
        } else if (id == R.id.ib_weibo || id == R.id.ib_weibo_landscape) {
            startShareToPlatform(3, mShareWork);
        } else if (id == R.id.ib_qq || id == R.id.ib_qq_landscape) {
            startShareToPlatform(5, mShareWork);
        } else if (id == R.id.ib_qzone || id == R.id.ib_qzone_landscape) {
            startShareToPlatform(4, mShareWork);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only when the page wants music, the task has started, and the player is playing.
        // The saved position lets onResume continue from the same point.
        if (music && isStarted && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            length = mMediaPlayer.getCurrentPosition();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Until the page first calls musicPlay, music is false and resuming starts nothing.
        if (music) {
            playMusic();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A pending or running loader task is cancelled and releases the player in onCancelled;
        // otherwise the player is released here, playing or paused.
        if (mPlayTask != null && mPlayTask.cancel(true)) {
            mPlayTask = null;
        } else {
            mMediaPlayer.release();
        }
    }

    public final void playMusic() {
        // The first call runs the loader task once. Later calls reuse the player that task
        // prepared.
        if (!isStarted) {
            mPlayTask.execute();
            isStarted = true;
        } else {
            // Seek to the saved position in the stream and resume playback
            mMediaPlayer.seekTo(length);
            mMediaPlayer.start();
        }
    }

    public final void startShareToPlatform(int platform, ShareWork shareWork) {
        // The random shareId is logged and, for WeChat targets, embedded in the link, so the log
        // entry and the shared link carry the same id.
        String shareId = UUID.randomUUID().toString();
        // The share is logged before the install checks below, so the call is made even when
        // sharing then stops for a missing app.
        API.ask(Log.class).share(mWork.id, mWork.user_id, Session.sSession.getUserInfo().id,
                shareId, platform, 2, 2)
                .subscribe(new TeamPermissionObserver((byte) 2));
        ViewUtilsApi19.init();
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(PlayWorkActivity.this);
        }
        String linkUrl = null;
        // WeChat targets (1, 2) get an OAuth redirect that wraps the play page with shareWork.uuid
        // and the shareId it logged. Other platforms get the plain H5 url. A null uuid or an unknown
        // code leaves linkUrl null.
        switch (platform) {
            case 1:
            case 2:
                if (shareWork.uuid != null) {
                    linkUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri" +
                            "=https%3A%2F%2Fcustomer.example%2Fshow%2Fwork%2Fplay%2F" +
                            shareWork.uuid + "%2F" + shareId +
                            "&response_type=code&scope=snsapi_base&state=#wechat_redirect";
                }
                break;
            case 3:
            case 4:
            case 5:
                if (shareWork.uuid != null) {
                    linkUrl = MathUtils.workPlayH5Url(shareWork.uuid);
                }
                break;
        }
        // An unknown platform code leaves share null, and it is passed on to Toaster.shareLink
        // unchanged.
        SHARE_MEDIA share = null;
        switch (platform) {
            case 2:
                share = SHARE_MEDIA.WEIXIN;
                if (!mUMShareAPI.isInstall(this, share)) {
                    a.show("未安装微信，无法分享");
                    return;
                }
                break;
            case 1:
                share = SHARE_MEDIA.WEIXIN_CIRCLE;
                // Moments is reached through the WeChat app, so the check is made against WEIXIN.
                if (!mUMShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    a.show("未安装微信，无法分享");
                    return;
                }
                break;
            case 3:
                share = SHARE_MEDIA.SINA;
                if (!mUMShareAPI.isInstall(this, share)) {
                    a.show("未安装微博，无法分享");
                    return;
                }
                break;
            case 4:
                share = SHARE_MEDIA.QZONE;
                // QZone sharing is checked against the QQ app being installed.
                if (!mUMShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    a.show("未安装QQ，无法分享");
                    return;
                }
                break;
            case 5:
                share = SHARE_MEDIA.QQ;
                if (!mUMShareAPI.isInstall(this, share)) {
                    a.show("未安装QQ，无法分享");
                    return;
                }
                break;
        }
        // The description is the text_content of the work's first content entry.
        Toaster.shareLink(PlayWorkActivity.this, share, shareWork.title,
                shareWork.content.get(0).text_content, mWork.cover_url, linkUrl,
                new PlayWorkShareListener(this, (byte) 0));
    }

    /**
     * Page script calls these methods on a WebView thread, not the UI thread, which is why
     * workOnShare posts its work to the UI thread.
     */
    public final class JsInterface extends PBJSInterface {

        public JsInterface(PlayWorkActivity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void workWillPlay(String url) {
            // Ignores late calls after the activity has started finishing, so no new player or
            // task is set up then.
            if (!isFinishing() && !isDestroyed()) {
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                }
                // Play through the music stream and loop the track
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setLooping(true);
                // Each call replaces the task, but the task only runs when playMusic first starts
                // it.
                mPlayTask = new MediaPlayerTask(PlayWorkActivity.this, url);
            }
        }

        @JavascriptInterface
        public void musicPlay() {
            if (!isFinishing() && !isDestroyed()) {
                // Setting music first lets onResume resume playback after the activity has been
                // backgrounded.
                music = true;
                playMusic();
            }
        }

        @JavascriptInterface
        public void musicPause() {
            // Cleared even when nothing is playing, so onResume will not restart the music.
            music = false;
            if (isStarted && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                length = mMediaPlayer.getCurrentPosition();
            }
        }

        @JavascriptInterface
        public void workOnShare() {
            // The share request from the page is handled on the UI thread
            runOnUiThread(new LiveData$1(this, (byte) 18));
        }

        @JavascriptInterface
        public void workWillLeave() {
            finish();
        }
    }
}
