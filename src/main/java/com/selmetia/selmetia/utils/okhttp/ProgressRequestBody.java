/*
 * Wraps an OkHttp request body so that each write reports the bytes sent to a ProgressListener.
 * The content type and length come from the wrapped body, and writeTo routes its output through a
 * counting ForwardingSink.
 */
package com.selmetia.selmetia.utils.okhttp;

import com.selmetia.selmetia.utils.DebugUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import static com.selmetia.selmetia.utils.okhttp.ProgressListener.STATE_END;
import static com.selmetia.selmetia.utils.okhttp.ProgressListener.STATE_PRE;
import static com.selmetia.selmetia.utils.okhttp.ProgressListener.STATE_UPDATE;

public class ProgressRequestBody extends RequestBody {

    private ProgressListener mProgressListener;
    private RequestBody mRequestBody;
    private BufferedSink mBufferedSink;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        super();
        // PRE is reported at construction as 0 of 100, before any byte is written.
        progressListener.update(0, 100, STATE_PRE);
        mProgressListener = progressListener;
        mRequestBody = requestBody;
    }

    @Override
    public MediaType contentType() {
        // MediaType  : json   png    jpg    mp3     mp4   ...
        return mRequestBody.contentType();
    }

    /**
     * 进度的总长度
     */
    @Override
    public long contentLength() {
        // An IOException from the wrapped body becomes -1, OkHttp's value for an unknown length.
        long length;
        try {
            length = mRequestBody.contentLength();
        } catch (IOException e) {
            DebugUtil.log(e);
            length = -1;
        }
        return length;
    }

    /**
     * 写出请求体时调用，经包装的 Sink 汇报上传进度
     *
     * @param sink 请求体写入的 Sink
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each write gets a counting sink around the sink it is given, so a body written twice
        // (a logging interceptor, a retry or a redirect) reaches each sink, counted from zero.
        mBufferedSink = Okio.buffer(sink(sink));
        mRequestBody.writeTo(mBufferedSink);
        mBufferedSink.flush();
    }

    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            // total is read once, when the counting sink is made. When the running count equals
            // it, END is reported as 100 of 100 instead of the byte counts. With total 1000 and
            // writes of 400 and 600, the listener gets UPDATE for 400 of 1000, then END as 100 of
            // 100. A length of -1 never matches, so only UPDATE is reported.
            long total = contentLength();
            long len;
            long read = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are passed on before they are counted, so a failed write throws without a
                // progress report.
                super.write(source, byteCount);
                read += byteCount;
                if (read == total) {
                    mProgressListener.update(100, 100, STATE_END);
                } else {
                    mProgressListener.update(read, total, STATE_UPDATE);
                }
            }
        };
    }

}
