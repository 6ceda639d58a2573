// Stand-in for the Qiniu short-video SDK's upload progress callback
// (com.qiniu.pili.droid.shortvideo.PLUploadProgressListener).
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadProgressListener {
    void onUploadProgress(String filePath, double percentage);
}
