/*
 * Shared base for the background-music list pages. It inflates a layout holding a RecyclerView and
 * tracks the chosen music both by id and by row position. It passes selection changes on to the
 * hosting BGMusicActivity. Subclasses fill the list in initBaseData, call initSelectedPosition
 * before showing the rows, and call changeSelectedMusic when a row is picked.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Other;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import component.ui.app.fragment.BaseFragment;

import java.util.List;

public abstract class BGMusicFragment extends BaseFragment implements BGMusicActivity$FragmentPager {
    public UniversalRecyclerAdapter mAdapter;
    public RecyclerView mRecycler;
    /**
     * Id of the chosen music. It starts from the SELECTED_MUSIC_ID argument, or from the user's
     * default when that argument is absent.
     */
    public int mSelectedMusicId;
    /**
     * Adapter index of the chosen music, or -1 while it is unknown.
     */
    public int mSelectedMusicPosition = -1;

    public abstract void onPageVisible(boolean z);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments Bundle.
        this.mSelectedMusicId = getArguments().getInt("SELECTED_MUSIC_ID", Session.sSession.getUserInfo().default_music_id);
    }

    @Override
    public View getLayoutContent() {
        // Inflated without a parent. A subclass may override obtainLayout, but its layout must
        // still contain R.id.recycler.
        View view = LayoutInflater.from(requireContext()).inflate(obtainLayout(), null, false);
        this.mRecycler = (RecyclerView) view.findViewById(R.id.recycler);
        return view;
    }

    public int obtainLayout() {
        return R.layout.layout_recycler;
    }

    @Override
    public void initBaseData() {
        Toaster.fitNavBottom(getView());
        this.mAdapter = new UniversalRecyclerAdapter(this, true);
        this.mRecycler.setAdapter(this.mAdapter);
        this.mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        this.mRecycler.setAdapter(null);
        super.onDestroy();
    }

    /**
     * A null music clears the selection on the activity and leaves the stored id and position
     * unchanged.
     */
    public final void changeSelectedMusic(int position, Other.Music music) {
        if (music != null) {
            this.mSelectedMusicId = music.id.intValue();
            // Redraws the old selected row before the new position is stored. The first time this
            // runs, the old position is -1 and nothing is redrawn.
            if (this.mSelectedMusicPosition >= 0 && this.mSelectedMusicPosition < this.mAdapter.mItems.size())
                this.mAdapter.notifyItemChanged(this.mSelectedMusicPosition);
            this.mSelectedMusicPosition = position;
            ((BGMusicActivity) getActivity()).changeSelectedMusic(music.id, music.url, music.name, music.netease_id);
            return;
        }
        ((BGMusicActivity) getActivity()).changeSelectedMusic(null, null, null, null);
    }

    /**
     * Stores the index of the first music whose id equals mSelectedMusicId, and keeps the old
     * position if none matches. For example, with ids [7, 9, 12] and selected id 9, the position
     * stored is 1.
     */
    public final void initSelectedPosition(List<Other.Music> musics) {
        int position = 0;
        for (Other.Music music : musics) {
            if (music.id.intValue() == this.mSelectedMusicId) {
                this.mSelectedMusicPosition = position;
                return;
            }
            position++;
        }
    }

}
