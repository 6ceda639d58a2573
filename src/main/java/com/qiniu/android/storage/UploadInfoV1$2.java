package com.qiniu.android.storage;

import android.util.Log;

/**
 * The upload options' defaults when the caller gives none: kind 2 the progress handler, which
 * only logs; kind 3 the cancel signal, which never cancels.
 */
public final class UploadInfoV1$2 implements UpProgressHandler, UpCancellationSignal {

    public final byte kind;

    public UploadInfoV1$2(byte kind) {
        this.kind = kind;
    }

    @Override
    public void progress(String key, double percent) {
        Log.d("upload progress", key + ": " + percent);
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
