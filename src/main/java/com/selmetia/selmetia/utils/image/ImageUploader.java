/*
 * Uploads a list of local images to Qiniu one at a time and reports the resulting URLs. A single
 * soft-referenced instance holds the upload token and the state of the running batch; the token is
 * fetched when the instance is created and again on demand. upload gets a token if needed and
 * upload2 resets the batch. Each upload() compresses the next file with Luban and puts it. The
 * SDK's complete callback records the returned key as a URL, then starts the next file or ends the
 * batch. cancel sets a flag that upload() and the SDK both read through isCancelled.
 */
package com.selmetia.selmetia.utils.image;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Other;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.utils.DebugUtil;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * 七牛图片上传封装类
 */

public class ImageUploader implements UpCompletionHandler, UpProgressHandler, UpCancellationSignal {

    private static final String URL_PREFIX = "https://img.photo-share.example/";

    public static final int ERROR_CODE_TOKEN  = -1;
    public static final int ERROR_CODE_RUNNING = -2;
    public static final int ERROR_CODE_UPLOAD  = -3;

    private static SoftReference<ImageUploader> mImageUploader;

    /**
     * If the garbage collector cleared the reference, a new instance is built, and that also
     * requests a new token.
     */
    public static ImageUploader getInstance() {
        ImageUploader uploader;

        if (mImageUploader != null) {
            uploader = mImageUploader.get();
            if (uploader != null) {
                return uploader;
            }
        }

        uploader = new ImageUploader();
        mImageUploader = new SoftReference<>(uploader);
        return uploader;
    }

    @Nullable private String mQiNiuToken;

    private List<String> mArgList, mResList;
    private int mUpIndex;
    private boolean mRunning;
    private volatile boolean mCancel;
    private UploadManager mUploadManager;
    private ProgressListener mListener;

    private ImageUploader() {
        // Files of 512 KB or more are sent in 256 KB chunks; timeouts are in seconds.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .zone(Zone.zone0) // 设置区域，指定不同区域的上传域名
                .build();
        
        mUploadManager = new UploadManager(config);

        // The request is asynchronous, so an early upload call may still find the token null and
        // request its own.
        API.ask(Other.class).qiniuImageToken().enqueue(new API.CallBack<Other.Token>() {
            @Override public void onSuccess(boolean fromCache, @NonNull Other.Token result) throws Exception {
                mQiNiuToken = result.token;
            }
        });
    }

    @MainThread
    public void upload(@NonNull final List<String> images, @NonNull final ProgressListener listener) {
        // The flag is reset only when no batch is running, so a new call does not undo a cancel
        // aimed at the running batch.
        if (!mRunning) {
            mCancel = false;
        }
        if (mQiNiuToken == null) {
            API.ask(Other.class).qiniuImageToken().enqueue(new API.CallBack<Other.Token>() {
                @Override public void onSuccess(boolean fromCache, @NonNull Other.Token result) throws Exception {
                    mQiNiuToken = result.token;
                    upload2(images, listener);
                }

                @Override
                public void onFailure(String message) {
                    // Stays silent if a token arrived meanwhile from another request.
                    if (mQiNiuToken == null) {
                        listener.failure("上传图片失败，请稍后再试");
                    }
                }
            });
        } else {
            upload2(images, listener);
        }
    }

    /**
     * images must not be empty, because upload() reads the first entry at once.
     */
    private void upload2(@NonNull List<String> images, @NonNull ProgressListener listener) {
        if (mQiNiuToken == null) {
            listener.failure("上传图片失败，请稍后再试");
        } else if (mRunning) {
            listener.failure("已有图片正在上传中，请结束程序后重试");
        } else {
            mUpIndex = 0;
            mListener = listener;
            // Copies the list so later changes by the caller do not reach the batch.
            mArgList = new ArrayList<>(images);
            mResList = new ArrayList<>(images.size());

            mRunning = true;
            upload();
        }
    }

    private void upload() {
        if (!mCancel) {
            // The index advances before the put, so progress reports are 1-based: the first image
            // reports index 1.
            String path = mArgList.get(mUpIndex++);
            try {
                // If compression throws an IOException, the original path is uploaded instead.
                path = Luban.with(PBApplication.getAppContext())
                        .load(new File(path))
                        .get().getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null key leaves naming to the server; this object receives the completion,
            // progress and cancellation calls.
            mUploadManager.put(path, null, mQiNiuToken, this, new UploadOptions(null, null, false, this, this));
        } else {
            mRunning = false;
            mListener.failure("图片上传失败，请联系稍后重试");
        }
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            try {
                mResList.add(URL_PREFIX + response.getString("key"));
                // With three images, the third completion finds mUpIndex 3 equal to the size and
                // ends the batch.
                if (mUpIndex < mArgList.size()) {
                    upload();
                } else {
                    mListener.complete(mResList);

                    mArgList = null;
                    mResList = null;

                    mRunning = false;
                }
            } catch (JSONException e) {
                DebugUtil.log(e);
                mRunning = false;
                mListener.failure("图片上传失败，请联系稍后重试");
            }
        } else {
            // A failed file ends the batch, and the files after it are never sent.
            mRunning = false;
            mListener.failure("图片上传失败，请联系稍后重试");
        }
    }

    @Override
    public void progress(String key, double percent) {
        mListener.update(mUpIndex, percent);
    }

    @Override
    public boolean isCancelled() {
        return mCancel;
    }

    public void cancel() {
        mCancel = true;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {}

    public interface ProgressListener {
        void update(int index, double percent);

        void complete(List<String> images);

        void failure(String msg);
    }
}
