package com.selmetia.selmetia.gihub.dialogplus;

import android.view.View;

/**
 * Gets both dialog and clicked view, so one listener can serve several dialogs.
 */
public interface OnClickListener {

	/**
	 * @param dialogPlus represents the widget on which the event will be triggered
	 * @param view the view that was clicked within the dialog holder
	 */
	void onClick(DialogPlus dialogPlus, View view);

}
