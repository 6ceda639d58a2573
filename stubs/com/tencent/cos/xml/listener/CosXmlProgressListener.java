// Stand-in for the Tencent COS SDK's progress callback (com.tencent.cos.xml.listener.CosXmlProgressListener).
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
