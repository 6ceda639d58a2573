// Stand-in for the Qiniu short-video SDK's upload result callback
// (com.qiniu.pili.droid.shortvideo.PLUploadResultListener).
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadResultListener {
    // The stored object's key.
    void onUploadVideoSuccess(String key);

    void onUploadVideoFailed(int code, String msg);
}
