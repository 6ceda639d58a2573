// Stand-in for the upload SDK's handler of one part's answer in a resumable upload
// (com.qiniu.android.storage.PartsUpload$2): it takes the request's result, as every request
// handler does.
package com.qiniu.android.storage;

import com.qiniu.android.http.request.RequestTransaction;

public interface PartsUpload$2 extends RequestTransaction.RequestCompleteHandler {
}
