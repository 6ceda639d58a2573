/*
 * Lets the user search songs by keyword, preview one by tapping it, and add the chosen song
 * through an upload request. A search disables the input and button, stops playback and fills the
 * list with the returned songs. Tapping a row stores it in mSelectedPosition, fetches its stream
 * URL and plays it through the MediaPlayerTask held in mMediaPlayerTask. The "添加" menu item
 * uploads the selected song and passes an UploadMusicSuccessedEvent to eventAndFinish. Playback
 * stops on a new search, a new selection, completion and onDestroy, so at most one player task is
 * referenced at a time.
 */
package com.selmetia.selmetia.main.workbench.work.edit;
import com.selmetia.selmetia.utils.recycler.ID;

import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Other;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.util.UIUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.util.List;

@Layout(R.layout.bgmusic_search)
@Title("音乐搜索")
public class BGMusicSearchActivity extends PBRecyclerActivity
        implements TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.edt_search)
    EditText               mEdtSearch;
    @BindView(R.id.btn_search)
    Button                 mBtnSearch;
    /**
     * Songs from the latest successful search, indexed by mSelectedPosition; null until the first
     * result arrives.
     */
    private List<Other.SearchMusic.SongsBean> mSearchMusics;
    /**
     * Adapter position of the selected row, or -1 for none; reset to -1 for each new result set.
     */
    private int                               mSelectedPosition = -1;
    /**
     * Player for the current preview; null whenever nothing is playing or after stopPlayMusic.
     */
    private MediaPlayerTask                   mMediaPlayerTask;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BGMusicSearchActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        mEdtSearch.addTextChangedListener(this);
        mEdtSearch.setOnEditorActionListener(this);
        // Placeholder row with the music drawable, shown until a search returns results.
        mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(R.drawable.music));
        // Posted with a 300 ms delay so the keyboard request runs after setup rather than during
        // initView.
        mEdtSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIUtil.showSoftInput(BGMusicSearchActivity.this, mEdtSearch);
            }
        }, 300);
    }

    @Override
    public void onCreateOptionsMenu(PBActivity.Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Id 0x01 is the one handled in onOptionsItemSelected.
        menu.addText(0x01, "添加");
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        switch (id) {
            case 0x01:
                // Covers three cases: no search yet (null list), no selection (-1), or a stale
                // index past the end of the list.
                if (mSearchMusics != null && mSelectedPosition >= 0 &&
                        mSelectedPosition < mSearchMusics.size()) {
                    Other.SearchMusic.SongsBean music = mSearchMusics.get(mSelectedPosition);
                    // Sends the song's name and id; the second argument is passed as null.
                    API.ask(Other.class).uploadMyMusic(music.name, null, music.id)
                       .enqueue(new PBActivity.LoadingCallBack<Other.UploadMyMusic>() {
                           @Override
                           public void onSuccess(boolean modify,
                                                 Other.UploadMyMusic uploadMyMusic)
                               throws Exception {
                               // Forwards the server's id, name and netease_id, then closes the
                               // screen.
                               eventAndFinish(new UploadMusicSuccessedEvent(uploadMyMusic.id,
                                       uploadMyMusic.name, uploadMyMusic.netease_id));
                           }

                           @Override
                           public void onFailure(String message) {
                               negative(message);
                           }
                       });
                } else {
                    negative("你还没有选择音乐哦");
                }
                // Returns true for id 0x01 whether or not an upload started; other ids go to the
                // superclass.
                return true;
        }
        return super.onOptionsItemSelected(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any preview so playback does not outlive the screen.
        stopPlayMusic();
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        search();
    }

    public void search() {
        String searchContent = mEdtSearch.getText().toString();
        // Only null or zero-length text is rejected, so whitespace-only input is still searched.
        if (TextUtils.isEmpty(searchContent)) {
            AlertUtil.negative(this, "请输入歌曲名或歌手名");
        } else {
            UIUtil.hideSoftInput(this, null);
            // Input and button stay disabled while the request runs and are re-enabled in
            // onSuccess or onFailure.
            mEdtSearch.setEnabled(false);
            mBtnSearch.setEnabled(false);
            // Puts the adapter into its loading state; results are added in onSuccess.
            mAdapter.reLoading();
            // The current preview belongs to the old list, so it is stopped before the list is
            // replaced.
            stopPlayMusic();
            API.ask(Other.class).searchMusic(searchContent)
               .enqueue(new PBActivity.ActivityCallBack<Other.SearchMusic>() {
                   @Override
                   public void onSuccess(boolean modify, Other.SearchMusic searchMusic)
                       throws Exception {
                       mSearchMusics = searchMusic.songs;
                       // No row of the new list starts out selected.
                       mSelectedPosition = -1;
                       mEdtSearch.setEnabled(true);
                       mBtnSearch.setEnabled(true);
                       // Each song is rendered by MusicHolder.
                       mAdapter.addItems(mSearchMusics, MusicHolder.class);
                   }

                   @Override
                   public void onFailure(String msg) {
                       // Only the controls are re-enabled; mSearchMusics and the selection keep
                       // their earlier values.
                       mEdtSearch.setEnabled(true);
                       mBtnSearch.setEnabled(true);
                   }
               });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only while the field has at least one character.
        mBtnSearch.setEnabled(!TextUtils.isEmpty(mEdtSearch.getText()));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; returning false leaves other actions to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    /**
     * Row for one song: it shows a check mark when selected and starts a preview when a different
     * row is tapped.
     */
    private class MusicHolder extends UniversalRecyclerAdapter$Holder<Other.SearchMusic.SongsBean>
            implements View.OnClickListener {

        @ID(R.id.iv_avatar)
        private ImageView mAvatar;
        @ID(R.id.tv_music_name)
        private TextView  mMusicName;
        @ID(R.id.tv_author_name)
        private TextView  mAuthorName;
        @ID(R.id.iv_selected)
        private ImageView mSelected;

        public MusicHolder(ViewGroup parent) {
            super(parent, R.layout.bgmusic_search_item);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Other.SearchMusic.SongsBean data) {
            // The check mark is visible only on the row whose adapter position equals
            // mSelectedPosition.
            mSelected.setVisibility(
                    mSelectedPosition == getAdapterPosition() ? View.VISIBLE : View.INVISIBLE);
            StringBuilder authorNameBuilder = new StringBuilder();
            // Joins artist names with commas. For artists A and B this builds "A,B,", and the
            // trailing comma is removed below, giving "A,B".
            for (Other.SearchMusic.SongsBean.ArtistsBeanX artistsBeanX : data.artists) {
                authorNameBuilder.append(artistsBeanX.name).append(",");
            }
            // With no artists the builder stays empty, so nothing is removed and the author text
            // is empty.
            if (authorNameBuilder.length() > 0) {
                authorNameBuilder.deleteCharAt(authorNameBuilder.length() - 1);
            }
            String authorName = authorNameBuilder.toString();
            ImageLoader.avatar(mAvatar, data.album.blurPicUrl, data.name);
            mMusicName.setText(data.name);
            mAuthorName.setText(authorName);
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing, so its preview keeps playing.
            if (mSelectedPosition != getAdapterPosition()) {
                stopPlayMusic();
                mSelected.setVisibility(View.VISIBLE);
                // This row's mark is set directly; the previous row is redrawn through the adapter
                // so bindData hides its mark.
                int oldSelectedPosition = mSelectedPosition;
                mSelectedPosition = getAdapterPosition();
                // Captured so the asynchronous callback can tell whether another row was selected
                // in the meantime.
                final int clickedPosition = mSelectedPosition;
                mAdapter.notifyItemChanged(oldSelectedPosition);
                API.ask(Other.class).getMusicURL(data.id)
                   .enqueue(new PBActivity.ActivityCallBack<Other.GetMusicURL>() {
                       @Override
                       public void onSuccess(boolean modify, Other.GetMusicURL getMusicURL)
                               throws Exception {
                           // Plays only the first URL, and only when the response reports 200,
                           // has at least one entry and this row is still the selected one.
                           if (getMusicURL.code == 200 &&
                                   !getMusicURL.data.isEmpty() &&
                                   mSelectedPosition == clickedPosition) {
                               startPlayMusic(getMusicURL.data.get(0).url);
                           }
                       }
                   });
            }
        }
    }

    /**
     * Any earlier player is stopped first. Nothing starts once the activity is destroyed, because
     * the URL response can arrive after onDestroy.
     */
    private void startPlayMusic(String url) {
        stopPlayMusic();
        if (!isDestroyed()) {
            mMediaPlayerTask = new MediaPlayerTask(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the task is stopped and cleared, the same as a manual stop.
                    stopPlayMusic();
                }
            }).startPlayMusic(url);
        }
    }

    private void stopPlayMusic() {
        if (mMediaPlayerTask != null) {
            mMediaPlayerTask.stopPlayMusic();
            // Clearing the field makes repeated calls no-ops.
            mMediaPlayerTask = null;
        }
    }

    /**
     * Result of a successful upload, passed to eventAndFinish; its fields copy the UploadMyMusic
     * response.
     */
    public static class UploadMusicSuccessedEvent {
        public final int    id;
        public final String name;
        public final int    netease_id;

        public UploadMusicSuccessedEvent(int id, String name, int netease_id) {
            this.id = id;
            this.name = name;
            this.netease_id = netease_id;
        }
    }

}
