/*
 * Static hook that opens the work editor screen, through WorkEditorActivity.create, for the given
 * context.
 */
package com.selmetia.selmetia;

import android.content.Context;

import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorActivity;

public class DebugEntrance {

	public static void test(final Context context) {
		WorkEditorActivity.create(context);
	}

}
