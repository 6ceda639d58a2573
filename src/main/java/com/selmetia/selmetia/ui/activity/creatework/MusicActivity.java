/*
 * Lets the user pick a background track from two tabs, previews it, and returns the choice to the
 * caller. onCreate reads the incoming id. initWidget then builds two MusicFragment pages and sends
 * both list requests under one progress dialog. Events 105 and 106 from the event bus store the
 * chosen id and URL and start a preview, and tv_ok hands both back through setResult. Playback
 * state is held in static fields that every instance shares: one MediaPlayer, the latest
 * PlayAudioTask, and a flag marking that a preview was started.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.WorkBgMusic;
import com.selmetia.selmetia.entity.WorkBgMusicKind;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.ui.activity.creatework.adapter.music.MusicViewPagerAdapter;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseActivity implements IEventHandler {

    /**
     * Shared by all instances and used by the activity, the background task and the completion
     * listener. startPlayMusic recreates it if it is null.
     */
    public static MediaPlayer mMediaPlayer = new MediaPlayer(); // 播放音乐
    /**
     * The latest prepare task. onPostExecute compares itself against this field, so only the
     * newest request starts playing.
     */
    private static PlayAudioTask mPlayTask;
    /**
     * Set to true once startPlayMusic launches a preview, and cleared on completion or cancel. It
     * decides whether the player must be stopped and reset before it is reused.
     */
    private static boolean mPlayPause = false;

    /**
     * Set to 0 when the intent has no MusicId extra. Later it may be replaced by a default public
     * track or by a selection event.
     */
    private Integer mMusicId;
    /**
     * Set only by selection events, so it stays null if the user confirms without picking a track.
     */
    private String mMusicUrl;

    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private MusicViewPagerAdapter mAdapter;

    private TextView tvOk;

    final String[] tabString = {"背景音乐", "我的音乐"};
    private ArrayList<BaseFragment> mPages = new ArrayList<>();
    private ArrayList<String> Titles;

    private List<WorkBgMusic> mUserMusics = new ArrayList<>();
    private List<WorkBgMusic> mPublicMusics = new ArrayList<>();
    /**
     * Created on the first successful public response, together with a fresh mPublicMusics.
     */
    private ArrayList<WorkBgMusicKind> mPublicMusicsKind;

    private ProgressDialog dialog;

    private MusicFragment mPublicMusicFragment;
    private MusicFragment mUserMusicFragment;

    /**
     * Request code 20 is what the caller matches in its onActivityResult.
     */
    public static void start(Activity activity, int selectedMusicId) {
        Intent intent = new Intent(activity, MusicActivity.class);
        intent.putExtra("MusicId", selectedMusicId);
        activity.startActivityForResult(intent, 20);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getIntentData(getIntent());
        super.onCreate(savedInstanceState);
        // Registering under TAG lets handleEvent receive events sent to this key. onDestroy
        // removes the registration.
        EventManager.getInstance().register(TAG, this);
    }

    @Override
    protected void getIntentData(Intent intent) {
        if (intent != null) {
            mMusicId = intent.getIntExtra("MusicId", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    protected void initWidget() {
        tabLayout = findById(R.id.tl_music_type);
        mViewPager = findById(R.id.ViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Switching tabs ends the preview. stop (only while playing, as an idle player
                // refuses it) then reset returns the player to idle, so the next setDataSource is
                // accepted.
                if (MusicActivity.mMediaPlayer.isPlaying()) {
                    MusicActivity.mMediaPlayer.stop();
                }
                MusicActivity.mMediaPlayer.reset();
            }
        });
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));// 设置Tab指示器的颜色
        tabLayout.setTabTextColors(Color.BLACK, getResources().getColor(R.color.colorPrimary));//普通状态的字体颜色,选中状态的字体颜色
        tabLayout.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The tabs are linked before any adapter exists. TabLayout builds its tabs when setAdapter
        // runs below.
        tabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来
        mPublicMusicFragment = MusicFragment.newInstance(MusicFragment.TYPE_PUBLIC);
        mPages.add(mPublicMusicFragment);//添加fragment;
        mUserMusicFragment = MusicFragment.newInstance(MusicFragment.TYPE_USER);
        mPages.add(mUserMusicFragment);
        // The requests start before the pages are built. setData and setBackgroundData keep the
        // lists and refresh an adapter only if one already exists.
        requestWork();
        Titles = new ArrayList<String>();
        Titles.add("背景音乐");
        Titles.add("我的音乐");
        // Titles must stay in the same order as mPages: public first, user second.
        mAdapter = new MusicViewPagerAdapter(getSupportFragmentManager(), mPages, Titles);
        mViewPager.setAdapter(mAdapter);
        setTab(0);
        tvOk = setOnClick(R.id.tv_ok);
        // OK is enabled from the start, so confirming without a pick returns the incoming or
        // default id with a null URL.
        tvOk.setEnabled(true);
        tvOk.setTextColor(getResources().getColor(R.color.colorPrimary));
        setOnClick(R.id.img_btn_close);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_close:
                finish();
                break;
            case R.id.tv_ok:
                setResultSelectedMusicId(mMusicId, mMusicUrl);
                finish();
                break;

        }
    }

    public void setTab(int index) {
        switch (index) {
            case 0:
                //连接到背景音乐
                mViewPager.setCurrentItem(0);
                break;
            case 1:
                //连接到我的音乐
                mViewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * MusicId and MusicUrl are the extra keys the result carries. mMusicId is unboxed into musicId
     * here.
     */
    private void setResultSelectedMusicId(int musicId, String musicUrl) {
        Intent intent = new Intent();
        intent.putExtra("MusicId", musicId);
        intent.putExtra("MusicUrl", musicUrl);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(TAG);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleanup runs only when a preview was started. It stops and resets the shared player,
        // then cancels any pending task, whose onCancelled resets the player as well.
        if (mPlayPause) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            if (mPlayTask != null) {
                mPlayTask.cancel(true);
                mPlayTask = null;
            }
        }
    }

    /**
     * 请求背景音乐和用户音乐
     */
    public void requestWork() {
        // One dialog covers both requests. Only a successful public list response or onDestroy
        // dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setTitle("加载中...");
        dialog.setMessage("Loading...");
        dialog.setCancelable(true);
        dialog.show();
        // Both requests are sent together, so their callbacks may arrive in either order.
        requestWorkBackgroundMusics();
        requestWorkUserBackgroundMusics();
    }

    /**
     * 查询各类背景音乐
     */
    public void requestWorkBackgroundMusics() {
        NetworkUtil.post("https://api.photoapp.example/api/p/user/h5/bgmusic/getCategoriedList", new NetworkCallBack<Result<List<WorkBgMusicKind>>>() {
            @Override
            public void onSuccess(Result<List<WorkBgMusicKind>> result) {
                if (result.isSuccess()) {
                    if (mPublicMusicsKind == null) {
                        mPublicMusicsKind = new ArrayList<>();
                        mPublicMusics = new ArrayList<>();
                    }

                    // Kinds accumulate across responses. Each kind's tracks are appended to one
                    // flat list in category order.
                    mPublicMusicsKind.addAll(result.datas);

                    for (int i = 0; i < mPublicMusicsKind.size(); i++) {

                        List<WorkBgMusic> musics = mPublicMusicsKind.get(i).musics;

                        mPublicMusics.addAll(musics);
                        for (WorkBgMusic music : musics) {
                            // Default pick: when no id came in (mMusicId <= 0), the first track
                            // with this exact name becomes the selection. For example, id 0 comes
                            // in and a matching track with id 17 is found, so mMusicId becomes 17.
                            // From then on mMusicId is positive and later matches are ignored.
                            if (mMusicId <= 0 && "初恋的美好".equals(music.name)) {
                                mMusicId = music.getId();
                            }
                        }
                    }
                    dialog.dismiss();
                    // The fragment update is posted to the UI thread. The catch logs the case
                    // where the fragment cannot take the data.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //更新UI
                                mPublicMusicFragment.setBackgroundData(mPublicMusics, mMusicId);
                            } catch (NullPointerException e) {
                                DebugUtil.log(e);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * 查询用户音乐
     */
    public void requestWorkUserBackgroundMusics() {
        NetworkUtil.post("https://api.photoapp.example/api/p/user/music/list", new NetworkCallBack<Result<List<WorkBgMusic>>>() {
            @Override
            public void onSuccess(Result<List<WorkBgMusic>> result) {
                if (result.isSuccess()) {
                    if (mUserMusics == null) {
                        mUserMusics = new ArrayList<>();
                    }
                    // The new tracks are appended to the existing list, which is never cleared
                    // here.
                    mUserMusics.addAll(result.datas);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // mMusicId may already hold the default set by the public
                                // callback, if that one finished first.
                                mUserMusicFragment.setData(mUserMusics, mMusicId);
                            } catch (NullPointerException e) {
                                DebugUtil.log(e);
                            }
                        }
                    });


                }
            }
        });
    }

    @Override
    public boolean handleEvent(int event, Bundle data) {
        // Both events carry MusicId and MusicUrl. Any other event returns false so it is left
        // unhandled.
        switch (event) {
            case 105:
            case 106:
                mMusicId = data.getInt("MusicId");

                // OK is enabled only for positive ids. A zero or negative id leaves the button as
                // it was.
                if (mMusicId > 0) {
                    tvOk.setEnabled(true);
                    tvOk.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                mMusicUrl = data.getString("MusicUrl");
                startPlayMusic(mMusicUrl);
                return true;
            default:
                return false;
        }
    }


    /**
     * The method is static so it works on the shared player from any instance. It recreates the
     * player if null, resets it if a preview was started, then prepares the URL on a background
     * thread. mPlayPause is set at once, before preparation finishes.
     */
    public static void startPlayMusic(String url) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // Resets whenever a previous preview was started, stopping it first if it is playing.
        if (mPlayPause) {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
            }
        }
        // The new task replaces the reference, so an older task still preparing fails the this ==
        // mPlayTask check and never starts.
        mPlayTask = new PlayAudioTask();
        mPlayTask.execute(url);
        mPlayPause = true;
    }

    /**
     * 异步播放音频
     */
    private static class PlayAudioTask extends AsyncTask<String, Void, Boolean> {
        public PlayAudioTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }


        @Override
        protected Boolean doInBackground(String... params) {
            boolean goon = true;
            try {
                // setDataSource and prepare run synchronously on the worker thread. Any exception,
                // such as an unreachable URL or a player that is not idle, makes the result false.
                mMediaPlayer.setDataSource(params[0]);
                // When playback ends on its own, the flag is cleared and the player goes back to
                // idle, ready for the next setDataSource.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mPlayPause = false;
                        mMediaPlayer.stop();
                        mMediaPlayer.reset();
                    }
                });
                mMediaPlayer.prepare();
            } catch (Exception e) {
                DebugUtil.log(e);
                goon = false;
            }

            return goon;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Playback starts only if preparation succeeded and no newer task has been created
            // since.
            if (aBoolean && this == mPlayTask) {
                mMediaPlayer.start();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            mPlayPause = false;
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }
}
