/*
 * Result listener attached to each COS upload task. On success it builds the URL of the uploaded
 * object from the bucket domain and the object key, then reports it to the caller's callback and
 * afterwards to the uploader's checkAfterUpload hook. On failure it prints both exceptions,
 * reports a combined message to the server and gives the caller a fixed failure text.
 */
package com.selmetia.selmetia.tools.network.upload.impl;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver;
import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class TencentVideoUploaderImpl$upload$2 implements CosXmlResultListener {
  public TencentVideoUploaderImpl$upload$2(TencentVideoUploaderImpl uploader, String path,
      Function2<? super BeanVideo, ? super String, Unit> onSuccess,
      Function1<? super String, Unit> onFailure, BeanVideo data) {
    this.uploader = uploader;
    this.path = path;
    this.onSuccess = onSuccess;
    this.onFailure = onFailure;
    this.data = data;
  }

  @Override
  public void onFail(CosXmlRequest request, CosXmlClientException clientException,
      CosXmlServiceException serviceException) {
    // Either exception may be null, so each one is checked on its own before printing.
    if (Objects.nonNull(clientException)) {
      clientException.printStackTrace();
    }
    if (Objects.nonNull(serviceException)) {
      serviceException.printStackTrace();
    }

    // With no service exception and a client exception whose toString is E, the text is
    // "TencentVideoUploaderImpl#upload @ null,E"; a null argument is formatted as the word null.
    final String errorMsg = String.format("TencentVideoUploaderImpl#upload @ %s,%s",
        Objects.isNull(serviceException) ? null : serviceException.getMessage(),
        Objects.isNull(clientException) ? null : clientException.toString());
    // report the failure to the server, ignoring any error while doing so
    try {
      // The report is not awaited: its outcome goes to the TeamPermissionObserver, and the
      // caller's failure callback below runs either way.
      API.ask(Selmetia.class).tencentCosImageUploadError(path, errorMsg)
          .subscribe(new TeamPermissionObserver((byte) 25));
    } catch (Exception ignored) {
    }
    // The caller always gets this fixed text (upload failed), never the exception details.
    onFailure.invoke("上传失败");
  }

  @Override
  public void onSuccess(CosXmlRequest request, CosXmlResult result) {
    COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
    // trimEnd strips every trailing slash from the domain, but removePrefix drops only one leading
    // slash from the key, so domain "cdn//" and key "/v.mp4" give "cdn/v.mp4".
    final String url = String.format("%s/%s", StringsKt.trimEnd(uploader.bucketInfo.domain, '/'),
        StringsKt.removePrefix(path, "/"));
    onSuccess.invoke(data, url);
    // Runs after the caller's callback, with the same video and URL.
    uploader.checkAfterUpload.invoke(data, url);
  }

  private final BeanVideo data;
  private final String path;
  private final TencentVideoUploaderImpl uploader;
  private final Function2<? super BeanVideo, ? super String, Unit> onSuccess;
  private final Function1<? super String, Unit> onFailure;
}
