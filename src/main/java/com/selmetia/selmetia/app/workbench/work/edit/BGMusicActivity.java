/*
 * Background music picker for the work editor. onDataReceived takes the editor parcel and builds a
 * two-page pager, default and mine, with each page seeded with the current music id.
 * changeSelectedMusic keeps both pages' selection in step and previews the choice. Netease tracks
 * first fetch a playable URL through MusicUrlObserver, while other tracks play their URL directly
 * in a MediaPlayerTask. Confirming writes the id back into the editor's work and finishes; pausing
 * stops any preview.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.necer.calendar.BaseCalendar$1;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Other;
import com.selmetia.selmetia.app.common.ui.adapter.WorkPageAdapter;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.dranetix.openid.a;

public class BGMusicActivity extends SelmeTiaActivity implements DataIntent.Listener {

    public TabLayout mTab;
    public ViewPager mPager;

    /**
     * Null means nothing is chosen, and confirming is then refused with a toast.
     */
    public Integer mSelectedMusicId;
    public String mSelectedMusicUrl;
    public Long mSelectedNeteaseId;
    /**
     * At most one preview task is kept; a new one is started only after stopPlayMusic has released
     * the old one.
     */
    public MediaPlayerTask mMediaPlayerTask;

    public WorkEditorActivity$8 parcel;
    public BGMusicFragment[] mMusicFragments;

    @Override public final void bindView() {
        mTab = findViewById(R.id.tab);
        mPager = findViewById(R.id.pager);
    }

    @Override public final int getLayoutRes() {
        return R.layout.bgmusic;
    }

    @Override public final String getActivityTitle() { return "背景音乐"; }

    @Override public final void onDataReceived(Object pData) {
        WorkEditorActivity$8 data = (WorkEditorActivity$8) pData;
        // Without a parcel there is nothing to edit, so the screen closes before the pager is
        // built.
        if (data == null) finish();
        else {
            parcel = data;
            // initBGMusicPager unboxes this value into the fragment arguments, so it must not be
            // null here.
            mSelectedMusicId = data.selectedMusicId;
            initBGMusicPager();
        }
    }

    @Override public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "确认");
    }

    @Override public final void onOptionsItemSelected(int itemId) {
        super.onOptionsItemSelected(itemId);
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            if (mSelectedMusicId == null) a.show("你还没有选择音乐哦");
            else {
                // Writes the choice straight into the editor activity's work object reached
                // through the parcel, then closes.
                parcel.activity.mWork.bg_music_id = mSelectedMusicId;
                finish();
            }
        }
    }

    @Override public final void onPause() {
        super.onPause();
        // Stopping on pause keeps the preview from playing while the screen is hidden.
        stopPlayMusic();
    }

    private void initBGMusicPager() {
        mTab.setupWithViewPager(mPager);
        BGMusicDefaultFragment defaultFragment = new BGMusicDefaultFragment();
        Bundle defaultArguments = new Bundle();
        defaultArguments.putInt("SELECTED_MUSIC_ID", mSelectedMusicId);
        defaultFragment.setArguments(defaultArguments);
        BGMusicMineFragment mineFragment = new BGMusicMineFragment();
        Bundle mineArguments = new Bundle();
        mineArguments.putInt("SELECTED_MUSIC_ID", mSelectedMusicId);
        mineFragment.setArguments(mineArguments);
        // The array order fixes the pages: index 0 is the default list and index 1 is the user's
        // own list, and changeSelectedMusic iterates the same array.
        mMusicFragments = new BGMusicFragment[]{defaultFragment, mineFragment};
        WorkPageAdapter adapter = new WorkPageAdapter(getSupportFragmentManager(), 0, (byte) 2);
        adapter.mPagers = mMusicFragments;
        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(new BaseCalendar$1(this, (byte) 1));
    }

    /**
     * Stores the new choice. A null id only updates the fields and leaves the pages and playback
     * untouched.
     */
    public final void changeSelectedMusic(Integer newMusicId, String newMusicUrl, String newMusicAlias, Long newDefaultMusicNeteaseId) {
        mSelectedMusicId = newMusicId;
        mSelectedMusicUrl = newMusicUrl;
        mSelectedNeteaseId = newDefaultMusicNeteaseId;
        if (mSelectedMusicId != null) {
            for (BGMusicFragment fragment : mMusicFragments) {
                // Copied to an int so the comparison below compares values.
                int selectedMusicId = mSelectedMusicId;
                // Only pages that show a different selection are updated. For example, with a new
                // id 7 and a page holding 3 at position 5, item 5 is rebound and the position
                // becomes -1. The bounds check keeps a position of -1 or one past the list from
                // being notified.
                if (selectedMusicId != fragment.mSelectedMusicId) {
                    fragment.mSelectedMusicId = selectedMusicId;
                    if (fragment.mSelectedMusicPosition >= 0 && fragment.mSelectedMusicPosition < fragment.mAdapter.mItems.size())
                        fragment.mAdapter.notifyItemChanged(fragment.mSelectedMusicPosition);
                    fragment.mSelectedMusicPosition = -1;
                }
            }

            // Netease music needs its playable URL fetched first
            if (mSelectedNeteaseId != null) API.ask(Other.class).getMusicURL(mSelectedNeteaseId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MusicUrlObserver(this));
            else if (mSelectedMusicUrl != null) {
                // Stops the previous preview before starting another, and skips starting once the
                // activity has been destroyed.
                stopPlayMusic();
                if (!isDestroyed()) {
                    MediaPlayerTask mediaPlayerTask = new MediaPlayerTask(new MusicCompletionListener(this, (byte) 0));
                    mediaPlayerTask.execute(mSelectedMusicUrl);
                    mMediaPlayerTask = mediaPlayerTask;
                }
            }
        }
    }

    /**
     * Safe to call repeatedly: clearing the field makes later calls no-ops.
     * MusicCompletionListener also calls it when a track ends.
     */
    public final void stopPlayMusic() {
        if (mMediaPlayerTask != null) {
            mMediaPlayerTask.stopPlayMusic();
            mMediaPlayerTask = null;
        }
    }
}
