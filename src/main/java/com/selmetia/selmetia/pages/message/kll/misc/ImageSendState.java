/*
 * Tracks the upload of one image and reports its status as text. Progress callbacks turn the
 * upload fraction into a percentage, and failures become their message. A completed upload sends
 * the first returned URL through the socket under the stored request id. mState always keeps the
 * latest text, and mView, when set, shows it.
 */
package com.selmetia.selmetia.pages.message.kll.misc;

import android.net.Uri;
import android.widget.TextView;

import com.selmetia.selmetia.api.message.KllSocket;
import com.selmetia.selmetia.tools.network.upload.AbsUploader;
import com.selmetia.selmetia.tools.network.upload.IUploadCallback;
import com.selmetia.selmetia.tools.network.upload.bean.IBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ImageSendState implements IUploadCallback {

    public final KllSocket mKllSocket;
    /**
     * Passed unchanged to sendImage, so the socket can tie the sent URL to this request.
     */
    public final int mRequestId;
    public final Uri mUri;
    public String mState;
    /**
     * May stay null; updates then change only mState.
     */
    public TextView mView;

    public ImageSendState(KllSocket kllSocket, int requestId, Uri uri) {
        mKllSocket = kllSocket;
        mRequestId = requestId;
        mUri = uri;
    }

    @Override
    public void onCreated(AbsUploader uploader) {

    }

    @Override
    public void onComplete(List images, Map urls) {
        // An empty result is treated as a failure, so the status shows the fixed failure message
        // instead of a percentage.
        if (images.isEmpty() || urls.isEmpty()) {
            onFailure("上传失败");
            return;
        }

        // Only the first value in the map's iteration order is sent; a non-String value would
        // throw ClassCastException.
        String url = (String) urls.values().iterator().next();
        mKllSocket.sendImage(mRequestId, url);
    }

    @Override
    public void onProgress(Object bean, float total) {
        // total is a fraction, for example 0.4567 becomes "45.7%"; the default locale may print a
        // comma as the decimal separator.
        mState = String.format(Locale.getDefault(), "%.1f%%", total * 100);
        if (mView != null) {
            mView.setText(mState);
        }
    }

    @Override
    public void onSuccess(int index, Object bean, String resp) {

    }

    @Override
    public void onStart(int index, LinkedHashMap header, IBean bean) {

    }

    @Override
    public void onFailure(String msg) {
        mState = msg;
        if (mView != null) {
            mView.setText(mState);
        }
    }
}
