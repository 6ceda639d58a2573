// Stand-in for the Qiniu SDK's uploader (com.qiniu.android.storage.UploadManager): sends the file
// as a form upload (token, key, file) over HTTP to the first host of the configured zone, and
// reports progress, cancellation and the outcome through the handlers the caller passes.
package com.qiniu.android.storage;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public final class UploadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Configuration config;
    private final OkHttpClient client;

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(filePath != null ? new File(filePath) : null, key, token, handler, options);
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        if (file == null || !file.isFile()) {
            fail(handler, key, ResponseInfo.InvalidFile, "file no exist");
            return;
        }
        // Every file goes out as one form upload here, whatever its size; the SDK switches to a
        // resumable part upload above its size threshold.
        upload(new FileSource(file), file.getName(), key, token, handler, options);
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        if (data == null) {
            fail(handler, key, ResponseInfo.InvalidArgument, "no input data");
            return;
        }
        upload(new BytesSource(data), key != null ? key : "?", key, token, handler, options);
    }

    public void put(ContentResolver resolver, Uri uri, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        if (resolver == null || uri == null) {
            fail(handler, key, ResponseInfo.InvalidFile, "file no exist");
            return;
        }
        String name = uri.getLastPathSegment();
        upload(new UriSource(resolver, uri), name != null ? name : "file", key, token, handler, options);
    }

    private void upload(Source source, String fileName, String key, String token,
                        UpCompletionHandler handler, UploadOptions options0) {
        UploadOptions options = options0 != null ? options0 : UploadOptions.defaultOptions();
        // Only a null or empty token is refused here; the SDK also fails with InvalidToken for a
        // token it cannot parse.
        if (token == null || token.isEmpty()) {
            fail(handler, key, ResponseInfo.InvalidToken, "invalid token");
            return;
        }
        List<String> hosts = config.zone.upHosts();
        if (hosts == null || hosts.isEmpty()) {
            fail(handler, key, ResponseInfo.InvalidArgument, "no upload host");
            return;
        }
        // Only the first host is tried, and a failed request is not retried, unlike the SDK, which
        // retries and moves on to other hosts.
        String host = hosts.get(0);
        String url = host.startsWith("http://") || host.startsWith("https://") ? host
                : (config.useHttps ? "https://" : "http://") + host;

        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        form.addFormDataPart("token", token);
        if (key != null) form.addFormDataPart("key", key);
        for (Map.Entry<String, String> param : options.params.entrySet()) {
            form.addFormDataPart(param.getKey(), param.getValue());
        }
        // options.checkCrc is never read, so no crc32 field is sent; the SDK adds one when
        // checkCrc is set.
        form.addFormDataPart("file", fileName, new SourceBody(source, MediaType.parse(options.mimeType), key, options));
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(new UploadCallback(key, host, handler, options));
    }

    private static void fail(UpCompletionHandler handler, String key, int status, String error) {
        ResponseInfo info = new ResponseInfo(status, null, null, error, null);
        MAIN.post(() -> handler.complete(key, info, null));
    }

    // Turns the HTTP answer into the handler's (key, info, response).
    static final class UploadCallback implements Callback {
        private final String key;
        private final String host;
        private final UpCompletionHandler handler;
        private final UploadOptions options;

        UploadCallback(String key, String host, UpCompletionHandler handler, UploadOptions options) {
            this.key = key;
            this.host = host;
            this.handler = handler;
            this.options = options;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            boolean cancelled = options.cancellationSignal != null && options.cancellationSignal.isCancelled();
            ResponseInfo info = new ResponseInfo(cancelled ? ResponseInfo.Cancelled : ResponseInfo.NetworkError,
                    null, host, cancelled ? "cancelled by user" : String.valueOf(e.getMessage()), null);
            MAIN.post(() -> handler.complete(key, info, null));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body = response.body() != null ? response.body().string() : "";
            JSONObject json = null;
            String error = null;
            try {
                json = body.isEmpty() ? new JSONObject() : new JSONObject(body);
                if (!response.isSuccessful()) error = json.optString("error", "status " + response.code());
            } catch (JSONException e) {
                error = response.isSuccessful() ? "unexpected response" : "status " + response.code();
            }
            ResponseInfo info = new ResponseInfo(response.code(), response.header("X-Reqid"), host, error,
                    error == null ? json : null);
            String resultKey = json != null && json.has("key") ? json.optString("key") : key;
            JSONObject result = error == null ? json : null;
            MAIN.post(() -> handler.complete(resultKey, info, result));
        }
    }

    // Streams the source, reporting progress and stopping when the caller cancels.
    static final class SourceBody extends RequestBody {
        private final Source source;
        private final MediaType type;
        private final String key;
        private final UploadOptions options;

        SourceBody(Source source, MediaType type, String key, UploadOptions options) {
            this.source = source;
            this.type = type;
            this.key = key;
            this.options = options;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return source.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = source.length();
            long sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = source.open()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                        throw new IOException("cancelled by user");
                    }
                    sink.write(buffer, 0, n);
                    sent += n;
                    if (options.progressHandler != null && total > 0) {
                        double percent = Math.min(0.95, (double) sent / total);
                        MAIN.post(() -> options.progressHandler.progress(key, percent));
                    }
                }
            }
        }
    }

    interface Source {
        InputStream open() throws IOException;

        long length();
    }

    static final class FileSource implements Source {
        private final File file;

        FileSource(File file) {
            this.file = file;
        }

        @Override
        public InputStream open() throws IOException {
            return new FileInputStream(file);
        }

        @Override
        public long length() {
            return file.length();
        }
    }

    static final class BytesSource implements Source {
        private final byte[] data;

        BytesSource(byte[] data) {
            this.data = data;
        }

        @Override
        public InputStream open() {
            return new ByteArrayInputStream(data);
        }

        @Override
        public long length() {
            return data.length;
        }
    }

    static final class UriSource implements Source {
        private final ContentResolver resolver;
        private final Uri uri;

        UriSource(ContentResolver resolver, Uri uri) {
            this.resolver = resolver;
            this.uri = uri;
        }

        @Override
        public InputStream open() throws IOException {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) throw new IOException("Cannot read " + uri);
            return in;
        }

        @Override
        public long length() {
            try (android.content.res.AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
                return fd != null ? fd.getLength() : -1;
            } catch (IOException | RuntimeException e) {
                return -1;
            }
        }
    }
}
