/*
 * Plays a work inside a WebView and lets the page's script drive background music and sharing. The
 * work arrives as JSON in the Intent and is parsed in getIntentData into mWork and mShareWork.
 * initWidget then loads the player page for the work id and exposes JsInterface to it as
 * playControl. The page calls workWillPlay to create a PlayAudioTask for a music URL, then
 * musicPlay and musicPause to start, resume or pause it. Meanwhile onResume, onPause and onDestroy
 * resume, pause and release the same MediaPlayer, with the music flag and isStarted carrying the
 * state between them; workOnShare shows the share bar whose buttons log the share and open the
 * platform dialog.
 */
package com.selmetia.selmetia.main.workbench.work;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.Work;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.ShareWork;
import com.selmetia.selmetia.js.PBJSInterface;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.ViewUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class PlayWorkActivity extends BaseActivity {
    /**
     * Base of the player page; initWidget appends the work id, a question mark and the suffix from
     * MyApplication.getWebUrlEnd().
     */
    public static final String URL = "https://inner.app.example/play/";


    private WebView wvWorkPlayer;
    private ViewGroup groupShare;
    private ViewGroup groupShareLandscape;
    PowerManager powerManager = null;
    /**
     * Created in onCreate, acquired in onResume and released in onPause, keeping the screen on
     * only while the activity is in front.
     */
    PowerManager.WakeLock wakeLock = null;
    private Work.Details mWork;
    private UMShareAPI mUMShareAPI;
    /**
     * MV内容
     */
    private ShareWork mShareWork;




    /**
     * 跳转
     *
     * @param context 上下文
     * @param work    数据（json）
     */
    public static void start(Context context, String work) {

        Intent intent = new Intent(context, PlayWorkActivity.class);
        // The work travels as a JSON string under the key Work, which getIntentData reads back
        // with Gson.
        intent.putExtra("Work", work);
        context.startActivity(intent);
    }

    /**
     * 播放音乐
     */
    boolean music = false;
    /**
     * A single player for the activity: PlayAudioTask prepares it in the background, and
     * cancelPlay or onCancelled releases it.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * False until playMusic first executes the task; after that playMusic resumes by seeking
     * instead, since an AsyncTask can be executed only once.
     */
    private boolean isStarted = false;
    /**
     * True only between onResume and onPause, so a prepare that finishes while the activity is
     * paused does not start playback.
     */
    private boolean mResumed = false;
    private PlayAudioTask mPlayTask;
    /**
     * Playback position in milliseconds, saved by pauseMusic and sought to when playMusic resumes.
     */
    private int length = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUMShareAPI = UMShareAPI.get(PlayWorkActivity.this);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        if(music){
            // Resumes music that the page had asked to play when the activity went to the
            // background.
            playMusic();
        }
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        if (music) {
            pauseMusic();
        }
        wakeLock.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Either cancels a pending prepare or releases the player directly; see cancelPlay.
        cancelPlay();
    }

    @Override
    protected void getIntentData(@Nullable Intent intent) {
        super.getIntentData(intent);
        if (intent != null) {
            // With no intent or no Work extra, mWork stays null and the else branch closes the
            // activity.
            mWork = new Gson().fromJson(intent.getStringExtra("Work"), Work.Details.class);
        }
        if (mWork != null) {

            String message = null;


            for (Work.Details.Photo content : mWork.content) {

                if (content.type.equals("text")) {
                    message = content.content;
                    break;
                }
            }
            // The first content entry becomes the share content, whose text the share dialog later
            // uses as its description.
            mShareWork = new ShareWork(mWork.id, mWork.title, mWork.content.get(0), mWork.cover_url);

        } else {
            ToastUtil.show("数据错误");
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_work;
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWidget() {
        ViewUtil.hideNavigationBar(getWindow());
        // Without a work or a logged-in user nothing below is set up, so the WebView, share bars
        // and click handlers stay unset.
        if (mWork != null && MyApplication.getUserDetails() != null) {
            wvWorkPlayer = setOnClick(R.id.wb_work_player);
            wvWorkPlayer.getSettings().setJavaScriptEnabled(true);
            // Media inside the page waits for a user gesture, while music requested through
            // playControl plays through the native MediaPlayer instead.
            wvWorkPlayer.getSettings().setMediaPlaybackRequiresUserGesture(true);
            StringBuilder sb = new StringBuilder();
            // Example: work id 42 gives URL followed by 42? and then the suffix returned by
            // MyApplication.getWebUrlEnd().
            sb.append(URL).append(mWork.id).append("?").append(MyApplication.getWebUrlEnd());
            wvWorkPlayer.loadUrl(sb.toString());

            wvWorkPlayer.setOnClickListener(this);
            // The page reaches the @JavascriptInterface methods of JsInterface through the global
            // name playControl.
            wvWorkPlayer.addJavascriptInterface(new JsInterface(this), "playControl");

            wvWorkPlayer.setWebViewClient(new WebViewClient(){
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // This overload also fires for failed subresources; only a main frame failure
                    // closes the activity.
                    super.onReceivedError(view, request, error);
                    if (request.isForMainFrame()) {
                        ToastUtil.show("加载失败，请重试");
                        finish();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each page start opens a new non-cancelable dialog, and onPageFinished
                    // dismisses it through dismissProgress.
                    mProgressDialog = new ProgressDialog(PlayWorkActivity.this);
                    mProgressDialog.setMessage("加载中...");
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissProgress();
                }
            });

            groupShare = findById(R.id.group_share_portrait);
            setOnClick(R.id.ib_close);

            setOnClick(R.id.ib_wx);
            setOnClick(R.id.ib_wx_circle);
            setOnClick(R.id.ib_weibo);
            setOnClick(R.id.ib_qzone);
            setOnClick(R.id.ib_qq);

            groupShareLandscape = findById(R.id.group_share_landscape);
            setOnClick(R.id.ib_close_landscape);
            setOnClick(R.id.ib_wx_landscape);
            setOnClick(R.id.ib_wx_circle_landscape);
            setOnClick(R.id.ib_weibo_landscape);
            setOnClick(R.id.ib_qzone_landscape);
            setOnClick(R.id.ib_qq_landscape);


        }
    }

    @Override
    public void onClick(View v) {
        // Each share button, portrait or landscape, maps to the type code listed on
        // startShareToPlatform; for example ib_qq and ib_qq_landscape both pass 5.
        switch (v.getId()) {
            case R.id.ib_close:
                groupShare.setVisibility(View.GONE);
                break;
            case R.id.wb_work_player:
                // Tapping the player hides the navigation bar again in case it has been revealed.
                ViewUtil.hideNavigationBar(getWindow());
                break;
            case R.id.ib_close_landscape:
                groupShareLandscape.setVisibility(View.GONE);
                break;
            case R.id.ib_wx:
            case R.id.ib_wx_landscape:
                startShareToPlatform(2, mShareWork);
                break;
            case R.id.ib_wx_circle:
            case R.id.ib_wx_circle_landscape:
                startShareToPlatform(1, mShareWork);
                break;
            case R.id.ib_qq:
            case R.id.ib_qq_landscape:
                startShareToPlatform(5, mShareWork);
                break;
            case R.id.ib_qzone:
            case R.id.ib_qzone_landscape:
                startShareToPlatform(4, mShareWork);
                break;
            case R.id.ib_weibo:
            case R.id.ib_weibo_landscape:
                startShareToPlatform(3, mShareWork);
                break;
        }
    }


    /**
     * 全屏
     */
    private void setWevViewFullScreen() {
        //切换为全屏
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wvWorkPlayer.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        wvWorkPlayer.setLayoutParams(params);
        wvWorkPlayer.requestLayout();
        //隐藏虚拟按键
        ViewUtil.hideNavigationBar(getWindow());
    }

    /**
     * h5调起分享界面
     */
    private void showShare() {
        // play_mode 1 selects the landscape share bar; any other value shows the portrait one.
        if (mWork.play_mode == 1) {
            groupShareLandscape.setVisibility(View.VISIBLE);
        } else {
            groupShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * type需要是一个int数字
     * 1 代表微信朋友圈
     * 2 代表微信好友
     * 3 代表微博
     * 4代表空间
     * 5代表qq
     * 其他无效
     * 这个 type 主要用来区分从哪个平台分享 的
     */
    private void startShareToPlatform(int type, ShareWork shareWork) {
        // The share's id, which its WeChat link carries, serves as the log entry id.
        String uuid = shareWork.getShareId();


        // The log request is posted before the install checks below, so a share that stops at a
        // missing app is still logged; the callback ignores the response.
        Map<String, String> params = new HashMap<>();
        params.put("work_id", "" + mWork.id);
        params.put("user_id", "" + mWork.user_id);
        params.put("actor_id", "" + MyApplication.getUserDetails().getId());
        params.put("id", uuid);
        params.put("type", "" + type);
        params.put("platform_type", "2");
        params.put("page_category", "2");
        NetworkUtil.post("https://api.app.example/api/statistics/work/shareLog", params
                , new NetworkCallBack<Result<Object>>(){

                    @Override
                    public void onSuccess(Result<Object> result) {

                    }
                });
        SocialShareManager.getInstance();

        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(PlayWorkActivity.this);
        }
        String url = null;

        // Types 1 and 2 fall through to the WeChat MV URL and types 3 to 5 to the other URL; any
        // other type leaves url null.
        switch (type) {
            case 1:
                //MV微信分享链接
            case 2:
                url = shareWork.getWeiChatMvShareUrl();
                break;

            case 3:
                //MV其他分享链接 ( 微博、 QQ空间、 QQ好友 )
            case 4:
                //MV其他分享链接 ( 微博、 QQ空间、 QQ好友 )
            case 5:
                //MV其他分享链接 ( 微博、 QQ空间、 QQ好友 )
                url = shareWork.getOtherMvShareUrl();
                break;
        }

        SHARE_MEDIA shareMedia = null;

        // Both WeChat targets check that the WEIXIN client is installed, and both QQ targets check
        // QQ; a missing app shows a toast and returns before the dialog opens.
        switch (type) {
            case 1:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;

                if (!mUMShareAPI.isInstall(PlayWorkActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return;
                }
                break;
            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN;

                if (!mUMShareAPI.isInstall(PlayWorkActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return;
                }
                break;
            case 3:
                shareMedia = SHARE_MEDIA.SINA;
                if (!mUMShareAPI.isInstall(PlayWorkActivity.this, SHARE_MEDIA.SINA)) {
                    ToastUtil.show("未安装微博，无法分享");
                    return;
                }
                break;
            case 4:
                shareMedia = SHARE_MEDIA.QZONE;
                if (!mUMShareAPI.isInstall(PlayWorkActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return;
                }
                break;
            case 5:
                shareMedia = SHARE_MEDIA.QQ;

                if (!mUMShareAPI.isInstall(PlayWorkActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return;
                }
                break;
        }

        // The cover image URL gets the -WechatShareCover suffix for every platform, and both share
        // bars are hidden whether the share succeeds or fails.
        ShareDialog.share(PlayWorkActivity.this, shareMedia, shareWork.title, shareWork.content.get(0).content,
                new UMImage(this, (mWork.cover_url + "-WechatShareCover")), url, new ShareDialog.ShareResultsListener() {
                    @Override
                    public void success() {
                        groupShare.setVisibility(View.GONE);
                        groupShareLandscape.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure() {
                        groupShare.setVisibility(View.GONE);
                        groupShareLandscape.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(PlayWorkActivity.this);
        }
        // Forwards results of activities opened during a share to UMShareAPI, creating it first if
        // it is still null.
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 音乐
     */
    private class PlayAudioTask extends AsyncTask<String, Void, Boolean> {

        private String url;

        /**
         * The URL is held in a field because execute is called without arguments, so
         * doInBackground ignores its varargs.
         */
        public PlayAudioTask(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {

            Boolean result = false;
            if (TextUtils.isEmpty(url)) {

                result = false;
            } else {

                try {
                    // setDataSource and prepare block, which is why they run in doInBackground;
                    // any exception they throw is logged and yields false.
                    mMediaPlayer.setDataSource(url);
                    //歌曲结束的监听
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On completion the player is stopped and reset to the idle state,
                            // clearing its data source.
                            mMediaPlayer.stop();
                            mMediaPlayer.reset();
                        }
                    });
                    mMediaPlayer.prepare();
                    result = true;

                } catch (Exception e) {

                    result = false;
                    DebugUtil.log(e);
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // only a prepared player can be started
            if (aBoolean && mResumed) {
                mMediaPlayer.start();
            }
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();


            // Cancelling releases the player once the background work has finished.
            mMediaPlayer.release();
        }
    }


    /**
     * 取消播放
     */
    private void cancelPlay() {
        // A cancelled task releases the player in onCancelled; otherwise it is released here.
        isStarted = false;
        // cancel(true) returns false when the task has already completed or been cancelled, and in
        // that case the player is released here instead.
        if (mPlayTask != null && mPlayTask.cancel(true)) {
            mPlayTask = null;
        } else if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    /**
     * 准备播放音乐
     */
    private void preparePlayMusic(String v_url) {
        if(mMediaPlayer == null){
            mMediaPlayer = new MediaPlayer();
        }
        // Stream type and looping are set before the task sets the data source and prepares.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(true);
        // Only creates the task; playMusic executes it on the first play request.
        mPlayTask = new PlayAudioTask(v_url);
    }

    private void playMusic() {
        if (!isStarted) {
            mPlayTask.execute();
            isStarted = true;
        } else {
            // Example: paused at 12000 ms, length holds 12000 and playback resumes from that
            // point.
            mMediaPlayer.seekTo(length);//从长度为length的地方开始播放
            mMediaPlayer.start();//恢复播放
        }
    }

    /**
     * 暂停音乐
     */
    private void pauseMusic() {
        // isPlaying is checked so that pausing before preparation or after completion does nothing
        // and length keeps its last value.
        if (isStarted && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            length = mMediaPlayer.getCurrentPosition();//获取当前进度
        }
    }


    /**
     * The page's script calls these methods off the UI thread, so workOnShare posts its view
     * change to the UI thread with runOnUiThread.
     */
    private class JsInterface extends PBJSInterface {

        public JsInterface(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void workWillLeave() {
            // Lets the page close the player activity.
            finish();
        }

        @JavascriptInterface
        public void workWillPlay(final String v_url) {
            if(PlayWorkActivity.this == null || PlayWorkActivity.this.isFinishing() || PlayWorkActivity.this.isDestroyed()) return;

            // Each call builds a new task for the given URL, replacing any earlier one in
            // mPlayTask.
            preparePlayMusic(v_url);
        }

        @JavascriptInterface
        public void musicPause() {
            // Clearing music keeps onResume from restarting playback that the page has paused.
            music = false;
            pauseMusic();
        }

        @JavascriptInterface
        public void musicPlay() {
            if(PlayWorkActivity.this == null || PlayWorkActivity.this.isFinishing() || PlayWorkActivity.this.isDestroyed()) return;
            music = true;
            playMusic();

        }

        @JavascriptInterface
        public void workOnShare() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShare();
                }
            });
        }
    }
}
