/*
 * Uploads one image to Tencent COS in two steps. First getUploadToken fetches temporary
 * credentials for bucketInfo.key from the Selmetia API and returns them as an Object. Then upload
 * casts them back, builds session credentials and runs a single PUT through the TransferManager
 * made once in the constructor. The volatile cancelFlag, the request observer and the upload task
 * are shared with cancel, which stops whichever of them is running, and both result paths check
 * the flag and report a cancel. On success the caller gets a URL built from bucketInfo.domain and
 * the file name, and checkAfterUpload runs on it.
 */
package com.selmetia.selmetia.tools.network.upload.impl;

import android.content.Context;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.tools.network.BucketInfo;
import com.selmetia.selmetia.tools.network.upload.AbsImageUploader;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.network.upload.bean.IBean;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import component.utilities.log.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import org.dranetix.openid.a;

/**
 * Tencent cloud image uploader
 */
public final class TencentImageUploaderImpl extends AbsImageUploader {
  public final TransferManager transferManager;
  public final BucketInfo bucketInfo;
  public final Function2<BeanImage, String, Unit> checkAfterUpload;
  public final Function1<BeanImage, String> getFileName;

  public TencentImageUploaderImpl(Context context, BucketInfo bucketInfo, boolean isAccelerate, Function2<BeanImage, String, Unit> checkAfterUpload, Function1<BeanImage, String> getFileName) {
    this.bucketInfo = bucketInfo;
    this.checkAfterUpload = checkAfterUpload;
    this.getFileName = getFileName;

    // The region is fixed to ap-beijing over HTTPS, and isAccelerate switches the SDK's
    // accelerated endpoint on or off.
    CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
      .setRegion("ap-beijing")
      .isHttps(true)
      .setAccelerate(isAccelerate)
      .builder();
    var cosXmlService = new CosXmlSimpleService(context, config);

    // Forces a single PUT instead of a multipart upload, so one task covers the whole file and
    // cancel has only that task to stop.
    TransferConfig transferConfig = new TransferConfig.Builder()
      .setForceSimpleUpload(true)
      .build();
    transferManager = new TransferManager(cosXmlService, transferConfig);
  }

  public APIObserver<Selmetia.TencentCosToken> requestDisposable;
  public volatile boolean cancelFlag = false;
  public COSXMLUploadTask cosxmlUploadTask;
  /**
   * Cached by the first upload and reused by later uploads on this instance; the token passed to
   * upload is read only while this is still null.
   */
  public SessionQCloudCredentials credentials;

  @Override
  public boolean cancel() {
    cancelFlag = true;
    if (requestDisposable != null) {
      try {
        requestDisposable.cancel();
      } catch (Exception error) {
        // Defaults to cancellation success when an error occurred
      }
    }
    // The flag alone does not reach COS, so the task is cancelled directly; its result listener
    // then sees cancelFlag and reports a cancel.
    if (cosxmlUploadTask != null) {
      try {
        cosxmlUploadTask.cancel();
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
      .tencentCosImageToken(bucketInfo.key)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new APIObserver<>() {
        // Records whether onFailure already ran, so onComplete does not report the same failed
        // request a second time.
        private boolean failureReported = false;

        @Override
        public void onComplete(boolean enabled) {
          // A completion with enabled false and no earlier failure still gives the caller one
          // failure message.
          if (enabled || failureReported) return;
          onFailure.invoke("上传失败，请重试");
        }

        @Override
        public void onFailure(String e) {
          failureReported = true;
          a.show(e);
          onFailure.invoke(e);
        }

        @Override
        public boolean discarded() {
          return false;
        }

        @Override
        public void onCreate() {
          // Keeps this observer so cancel can stop the token request.
          requestDisposable = this;
        }

        @Override
        public void onSuccess(Selmetia.TencentCosToken token) {
          onSuccess.invoke(token);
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
    // These casts fail with ClassCastException unless upload gets the token object from this
    // uploader's getUploadToken.
    var data = (BeanImage) data0;
    var token = (Selmetia.TencentCosToken) token0;
    var bucket = bucketInfo.bucket;
    var uri = pretreatment(data);

    // With no URI only onFailure runs: no request or task is made, and cosxmlUploadTask keeps any
    // earlier task.
    if (uri == null) {
      onFailure.invoke("图片加载失败");
      return;
    }

    // The file name serves as the COS object key and, further on, as the URL path.
    String cosPath = getFileName.invoke(data);

    PutObjectRequest putObjectRequest = new PutObjectRequest(
      bucket,
      cosPath,
      uri
    );

    // Set the credentials (using a temporary credentials here)
    putObjectRequest.setCredential(credentials != null ? credentials : (credentials = new SessionQCloudCredentials(
      token.credentials.tmpSecretId,
      token.credentials.tmpSecretKey,
      token.credentials.sessionToken,
      token.startTime,
      token.expiredTime
    )));

    // Start to upload
    cosxmlUploadTask = transferManager.upload(putObjectRequest, null);

    // Float division of bytes sent by total bytes, so 512 of 2048 gives 0.25; a total of 0 yields
    // NaN or Infinity.
    cosxmlUploadTask.setCosXmlProgressListener((complete, target) -> onProgress.invoke(complete * 1f / target));

    // Uploading status listener
    cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
      @Override
      public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        // A cancel reports as cancelled even if COS has already stored the object.
        if (cancelFlag) {
          onFailure.invoke("取消上传");
          return;
        }

        COSXMLUploadTask.COSXMLUploadTaskResult upload = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
        // Every trailing slash of the domain and one leading slash of the path are dropped, then
        // the two are joined with one slash, so domain "d/" and path "/a.jpg" give "d/a.jpg".
        String url = StringsKt.trimEnd(bucketInfo.domain, '/') + '/' + StringsKt.removePrefix(cosPath, "/");
        // onSuccess runs before checkAfterUpload, and both get the URL rather than the object key.
        onSuccess.invoke(data, url);
        checkAfterUpload.invoke(data, url);

        LogUtils.d("Tencent Image Upload: Upload Success", upload);
      }

      @Override
      public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
        if (null != exception) exception.printStackTrace();
        if (null != serviceException) serviceException.printStackTrace();

        LogUtils.d("Tencent Image Upload: Upload Failure", exception, serviceException);

        // Checked after the logging, so cancelled failures are still logged but reported only as a
        // cancel.
        if (cancelFlag) {
          onFailure.invoke("取消上传");
          return;
        }
        // Message order: the client exception's message first, then the service error message,
        // then the service exception's own message, and a fixed message if none is present.
        String error = "上传失败";
        if (exception != null && exception.getMessage() != null) {
          error = exception.getMessage();
        } else if (serviceException != null && serviceException.getErrorMessage() != null) {
          error = serviceException.getErrorMessage();
        } else {
          if (serviceException != null && serviceException.getMessage() != null) {
            error = serviceException.getMessage();
          }
        }
        onFailure.invoke(error);
      }
    });
  }
}
