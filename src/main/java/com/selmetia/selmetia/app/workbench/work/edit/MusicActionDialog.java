/*
 * Bottom list of actions for one music row that turns the chosen option index into a call on the
 * holder.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;

final class MusicActionDialog extends CommonBottomListDialog.Parcel {

	private final BGMusicMineFragment.MusicHolder holder;

	public MusicActionDialog(BGMusicMineFragment.MusicHolder holder, String... options) {
		super(options);
		this.holder = holder;
	}

	@Override
	public void onClick(int which) {
		// Index 0 sets the default and every other index deletes, so the options must list the
		// default action first.
		if (which == 0) {
			holder.setDefault();
		} else {
			holder.onDelete();
		}
	}
}
