/*
 * Uploads one image to Qiniu storage in two steps. First getUploadToken fetches a QiniuToken from
 * the Selmetia API and returns it through onSuccess. Then upload takes that token as an Object,
 * casts it back and starts a put through a new UploadManager. The volatile cancelFlag is shared
 * with the upload's cancellation signal and with QiniuUploadCallback. This lets cancel stop either
 * the token request or the running transfer, and the result is then reported as a cancel.
 */
package com.selmetia.selmetia.tools.network.upload.impl;

import android.content.ContentResolver;
import android.content.Context;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.tools.network.upload.AbsImageUploader;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.network.upload.bean.IBean;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.dranetix.openid.a;

/**
 * Qiniu image uploader
 */
public final class QiniuImageUploaderImpl extends AbsImageUploader {
  public final Context context;
  /**
   * Given to FixedZone on each upload call, with the other two FixedZone arguments left null.
   */
  public final String[] zones;
  /**
   * Called by QiniuUploadCallback after onSuccess, with the image and its storage key, only when
   * the upload succeeded and was not cancelled.
   */
  public final Function2<BeanImage, String, Unit> checkAfterUpload;
  public final Function1<BeanImage, String> getFileName;

  public QiniuImageUploaderImpl(Context context, String[] zones, Function2<BeanImage, String, Unit> checkAfterUpload, Function1<BeanImage, String> getFileName) {
    this.context = context;
    this.zones = zones;
    this.checkAfterUpload = checkAfterUpload;
    this.getFileName = getFileName;
  }

  /**
   * Set in the token observer's onCreate so cancel can reach the running token request; it stays
   * null until the first getUploadToken subscribes.
   */
  public APIObserver<Selmetia.QiniuToken> requestDisposable;

  // Whether it has been cancelled
  public volatile boolean cancelFlag = false;

  // The cancellation sign
  public UpCancellationSignal cancellationSignal;

  // Cancel upload
  @Override
  public boolean cancel() {
    // Set before the request is cancelled so the cancellation signal and QiniuUploadCallback both
    // see it; true is returned even if the request cancel throws or nothing is running.
    cancelFlag = true;
    if (requestDisposable != null) {
      try {
        requestDisposable.cancel();
      } catch (Exception error) {
        // Defaults to cancellation success when an error occurred
      }
    }
    return true;
  }

  @Override
  public void getUploadToken(Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
    // A new run clears an earlier cancel; a cancel within the run stays until the next one.
    cancelFlag = false;
    API.ask(Selmetia.class)
      .qiniuImageToken()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new APIObserver<>() {
        @Override
        public void onSuccess(Selmetia.QiniuToken token) {
          // The token leaves as a plain Object, and upload casts it back to QiniuToken, so this
          // same object must be passed on to upload.
          onSuccess.invoke(token);
        }

        @Override
        public void onFailure(String e) {
          a.show(e);
          onFailure.invoke(e);
        }

        @Override
        public boolean discarded() {
          return false;
        }

        @Override
        public void onCreate() {
          requestDisposable = this;
        }
      });
  }

  @Override
  public void upload(
    IBean data0,
    Object token0,
    Function2<? super IBean, ? super String, Unit> onSuccess,
    Function1<? super Float, Unit> onProgress,
    Function1<? super String, Unit> onFailure
  ) {
    // Both casts throw ClassCastException if given a bean or token that belongs to another
    // uploader.
    var data = (BeanImage) data0;
    var token = (Selmetia.QiniuToken) token0;

    var uri = pretreatment(data);

    // When pretreatment yields no URI, only onFailure runs, and no manager or cancellation signal
    // is set up.
    if (uri == null) {
      onFailure.invoke("图片加载失败");
      return;
    }

    // A new configuration and UploadManager are built on every call; resumable uploads send parts
    // concurrently, with resume version 1.
    Configuration config = new Configuration.Builder()
      .zone(new FixedZone(zones, null, null))
      .useConcurrentResumeUpload(true)
      .resumeUploadVersion(1)
      .build();

    UploadManager uploadManager = new UploadManager(config);
    // The SDK polls this during the transfer, so setting cancelFlag from cancel stops the upload
    // without any handle on the UploadManager.
    cancellationSignal = new UpCancellationSignal() {
      @Override
      public boolean isCancelled() {
        return cancelFlag;
      }
    };

    ContentResolver resolver = context.getContentResolver();
    String key = getFileName.invoke(data);
    uploadManager.put(
      resolver,
      uri,
      key,
      token.token,
      new QiniuUploadCallback(this, (Function1) onFailure, (Function2) onSuccess, data),
      new UploadOptions(null, "image/*", false, (k, v) -> onProgress.invoke((float) v), cancellationSignal)
    );
  }
}
