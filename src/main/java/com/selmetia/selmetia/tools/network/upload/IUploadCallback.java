/*
 * Receives the course of an upload batch from an uploader. The uploader hands itself over on
 * creation, reports the start with the item count, then progress and successes per tag with the
 * server path, and ends with either completion listing what failed or a failure message.
 */
package com.selmetia.selmetia.tools.network.upload;

import com.selmetia.selmetia.tools.network.upload.bean.IBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public interface IUploadCallback {
  void onStart(final int total, final LinkedHashMap<?, ?> imageTagMap, final IBean data);

  void onSuccess(final int index, final Object tag, final String serverPath);

  void onComplete(List lastFailedTag, Map lastFailed);

  /**
   * 汇报当前上传的进度
   */
  void onProgress(final Object tag, final float percent);

  void onFailure(String msg);

  void onCreated(AbsUploader presenter);
}
