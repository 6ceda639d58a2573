/*
 * Wraps an OkHttp response body so that reading it reports the bytes received to a
 * ProgressListener, and so that cancel can stop the read. source() builds one counting
 * ForwardingSource and caches it, so every caller shares the same stream and count. cancel takes
 * effect at the next read.
 */
package com.selmetia.selmetia.utils.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import static com.selmetia.selmetia.utils.okhttp.ProgressListener.STATE_CANCEL;
import static com.selmetia.selmetia.utils.okhttp.ProgressListener.STATE_END;
import static com.selmetia.selmetia.utils.okhttp.ProgressListener.STATE_PRE;
import static com.selmetia.selmetia.utils.okhttp.ProgressListener.STATE_UPDATE;

public class ProgressResponseBody extends ResponseBody {


    private final ResponseBody mResponseBody;
    private final ProgressListener mProgressListener;
    private BufferedSource mBufferedSource;
    private boolean mIsCancelled;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        super();
        // PRE is reported as 0 of 100 when the wrapper is built.
        progressListener.update(0, 100, STATE_PRE);
        mProgressListener = progressListener;
        mResponseBody = responseBody;
    }

    @Override
    public BufferedSource source() {
        // Built on first use only. A second wrapper would restart the count and wrap the
        // underlying source again.
        if (null == mBufferedSource ) {
            mBufferedSource = Okio.buffer(new ForwardingSource(mResponseBody.source()) {

                long total = contentLength();
                long len;
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // After cancel, each read closes the underlying source and returns -1. Callers
                    // see the end of the stream, and END is never reported.
                    if (mIsCancelled) {
                        super.close();
                        return -1;
                    } else {
                        len = super.read(sink, byteCount);
                        // Reads of 8192 and 100 bytes with total 8292 report UPDATE for 8192 and
                        // then 8292 of 8292. The following -1 reports END as 100 of 100. When the
                        // length is unknown, total is -1 and is passed through as is.
                        if (len == -1) {
                            mProgressListener.update(100, 100, STATE_END);
                        } else {
                            mProgressListener.update(read += len, total, STATE_UPDATE);
                        }
                        return len;
                    }
                }

            });
        }
        return mBufferedSource;
    }

    @Override
    public void close() {
        // Closes both this body and the wrapped one, so closing the wrapper also closes the
        // wrapped body.
        super.close();
        mResponseBody.close();
    }

    @Override
    public MediaType contentType() {
        // MediaType  : json   png    jpg    mp3     mp4   ...
        return mResponseBody.contentType();
    }

    /**
     * 进度的总长度
     */
    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    /**
     * Reports CANCEL only once; repeated calls do nothing.
     */
    public void cancel() {
        if (!mIsCancelled) {
            mIsCancelled = true;
            mProgressListener.update(0, 100, STATE_CANCEL);
        }
    }

}
