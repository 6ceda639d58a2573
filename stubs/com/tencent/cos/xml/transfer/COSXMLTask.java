// Stand-in for the Tencent COS SDK's transfer task (com.tencent.cos.xml.transfer.COSXMLTask).
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;

/**
 * cancel only sets a flag here; the SDK task also tracks a transfer state and can be paused and
 * resumed.
 */
public abstract class COSXMLTask {
    protected volatile CosXmlResultListener resultListener;
    protected volatile CosXmlProgressListener progressListener;
    protected volatile boolean cancelled;

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void cancel() {
        cancelled = true;
    }
}
