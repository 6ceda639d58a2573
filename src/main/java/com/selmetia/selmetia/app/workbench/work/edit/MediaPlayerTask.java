package com.selmetia.selmetia.app.workbench.work.edit;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;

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

				// The field swaps from null to a new player here, and only paths[0] from the
				// execute arguments is used.
				mMediaPlayer = new MediaPlayer();
				((MediaPlayer) mMediaPlayer).setOnCompletionListener(new MusicCompletionListener(this, (byte) 2));
				((MediaPlayer) mMediaPlayer).setAudioStreamType(AudioManager.STREAM_MUSIC);

				Boolean prepared;
				try {
					((MediaPlayer) mMediaPlayer).setDataSource((String) paths[0]);
					((MediaPlayer) mMediaPlayer).prepare();
					prepared = true;
				} catch (IOException e) {
					LogUtils.exception(e);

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

				PlayWorkActivity activity = (PlayWorkActivity) mListener;

				activity.mMediaPlayer.stop();
				activity.mMediaPlayer.reset();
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

				if ((Boolean) result) ((PlayWorkActivity) mListener).mMediaPlayer.start();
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
	 * Type 0 leaves mMediaPlayer null until doInBackground, so stopping earlier only cancels the
	 * task.
	 */
	public MediaPlayerTask(MediaPlayer.OnCompletionListener listener) {
		super();
		type = 0;

		mListener = listener;
	}
}
