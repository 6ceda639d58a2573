/*
 * Shared selection logic for both music tabs: each keeps the selected id, passed in through its
 * argument bundle, and the list index of the row showing the check mark, or -1 when that index is
 * unknown. Row clicks go through changeSelectedMusic(int, Music), which updates local state and
 * then the activity. The activity's broadcast back arrives at changeSelectedMusic(int), which acts
 * only in tabs whose id differs.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selmetia.selmetia.api.Other;
import com.selmetia.selmetia.base.PBFragmentPager;
import com.selmetia.selmetia.base.PBRecyclerFragment;

import java.util.List;

public abstract class BGMusicFragment extends PBRecyclerFragment implements PBFragmentPager {
    private static final String ARG_SELECTED_MUSIC_ID = "SELECTED_MUSIC_ID";

    public static <T extends BGMusicFragment> T newInstance(int selectedMusicId, T t) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SELECTED_MUSIC_ID, selectedMusicId);
        t.setArguments(bundle);
        return t;
    }

    private int mSelectedMusicId;
    /**
     * -1 means no row is known to carry the mark, so there is nothing to refresh.
     */
    protected int mSelectedMusicPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectedMusicId = getArguments().getInt(ARG_SELECTED_MUSIC_ID, BGMusicActivity.DEFAULT_MUSIC_ID);
    }

    public int getSelectedMusicId() {
        return mSelectedMusicId;
    }

    /**
     * Takes the first row whose id matches; with no match the field keeps its earlier value, -1 on
     * first load.
     */
    protected void initSelectedPosition(List<Other.Music> musics) {
        int i = 0;
        for (Other.Music music : musics) {
            if (music.id == mSelectedMusicId) {
                mSelectedMusicPosition = i;
                break;
            }
            i++;
        }
    }

    public void changeSelectedMusic(int musicId) {
        // Equal ids mean this tab raised the change itself and already holds the right position,
        // so it is left alone.
        if (musicId != mSelectedMusicId) {
            mSelectedMusicId = musicId;
            // The range check skips a stale index, such as one left from before the list was
            // loaded or shortened.
            if (mSelectedMusicPosition >= 0 && mSelectedMusicPosition < mAdapter.getItemCount()) {
                mAdapter.notifyItemChanged(mSelectedMusicPosition);
            }
            // The row holding the new id is not searched for, so the index stays unknown until the
            // next click in this tab.
            mSelectedMusicPosition = -1;
        }
    }

    /**
     * A null music is the deletion path: only the activity's choice is cleared, while the local id
     * and index stay as they were.
     */
    public void changeSelectedMusic(int index, Other.Music music) {
        if (music != null) {
            // Set before the refresh so the old row rebinds against the new id and hides its mark.
            mSelectedMusicId = music.id;
            if (mSelectedMusicPosition >= 0 && mSelectedMusicPosition < mAdapter.getItemCount()) {
                mAdapter.notifyItemChanged(mSelectedMusicPosition);
            }
            mSelectedMusicPosition = index;
            ((BGMusicActivity) getActivity()).changeSelectedMusic(music.id, music.url,music.name,music.netease_id);
        } else {
            ((BGMusicActivity) getActivity()).changeSelectedMusic(null, null,null,null);
        }
    }

}
