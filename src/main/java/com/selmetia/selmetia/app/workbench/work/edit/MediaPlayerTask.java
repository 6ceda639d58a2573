package com.selmetia.selmetia.app.workbench.work.edit;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.selmetia.selmetia.app.workbench.work.PlayWorkActivity;

import component.utilities.log.LogUtils;

import java.io.IOException;

/**
 * One task class with two modes picked by type: type 0 creates and plays its own player, and type
 * 1 prepares the player owned by a PlayWorkActivity.
 */
public final class MediaPlayerTask extends AsyncTask {

	// 0: plays a music file with its own player; 1: prepares the player of a PlayWorkActivity
	public final byte type;

	public MediaPlayerTask(PlayWorkActivity activity, String path) {
		super();
		// In this mode mMediaPlayer holds the path string until doInBackground, and mListener
		// holds the activity.
		type = 1;

		mListener = activity;
		mMediaPlayer = path;
	}

	public final Object mListener;
	public Object mMediaPlayer;

	@Override
	public final Object doInBackground(Object[] arg) {
		switch (type) {
			case 0:
				Object[] paths = arg;

				// The field swaps from null to the new player only once it is prepared, and only
				// paths[0] from the execute arguments is used.
				MediaPlayer player = new MediaPlayer();
				player.setOnCompletionListener(new MusicCompletionListener(this, (byte) 2));
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);

				Boolean prepared;
				try {
					player.setDataSource((String) paths[0]);
					player.prepare();
					mMediaPlayer = player;
					prepared = true;
				} catch (IOException e) {
					LogUtils.exception(e);
					player.release();

					prepared = false;
				}

				return prepared;
			default:
				paths = arg;

				PlayWorkActivity activity = (PlayWorkActivity) mListener;

				String path = (String) mMediaPlayer;

				// A null or empty path skips all player setup and yields false.
				prepared = TextUtils.isEmpty(path) ? false : true;

				if (prepared) {
					try {
						activity.mMediaPlayer.setDataSource(path);
						activity.mMediaPlayer.setOnCompletionListener(new MusicCompletionListener(this, (byte) 1));
						activity.mMediaPlayer.prepare();
						prepared = true;
					} catch (Exception e) {
						LogUtils.exception(e);

						prepared = false;
					}
				}

				return prepared;
		}
	}

	@Override
	public final void onCancelled() {
		switch (type) {
			case 0:stopPlayMusic();
				return;
			default:
				super.onCancelled();

				// Only onDestroy cancels this task, so the activity's player is released.
				((PlayWorkActivity) mListener).mMediaPlayer.release();
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		switch (type) {
			case 0:Boolean prepared = (Boolean) result;

				if (prepared) ((MediaPlayer) mMediaPlayer).start();
				return;
			default:
				super.onPostExecute((Boolean) result);

				// A player prepared while the activity is paused starts when onResume resumes it.
				if ((Boolean) result && ((PlayWorkActivity) mListener).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) ((PlayWorkActivity) mListener).mMediaPlayer.start();
		}
	}

	@Override
	public void onPreExecute() {
		switch (type) {
			case 1:super.onPreExecute();
				return;
			default:super.onPreExecute();
		}
	}

	public void stopPlayMusic() {
		// Cancels at most once, then stops the player and drops the reference so a repeat call
		// only does the cancel check.
		if (!isCancelled()) cancel(true);

		if (mMediaPlayer != null) {
			((MediaPlayer) mMediaPlayer).stop();
			((MediaPlayer) mMediaPlayer).release();

			mMediaPlayer = null;
		}
	}

	/**
	 * Type 0 leaves mMediaPlayer null until its player is prepared, so stopping earlier only
	 * cancels the task, and onCancelled then stops and releases the prepared player.
	 */
	public MediaPlayerTask(MediaPlayer.OnCompletionListener listener) {
		super();
		type = 0;

		mListener = listener;
	}
}
