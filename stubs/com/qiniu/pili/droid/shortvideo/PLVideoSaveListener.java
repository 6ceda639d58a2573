// Stand-in for the Qiniu short-video SDK's save callback (com.qiniu.pili.droid.shortvideo.PLVideoSaveListener).
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String path);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
