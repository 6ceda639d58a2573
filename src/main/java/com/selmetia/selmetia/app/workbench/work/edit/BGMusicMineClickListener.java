/*
 * Handles a tap on the fragment's search control by asking the server whether the music module is
 * available, then passes the answer, on the main thread, to a ModuleCheckObserver that holds the
 * same fragment.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.view.View;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Other;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class BGMusicMineClickListener implements View.OnClickListener {

	private final BGMusicMineFragment fragment;

	public BGMusicMineClickListener(BGMusicMineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The observer starts an activity or shows a notice, so the result is moved to the main
		// thread first.
		API
				.ask(Other.class)
				.checkMusicModuleAvailable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ModuleCheckObserver(fragment));
	}
}
