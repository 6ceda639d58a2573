/*
 * Fills the mine fragment's adapter from the fetched list. A null or empty list adds one empty
 * placeholder and sets mEmptyShow; otherwise selection is set up and the tracks are added as
 * MusicHolder rows.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Other;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;

import java.util.List;

public final class MusicListObserver
		extends SelmeTiaActivity.ActivityObserver<List<Other.Music>> {

	private final BGMusicMineFragment fragment;

	public MusicListObserver(BGMusicMineFragment fragment) {
		super(fragment);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<Other.Music> musics) {
		// Null and empty are treated alike, so the placeholder appears instead of a blank list.
		if (musics == null || musics.isEmpty()) {
			fragment.mEmptyShow = true;
			fragment.mAdapter.addItem(
					EmptyHolder.class,
					new EmptyHolder$Bean(R.drawable.music, 0));
		} else {
			// initSelectedPosition gets the list before the rows are added and bound.
			fragment.initSelectedPosition(musics);
			fragment.mAdapter.addItems(musics, BGMusicMineFragment.MusicHolder.class);
		}
	}

}
