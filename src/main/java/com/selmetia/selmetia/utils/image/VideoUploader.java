/*
 * Uploads one video at a time through the upload SDK's UploadManager and reports the result as a
 * full URL. A shared instance is held through a soft reference, and its constructor configures
 * chunked uploading and starts fetching an upload token. upload uses the cached token or fetches
 * one first. upload2 then starts the transfer, with this object as the completion handler,
 * progress handler and cancellation signal. mRunning blocks a second upload until complete runs,
 * and mListener receives the current upload's callbacks.
 */
package com.selmetia.selmetia.utils.image;

import android.support.annotation.IntDef;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Other;
import com.selmetia.selmetia.utils.DebugUtil;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploader implements UpCompletionHandler, UpProgressHandler, UpCancellationSignal {

    public final static int ERROR_CODE_TOKEN = -1;
    public final static int ERROR_CODE_RUNNING = -2;
    public final static int ERROR_CODE_UPLOAD = -3;
    public final static int ERROR_CODE_CANCEL = -4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ERROR_CODE_TOKEN, ERROR_CODE_RUNNING, ERROR_CODE_UPLOAD, ERROR_CODE_CANCEL})
    public @interface ErrorCode {}

    /**
     * Returns the cached instance while the soft reference still holds it. Once the reference has
     * been cleared, a new instance is built, which sets up a new UploadManager and requests a
     * fresh token.
     */
    public static VideoUploader getInstance() {
        VideoUploader reme;
        if (null != mVideoUploader && null != (reme = mVideoUploader.get())) {
            return reme;
        }
        reme = new VideoUploader();
        mVideoUploader = new SoftReference<>(reme);
        return reme;
    }

    private static SoftReference<VideoUploader> mVideoUploader;

    /**
     * Callbacks for one upload. complete receives the full URL, failure receives one of the
     * ErrorCode values, and update receives the value the SDK passes to progress.
     */
    public interface ProgressListener {
        void complete(String path);

        void failure(@ErrorCode int errorCode);

        void update(double procentage);
    }

    private final static String URL_PREFIX = "https://video.cdn.example/";

    private UploadManager mUploadManager;
    private boolean mRunning;
    /**
     * volatile so that a cancel() call is visible when the SDK polls isCancelled.
     */
    private volatile boolean mCancel;
    private ProgressListener mListener;
    /**
     * Null until a token request succeeds; both the constructor and upload can fill it.
     */
    @Nullable private String mQiNiuToken;

    /**
     * Files above 512 KiB are sent in 256 KiB chunks, with a 10 second connect timeout and a 60
     * second response timeout. The token request here handles only success; if it fails, the token
     * stays null and upload asks again.
     */
    private VideoUploader() {
        mUploadManager = new UploadManager(new Configuration
                .Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(Zone.zone0)
                .build());

        API.ask(Other.class)
                .qiniuVideoToken()
                .enqueue(new API.CallBack<Other.Token>() {

                    @Override
                    public void onSuccess(boolean cache, Other.Token entity) throws Exception {
                        mQiNiuToken = entity.token;
                    }

                });
    }

    @MainThread
    public void upload(@NonNull final String path, @NonNull final ProgressListener listener) {
        // The cancel flag is cleared only when no upload is running. A cancel aimed at the running
        // upload is therefore not undone by a new call, which upload2 then rejects.
        if (!mRunning) {
            mCancel = false;
        }
        if (null == mQiNiuToken) {
            API.ask(Other.class)
                    .qiniuVideoToken()
                    .enqueue(new API.CallBack<Other.Token>() {

                        @Override
                        public void onSuccess(boolean cache, Other.Token entity) throws Exception {
                            mQiNiuToken = entity.token;
                            VideoUploader.this.upload2(path, listener);
                        }

                        @Override
                        public void onFailure(String msg) {
                            // The constructor's request may have delivered a token in the
                            // meantime, so failure is reported only if no token has arrived.
                            if (null == mQiNiuToken) {
                                listener.failure(ERROR_CODE_TOKEN);
                            }
                        }

                    });
        } else {
            VideoUploader.this.upload2(path, listener);
        }
    }

    private void upload2(String path, ProgressListener listener) {
        // A second call while an upload runs gets ERROR_CODE_RUNNING and does not replace the
        // running upload's listener.
        if (mRunning) {
            listener.failure(ERROR_CODE_RUNNING);
        } else {
            mListener = listener;

            mRunning = true;
            // A null key leaves the stored name to the upload service; complete reads that name
            // back from the response's key field.
            mUploadManager.put(path,
                    null,
                    mQiNiuToken,
                    this,
                    new UploadOptions(null, null, false, this, this));
        }
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        DebugUtil.log("VideoUploader#complete @ %s", info);
        DebugUtil.log("VideoUploader#complete @ %s", response);

        // Success maps the returned key to the prefix plus the key, and a response without a key
        // counts as an upload error. A failed upload is reported as cancelled only when cancel()
        // has set the flag.
        if (info.isOK()) {
            try {
                mRunning = false;
                mListener.complete(URL_PREFIX + response.getString("key"));
            } catch (JSONException e) {
                DebugUtil.log(e);
                mListener.failure(ERROR_CODE_UPLOAD);
            }
        } else {
            if (mCancel) {
                mListener.failure(ERROR_CODE_CANCEL);
            } else {
                mListener.failure(ERROR_CODE_UPLOAD);
            }
        }
        // Cleared on every outcome, so that the next upload can start.
        mRunning = false;
    }

    @Override
    public void progress(String key, double percent) {
        mListener.update(percent);
    }

    @Override
    public boolean isCancelled() {
        DebugUtil.log("VideoUploader#isCancelled @");
        return mCancel;
    }

    /**
     * Only sets the flag. The running upload stops when the SDK next polls isCancelled.
     */
    public void cancel() {
        mCancel = true;
    }

}
