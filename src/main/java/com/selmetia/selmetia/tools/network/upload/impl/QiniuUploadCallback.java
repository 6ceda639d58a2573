/*
 * Turns a finished Qiniu put into the uploader's callbacks, reading the uploader's cancelFlag and
 * checkAfterUpload.
 */
package com.selmetia.selmetia.tools.network.upload.impl;

import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

// The callback bean
class QiniuUploadCallback implements UpCompletionHandler {
  QiniuUploadCallback(QiniuImageUploaderImpl uploader, Function1<String, Unit> onFailure, Function2<BeanImage, String, Unit> onSuccess, BeanImage data) {
    this.uploader = uploader;
    this.onFailure = onFailure;
    this.onSuccess = onSuccess;
    this.data = data;
  }

  final QiniuImageUploaderImpl uploader;
  final Function1<String, Unit> onFailure;
  final Function2<BeanImage, String, Unit> onSuccess;
  private final BeanImage data;

  BeanImage getData() {
    return data;
  }

  @Override
  public void complete(String key, ResponseInfo info, JSONObject response) {
    // Checked first, so a cancel reports as cancelled even when the transfer itself finished fine.
    if (uploader.cancelFlag) {
      onFailure.invoke("取消上传");
      return;
    }
    // A null info counts as a failure; on success, onSuccess runs before checkAfterUpload, and
    // both get the storage key.
    if (info != null && info.isOK()) {
      onSuccess.invoke(data, key);
      uploader.checkAfterUpload.invoke(data, key);
    } else {
      // Uses the SDK's error text when there is any, and a fixed message otherwise.
      onFailure.invoke(info != null && info.error != null ? info.error : "上传失败");
    }
  }
}
