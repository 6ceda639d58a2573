/*
 * Handles the availability answer for the music module. When it is available, it opens
 * BGMusicSearchActivity through DataIntent.post with a callback that carries this observer;
 * otherwise it shows a notice that the module is being upgraded.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.content.Context;

import com.selmetia.selmetia.api.server.Other;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import component.utilities.android.DataIntent;

import org.dranetix.openid.a;

public final class ModuleCheckObserver
		extends SelmeTiaActivity.ActivityObserver<Other.CheckMusicModuleAvailable> {

	final BGMusicMineFragment fragment;

	public ModuleCheckObserver(BGMusicMineFragment fragment) {
		super(fragment);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Other.CheckMusicModuleAvailable value) {
		if (value.is_available) {
			// The fragment's host activity serves as the context and starts the search screen with
			// the callback attached.
			Context activity = fragment.getActivity();
			activity.startActivity(
					DataIntent.post(
							activity,
							BGMusicSearchActivity.class,
							new ModuleCheckIntentCallback(this)));
		} else {
			a.show("该模块正在升级改造，敬请期待");
		}
	}
}
