// Stand-in for the Tencent COS SDK's upload task (com.tencent.cos.xml.transfer.COSXMLUploadTask):
// PUTs the file over HTTP to the bucket's stand-in storage host (or the "selmetia.storage"
// setting's address) under its object key, with the temporary keys in the headers, and reports
// progress and the outcome on the main thread.
package com.tencent.cos.xml.transfer;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Sends the whole file in one PUT and never switches to a multipart upload. The Authorization
 * header carries only the key id, not the signature that the COS SDK computes from the secret key.
 */
public class COSXMLUploadTask extends COSXMLTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final CosXmlSimpleService service;
    private final PutObjectRequest request;
    private Call call;

    COSXMLUploadTask(CosXmlSimpleService service, PutObjectRequest request) {
        this.service = service;
        this.request = request;
    }

    void start() {
        CosXmlServiceConfig config = service.getConfig();
        String path = request.getCosPath().startsWith("/") ? request.getCosPath() : "/" + request.getCosPath();
        // When the selmetia.storage system property is set, it replaces both the scheme and the
        // host, so the upload goes to that address followed by the object path.
        String url = System.getProperty("selmetia.storage", (config.isHttps() ? "https://" : "http://") + config.getHost(request.getBucket())) + path;
        Request.Builder builder = new Request.Builder().url(url).put(new FileBody(this));
        SessionQCloudCredentials credential = request.getCredential();
        if (credential != null) {
            builder.header("Authorization", "q-ak=" + credential.getSecretId());
            if (credential.getToken() != null) builder.header("x-cos-security-token", credential.getToken());
        }
        call = CLIENT.newCall(builder.build());
        call.enqueue(new UploadCallback(this, url));
    }

    @Override
    public void cancel() {
        super.cancel();
        if (call != null) call.cancel();
    }

    InputStream open() throws IOException {
        if (request.getUri() != null) {
            InputStream in = service.getContext().getContentResolver().openInputStream(request.getUri());
            if (in == null) throw new IOException("Cannot read " + request.getUri());
            return in;
        }
        return new FileInputStream(request.getSrcPath());
    }

    long length() {
        if (request.getUri() != null) {
            ContentResolver resolver = service.getContext().getContentResolver();
            try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(request.getUri(), "r")) {
                return fd != null ? fd.getLength() : -1;
            } catch (IOException | RuntimeException e) {
                return -1;
            }
        }
        return new java.io.File(request.getSrcPath()).length();
    }

    void progress(long complete, long target) {
        CosXmlProgressListener listener = progressListener;
        if (listener != null) MAIN.post(() -> listener.onProgress(complete, target));
    }

    void succeed(CosXmlResult result) {
        MAIN.post(() -> {
            CosXmlResultListener listener = resultListener;
            if (listener != null) listener.onSuccess(request, result);
        });
    }

    void fail(CosXmlClientException client, CosXmlServiceException server) {
        MAIN.post(() -> {
            CosXmlResultListener listener = resultListener;
            if (listener != null) listener.onFail(request, client, server);
        });
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String eTag;
    }

    static final class UploadCallback implements Callback {
        private final COSXMLUploadTask task;
        private final String url;

        UploadCallback(COSXMLUploadTask task, String url) {
            this.task = task;
            this.url = url;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            String message = task.cancelled ? "canceled" : e.getMessage();
            task.fail(new CosXmlClientException(task.cancelled ? 10002 : 10001, message, e), null);
        }

        @Override
        public void onResponse(Call call, Response response) {
            try (Response r = response) {
                if (r.isSuccessful()) {
                    COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
                    result.httpCode = r.code();
                    result.httpMessage = r.message();
                    result.accessUrl = url;
                    result.eTag = r.header("ETag");
                    task.succeed(result);
                } else {
                    // The failure keeps only the HTTP status and reason, and the response body,
                    // where COS puts its error code and text, is never read.
                    task.fail(null, new CosXmlServiceException(r.code(), "status " + r.code() + " " + r.message()));
                }
            }
        }
    }

    static final class FileBody extends RequestBody {
        private final COSXMLUploadTask task;

        FileBody(COSXMLUploadTask task) {
            this.task = task;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return task.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = task.length();
            long sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = task.open()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (task.cancelled) throw new IOException("canceled");
                    sink.write(buffer, 0, n);
                    sent += n;
                    task.progress(sent, total > 0 ? total : sent);
                }
            }
        }
    }
}
