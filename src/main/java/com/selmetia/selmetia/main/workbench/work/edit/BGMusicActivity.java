/*
 * Lets the user pick a background track from two tabs, a default catalogue and the user's own
 * music, previewing each pick and handing back the final choice. The current choice lives in four
 * fields. They start from the launching intent, fall back to a default id and URL, and are
 * overwritten by changeSelectedMusic whenever a fragment reports a click. That method pushes the
 * id back to both fragments so each can redraw its check mark, then starts playback. At most one
 * MediaPlayerTask exists at a time, and it is stopped on tab change, on track completion and on
 * destroy.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Other;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBFragmentPagerAdapter;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;

@Title("背景音乐")
@Layout(R.layout.bgmusic)
public class BGMusicActivity extends PBActivity {

    /**
     * Snapshot of the chosen track, built from the four selection fields when the confirm item is
     * pressed; the id is checked non-null first, the other fields may be null.
     */
    public static class MusicSelectedEvent {
        public final Integer id;
        public final String url;
        public final String music_name;
        public final Integer netease_id;

        public MusicSelectedEvent(Integer id, String url, String music_name, Integer netease_id) {
            this.id = id;
            this.url = url;
            this.music_name = music_name;
            this.netease_id = netease_id;
        }
    }

    public static final String ARG_SELECTED_MUSIC_ID = "SELECTED_MUSIC_ID";
    public static final String ARG_SELECTED_MUSIC_URL = "SELECTED_MUSIC_URL";
    public static final String ARG_SELECTED_MUSIC_NAME = "SELECTED_MUSIC_NAME";
    public static final String ARG_SELECTED_MUSIC_NETEASE_ID = "SELECTED_MUSIC_NETEASE_ID";
    /**
     * Used when the intent carries no id, and also as the fragments' fallback when their argument
     * bundle lacks one.
     */
    public static final int DEFAULT_MUSIC_ID = 2;
    public static final String DEFAULT_MUSIC_URL = "https://music.app.example/01%20%E5%88%9D%E6%81%8B%E7%9A%84%E7%BE%8E%E5%A5%BD.mp3";

    /**
     * The Integer arguments pick putExtra's Serializable overload, so a null id is stored as null
     * rather than 0; handleIntent reads them back with getSerializableExtra for the same reason.
     */
    public static void start(Context context, @Nullable Integer selectedMusicId, @Nullable String selectedMusicUrl, @Nullable String selectedMusicName, @Nullable Integer selectedMusicNeteaseId) {
        Intent intent = new Intent(context, BGMusicActivity.class);
        intent.putExtra(ARG_SELECTED_MUSIC_ID, selectedMusicId);
        intent.putExtra(ARG_SELECTED_MUSIC_URL, selectedMusicUrl);
        intent.putExtra(ARG_SELECTED_MUSIC_NAME, selectedMusicName);
        intent.putExtra(ARG_SELECTED_MUSIC_NETEASE_ID, selectedMusicNeteaseId);
        context.startActivity(intent);
    }

    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.pager)
    ViewPager mPager;

    /**
     * The current choice; mSelectedMusicId is non-null after handleIntent and only becomes null
     * again when a fragment clears the selection.
     */
    private Integer mSelectedMusicId;
    private String mSelectedMusicUrl;
    private String mSelectedMusicName;
    private Integer mSelectedNeteaseId;

    /**
     * Index 0 is the catalogue tab and index 1 the user's own music; both receive every non-null
     * selection change.
     */
    private BGMusicFragment[] mMusicFragments;

    @Override
    protected void handleIntent(Intent intent) {
        mSelectedMusicId = (Integer) intent.getSerializableExtra(ARG_SELECTED_MUSIC_ID);
        mSelectedMusicUrl = intent.getStringExtra(ARG_SELECTED_MUSIC_URL);
        mSelectedMusicName = intent.getStringExtra(ARG_SELECTED_MUSIC_NAME);
        mSelectedNeteaseId = (Integer) intent.getSerializableExtra(ARG_SELECTED_MUSIC_NETEASE_ID);

        DebugUtil.log("BGMusicActivity#handleIntent @ %s", mSelectedMusicId);

        // Only the id decides the fallback: with no id the default id and URL replace whatever
        // came in, while the name and netease id keep their passed values, possibly null.
        if (mSelectedMusicId == null) {
            mSelectedMusicId = DEFAULT_MUSIC_ID;
            mSelectedMusicUrl = DEFAULT_MUSIC_URL;
        }
    }

    @Override
    protected void initView() {
        mTab.setupWithViewPager(mPager);

        // Unboxing mSelectedMusicId here relies on handleIntent having already filled it.
        mMusicFragments = new BGMusicFragment[]{BGMusicDefaultFragment.newInstance(mSelectedMusicId), BGMusicMineFragment.newInstance(mSelectedMusicId)};
        mPager.setAdapter(new PBFragmentPagerAdapter(getSupportFragmentManager(), mMusicFragments));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching tabs silences any preview started from the other tab.
                stopPlayMusic();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(PBActivity.Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the one handled as confirm in onOptionsItemSelected.
        menu.addText(1, "确认", new int[0]);
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        boolean result = true;
        switch (id) {
            case 1:
                // The id is null after a fragment clears the selection, for example when the
                // selected track is deleted from the user's list.
                if (mSelectedMusicId == null) {
                    AlertUtil.negative(this, "你还没有选择音乐哦");
                } else {
                    eventAndFinish(new MusicSelectedEvent(mSelectedMusicId, mSelectedMusicUrl, mSelectedMusicName, mSelectedNeteaseId));
                }
                break;
            default:
                result = super.onOptionsItemSelected(id);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the preview would keep playing after the screen closes.
        stopPlayMusic();
    }

    /**
     * Called by a fragment on every row click or clearing; a null id only records the cleared
     * state and leaves the fragments and the current playback untouched.
     */
    public void changeSelectedMusic(@Nullable Integer selectedMusicId, @Nullable final String selectedMusicUrl, @Nullable String selectedMusicName,  @Nullable Integer selectedMusicNeteaseId) {
        mSelectedMusicId = selectedMusicId;
        mSelectedMusicUrl = selectedMusicUrl;
        mSelectedMusicName = selectedMusicName;
        mSelectedNeteaseId = selectedMusicNeteaseId;

        if (mSelectedMusicId != null) {
            for (BGMusicFragment musicFragment : mMusicFragments) {
                // The fragment that raised the click already holds this id and ignores the call;
                // the other tab redraws its old checked row.
                musicFragment.changeSelectedMusic(mSelectedMusicId);
            }

            // A netease id takes priority over any stored URL: the playable address is fetched
            // first, and only the first entry of a successful response is played.
            if (null != mSelectedNeteaseId) {
                DebugUtil.log("BGMusicActivity#changeSelectedMusic @ %s", mSelectedNeteaseId);
                //首先需要找到歌曲对应的 url
                API.ask(Other.class).getMusicURL(mSelectedNeteaseId).enqueue(new PBActivity.ActivityCallBack<Other.GetMusicURL>() {
                    @Override
                    public void onSuccess(boolean modify, Other.GetMusicURL getMusicURL) throws Exception {
                        // A non-200 code or an empty data list plays nothing and leaves the
                        // previous preview running.
                        if (getMusicURL.code == 200 && !getMusicURL.data.isEmpty()) {
                            DebugUtil.log("BGMusicActivity#onSuccess @ %s", getMusicURL.data.get(0).url);
                            // If another track was picked while this request was pending, this
                            // late response still replaces whatever is playing.
                            startPlayMusic(getMusicURL.data.get(0).url);
                        }
                    }
                });
            } else if (mSelectedMusicUrl != null) {
                DebugUtil.log("BGMusicActivity#changeSelectedMusic @ %s", mSelectedMusicUrl);
                startPlayMusic(mSelectedMusicUrl);
            }
        }
    }

    /**
     * Null whenever nothing is playing; stopPlayMusic resets it.
     */
    private MediaPlayerTask mMediaPlayerTask;

    private void startPlayMusic(String url) {
        // Stopping first keeps at most one task alive, so rapid clicks never overlap two tracks.
        stopPlayMusic();

        // Stops a network response that arrives after onDestroy from starting a new player.
        if (!isDestroyed()) {
            mMediaPlayerTask = new MediaPlayerTask(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayMusic();
                }
            }).startPlayMusic(url);
        }
    }

    /**
     * A second call finds the field null and does nothing.
     */
    private void stopPlayMusic() {
        if (mMediaPlayerTask != null) {
            mMediaPlayerTask.stopPlayMusic();
            mMediaPlayerTask = null;
        }
    }


}
