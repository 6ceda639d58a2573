/*
 * Receives the progress of a wrapped request or response body; the state moves from STATE_PRE
 * through STATE_UPDATE to STATE_END, or to STATE_CANCEL.
 */
package com.selmetia.selmetia.utils.okhttp;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ProgressListener {

	int STATE_CANCEL = -1;
	int STATE_PRE = 1;
	int STATE_UPDATE = 2;
	int STATE_END = 3;

	@IntDef({STATE_CANCEL, STATE_PRE, STATE_UPDATE, STATE_END})
	@Retention(RetentionPolicy.SOURCE)
	@interface State {
	}

	void update(long current, long total, @State int state);

}
