// Stand-in for the Qiniu short-video SDK's uploader (com.qiniu.pili.droid.shortvideo.PLShortVideoUploader):
// hands the file to the cloud upload stand-in (UploadManager) with the caller's token.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

public class PLShortVideoUploader {
    private final UploadManager uploadManager = new UploadManager();
    private PLUploadProgressListener progressListener;
    private PLUploadResultListener resultListener;
    private volatile boolean cancelled;

    /**
     * The context and the setting, zone included, are ignored, and uploads go through a default
     * UploadManager; the SDK uploads to the zone set in the setting.
     */
    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
    }

    public void setUploadProgressListener(PLUploadProgressListener listener) {
        progressListener = listener;
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        resultListener = listener;
    }

    public void startUpload(String filePath, String token) {
        startUpload(filePath, null, token);
    }

    public void startUpload(String filePath, String key, String token) {
        cancelled = false;
        UploadOptions options = new UploadOptions(null, "video/mp4", false, (k, percent) -> {
            if (progressListener != null) progressListener.onUploadProgress(filePath, percent);
        }, () -> cancelled);
        uploadManager.put(filePath, key, token, (resultKey, info, response) -> {
            if (resultListener == null) return;
            if (info.isOK()) resultListener.onUploadVideoSuccess(resultKey);
            else resultListener.onUploadVideoFailed(info.statusCode, info.error);
        }, options);
    }

    public void cancelUpload() {
        cancelled = true;
    }
}
