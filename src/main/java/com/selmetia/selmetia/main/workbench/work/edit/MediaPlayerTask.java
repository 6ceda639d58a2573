/*
 * Plays one audio source with a MediaPlayer. The player is prepared synchronously on the AsyncTask
 * worker thread and started on the main thread in onPostExecute. When playback ends, the listener
 * is told (with a null player) and the task stops itself. stopPlayMusic cancels the task and
 * releases the player, whether it runs before or after preparation.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.selmetia.selmetia.utils.DebugUtil;

import java.io.IOException;

/**
 * MediaPlayer
 */
public
class MediaPlayerTask extends AsyncTask<String, Object, Boolean> {

  private MediaPlayer mMediaPlayer;
  private MediaPlayer.OnCompletionListener mListener;

  public MediaPlayerTask(MediaPlayer.OnCompletionListener listener) {
    mListener = listener;
  }

  @Override
  protected Boolean doInBackground(String... params) {
    MediaPlayer player = new MediaPlayer();
    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        // The listener receives null rather than the player, so it must not use its argument.
        mListener.onCompletion(null);
        stopPlayMusic();
      }
    });
    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    try {
      player.setDataSource(params[0]);
      player.prepare();// 准备
      // Assigned only after prepare succeeds, so a failed load leaves the field null and
      // stopPlayMusic skips it.
      mMediaPlayer = player;
      return true;
    } catch (IOException e) {
      DebugUtil.log(e);
      player.release();
      return false;
    }
  }

  @Override
  protected void onPostExecute(Boolean aBoolean) {
    if (aBoolean) {
      mMediaPlayer.start();
    }
  }

  @Override
  protected void onCancelled() {
    // After a cancel onPostExecute does not run, so a player already prepared would never start.
    // This releases it instead.
    stopPlayMusic();
  }

  public MediaPlayerTask startPlayMusic(String music) {
    // An AsyncTask runs only once, so each instance can play a single track.
    execute(music);
    return this;
  }

  /**
   * Cancels the task, then stops, releases and drops the player. A second call finds the player null and
   * skips stop.
   */
  public void stopPlayMusic() {
    if (!isCancelled()) {
      cancel(true);
    }

    if ( mMediaPlayer != null) {
      mMediaPlayer.stop();
      mMediaPlayer.release();
      mMediaPlayer = null;
    }

  }
}
