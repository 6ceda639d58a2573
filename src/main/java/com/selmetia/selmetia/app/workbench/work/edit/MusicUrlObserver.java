/*
 * Completes the Netease branch of BGMusicActivity.changeSelectedMusic. An empty URL shows a toast,
 * and otherwise the current preview is stopped and the fetched URL is played in a new
 * MediaPlayerTask.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.text.TextUtils;

import com.selmetia.selmetia.api.server.Other;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import org.dranetix.openid.a;

public final class MusicUrlObserver extends SelmeTiaActivity.ActivityObserver {

    public MusicUrlObserver(BGMusicActivity pActivity) {
        super(pActivity, (byte) 0);
        mHost = pActivity;
    }

    private final BGMusicActivity mHost;

    @Override public final void onSuccess(Object pResult) {
        Other.GetMusicURL getMusicURLResult = (Other.GetMusicURL) pResult;
        // Covers both a null and an empty url in the response.
        if (TextUtils.isEmpty(getMusicURLResult.url)) a.show("无法预览音乐，获取音乐链接失败");
        else {
            String url = getMusicURLResult.url;
            mHost.stopPlayMusic();
            // The response arrives asynchronously, so the activity may already be destroyed by
            // then.
            if (!mHost.isDestroyed()) {
                // Kind 0 makes the listener call the host's stopPlayMusic when the track finishes.
                MediaPlayerTask mediaPlayerTask = new MediaPlayerTask(new MusicCompletionListener(mHost, (byte) 0));
                mediaPlayerTask.execute(url);
                mHost.mMediaPlayerTask = mediaPlayerTask;
            }
        }
    }
}
