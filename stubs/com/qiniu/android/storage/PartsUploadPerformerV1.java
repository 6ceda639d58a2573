// Stand-in for the upload SDK's resumable upload performer (com.qiniu.android.storage.PartsUploadPerformerV1):
// the part requests of one upload in flight, and its progress report.
package com.qiniu.android.storage;

import com.qiniu.android.http.request.HttpRegionRequest;

import java.util.ArrayList;
import java.util.List;

public class PartsUploadPerformerV1 {
    private final String key;
    private final UpProgressHandler progressHandler;
    private final List<HttpRegionRequest> uploadTransactions = new ArrayList<>();

    public PartsUploadPerformerV1(String key, UpProgressHandler progressHandler) {
        this.key = key;
        this.progressHandler = progressHandler;
    }

    /** A completed upload is reported as whole to the progress handler, when there is one. */
    public void notifyProgress(boolean isCompleted) {
        if (isCompleted && progressHandler != null) {
            progressHandler.progress(key, 1.0);
        }
    }

    /** A finished part request is no longer held. */
    public void destroyUploadRequestTransaction(HttpRegionRequest transaction) {
        uploadTransactions.remove(transaction);
    }
}
