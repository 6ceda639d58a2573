/*
 * Uploads a video to a Tencent COS bucket through the COS transfer manager. Callers first call
 * getUploadToken, whose observer fetches temporary credentials and delivers them on the main
 * thread. They then pass that token to upload, which turns it into session credentials, starts a
 * PUT of the video's URI under a key chosen by getFileName, and wires up progress and result
 * listeners. The pending token request and the latest upload task are kept in fields so that
 * cancel can stop either one.
 */
package com.selmetia.selmetia.tools.network.upload.impl;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.tools.network.BucketInfo;
import com.selmetia.selmetia.tools.network.upload.AbsVideoUploader;
import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo;
import com.selmetia.selmetia.tools.network.upload.bean.IBean;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TencentVideoUploaderImpl extends AbsVideoUploader {
    /**
     * Supplies the bucket name for each upload and the domain used to build the resulting URL.
     */
    public final BucketInfo bucketInfo;
    public final Function2<? super BeanVideo, ? super String, Unit> checkAfterUpload;
    public final Function1<? super BeanVideo, String> getFileName;
    public final TransferManager transferManager;
    /**
     * Set by the token observer when it is created; only the latest request is kept.
     */
    public TencentVideoUploaderImpl$getUploadToken$1 requestDisposable;
    public COSXMLUploadTask cosxmlUploadTask;
    /**
     * Built from the first token passed to upload and reused for every later upload on this
     * instance.
     */
    public SessionQCloudCredentials credentials;

    public TencentVideoUploaderImpl(Context context, BucketInfo bucketInfo, Function2<? super BeanVideo, ? super String, Unit> checkAfterUpload, Function1<? super BeanVideo, String> getFileName) {
        CosXmlServiceConfig cosXmlServiceConfig;
        this.bucketInfo = bucketInfo;
        this.checkAfterUpload = checkAfterUpload;
        this.getFileName = getFileName;
        // Region is fixed to ap-beijing, with HTTPS, for every upload from this instance.
        cosXmlServiceConfig = (new CosXmlServiceConfig.Builder()).setRegion("ap-beijing").isHttps(true).builder();
        CosXmlSimpleService cosXmlService = new CosXmlSimpleService(context, cosXmlServiceConfig);
        // Simple upload is forced, so each video goes up as a single PutObjectRequest rather than
        // a multipart upload.
        this.transferManager = new TransferManager(cosXmlService, (new TransferConfig.Builder()).setForceSimpleUpload(true).build());
    }

    @Override
    public boolean cancel() {
        // Each cancel has its own try, so a failure while cancelling the token request still lets
        // the upload task be cancelled.
        try {
            APIObserver observer = this.requestDisposable;
            if (observer != null) {
                observer.cancel();
            }
        } catch (Exception ignored) {
        }

        try {
            COSXMLTask task = this.cosxmlUploadTask;
            if (task != null) {
                task.cancel();
            }
        } catch (Exception ignored) {
        }

        // Returns false in every case, whether or not anything was cancelled.
        return false;
    }

    @Override
    public void getUploadToken(Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
        // observeOn moves the observer's callbacks to the main thread, so onSuccess and onFailure
        // run there.
        API.ask(Selmetia.class).tencentCosToken().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TencentVideoUploaderImpl$getUploadToken$1(this, onSuccess, onFailure));
    }

    @Override
    public void upload(@NonNull IBean data, Object token, Function2<? super IBean, ? super String, Unit> onSuccess, Function1<? super Float, Unit> progressCallback, Function1<? super String, Unit> onFailure) {
        // Both casts throw ClassCastException unless data is a BeanVideo and token is a
        // Selmetia.TencentCosToken.
        BeanVideo videoData = (BeanVideo) data;
        Selmetia.TencentCosToken tokenData = (Selmetia.TencentCosToken) token;

        Uri fileUri = videoData.uri;
        // The same key is handed to the result listener, which uses it to build the final URL.
        String fileName = this.getFileName.invoke(videoData);
        PutObjectRequest putObjectRequest = new PutObjectRequest(this.bucketInfo.bucket, fileName, fileUri);
        SessionQCloudCredentials cachedCredentials = this.credentials;
        SessionQCloudCredentials requestCredentials;
        Selmetia.TencentCosToken.Credentials credentials;
        // Once credentials are cached, the token argument is no longer read for them, so a later
        // token carrying new keys has no effect here.
        if (cachedCredentials != null) {
            requestCredentials = cachedCredentials;
        } else {
            // credentials are created once from the first token and reused afterwards
            credentials = tokenData.credentials;
            requestCredentials = new SessionQCloudCredentials(credentials.tmpSecretId, credentials.tmpSecretKey, credentials.sessionToken, tokenData.startTime, tokenData.expiredTime);
            this.credentials = requestCredentials;
        }

        putObjectRequest.setCredential(requestCredentials);
        // Replaces any earlier task in the field, so cancel() only stops the most recent upload.
        this.cosxmlUploadTask = this.transferManager.upload(putObjectRequest, null);
        COSXMLUploadTask uploadTask = this.cosxmlUploadTask;
        // Progress is bytes done over total bytes as a float: 512 of 2048 gives 0.25. A total of 0
        // yields NaN or Infinity rather than an exception.
        uploadTask.setCosXmlProgressListener((complete, target) -> progressCallback.invoke(complete * 1f / target));

        uploadTask = this.cosxmlUploadTask;
        // The listener gets the key and the original video so that its success callback can report
        // both.
        uploadTask.setCosXmlResultListener(
                new TencentVideoUploaderImpl$upload$2(this, fileName, onSuccess, onFailure, videoData));
    }
}
