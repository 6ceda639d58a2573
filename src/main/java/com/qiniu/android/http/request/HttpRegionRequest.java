package com.qiniu.android.http.request;

import android.os.Build;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.metrics.UploadRegionRequestMetrics;
import com.qiniu.android.http.serverRegion.UploadDomainRegion;
import com.qiniu.android.storage.Configuration;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A request to the upload service, in one of two roles:
 * - the transaction (built with the configuration, options, hosts, region id and token): it keeps
 *   what the request is for in requestInfo, the User-Agent text in currentServer, and in
 *   requestMetrics the region request that sends it;
 * - the region request: region holds the hosts, requestMetrics the timing, and performRequest
 *   sends to one host after another until one answers.
 */
public final class HttpRegionRequest {

    /** Gets the outcome of the request: the response info, its timing and the JSON answer. */
    public interface RequestCompleteHandler {
        void complete(ResponseInfo responseInfo, UploadRegionRequestMetrics metrics, JSONObject response);
    }

    public final Configuration config;
    public final Object uploadOption;
    public final Object regionId;
    public final Object token;

    public Object requestInfo;
    public Object currentServer;
    public Object requestMetrics;
    public Object region;

    // Hosts already asked by this region request.
    private final List<String> triedHosts = new ArrayList<>();

    public HttpRegionRequest(Configuration config, Object uploadOption, List<String> hosts, Object regionId, Object token) {
        this.config = config;
        this.uploadOption = uploadOption;
        this.regionId = regionId;
        this.token = token;
        this.requestInfo = new UploadRequestInfo();
        this.currentServer = "UploadAndroid/8.11.0 (" + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        this.requestMetrics = new HttpRegionRequest(config, new UploadDomainRegion(hosts));
    }

    private HttpRegionRequest(Configuration config, UploadDomainRegion region) {
        this.config = config;
        this.uploadOption = null;
        this.regionId = null;
        this.token = null;
        this.region = region;
    }

    /** The next host of the region not yet asked, or null when all were. */
    public String getNextServer(Object freezeServer) {
        if (freezeServer != null) {
            triedHosts.add(String.valueOf(freezeServer));
        }
        for (String host : ((UploadDomainRegion) region).hosts) {
            if (!triedHosts.contains(host)) {
                return host;
            }
        }
        return null;
    }

    /**
     * Sends the request to server, then to the region's other hosts while the answer is a network
     * or server error, and hands the last answer to completeHandler. isAsync sends it on its own
     * thread.
     */
    public void performRequest(Object server, String action, boolean isAsync, byte[] body, Map<String, String> headers,
                               String method, Object shouldRetryHandler, Object progressHandler,
                               RequestCompleteHandler completeHandler) {
        Runnable send = () -> {
            Object host = server;
            Result result = null;
            while (host != null) {
                triedHosts.add(String.valueOf(host));
                result = send(String.valueOf(host), action, body, headers, method);
                if (!result.info.isNetworkBroken() && !result.info.isServerError()) {
                    break;
                }
                host = getNextServer(null);
            }
            if (result == null) {
                result = new Result(new ResponseInfo(ResponseInfo.NetworkError, null, null, "no host", null), null);
            }
            UploadRegionRequestMetrics metrics = requestMetrics instanceof UploadRegionRequestMetrics
                    ? (UploadRegionRequestMetrics) requestMetrics : null;
            if (metrics != null) {
                metrics.end();
            }
            if (completeHandler != null) {
                completeHandler.complete(result.info, metrics, result.response);
            }
        };
        if (isAsync) {
            new Thread(send, "upload-request").start();
        } else {
            send.run();
        }
    }

    private Result send(String host, String action, byte[] body, Map<String, String> headers, String method) {
        String address = host.startsWith("http") ? host : (config == null || config.useHttps ? "https://" : "http://") + host;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address + action).openConnection();
            connection.setRequestMethod(method);
            if (config != null) {
                connection.setConnectTimeout(config.connectTimeout * 1000);
                connection.setReadTimeout(config.responseTimeout * 1000);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : read(in);
            JSONObject response = null;
            String error = null;
            try {
                response = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                if (status != 200) {
                    error = response.optString("error", "status " + status);
                }
            } catch (Exception e) {
                error = "bad response: " + e.getMessage();
            }
            String reqId = connection.getHeaderField("X-Reqid");
            return new Result(new ResponseInfo(status, reqId, host, error, response), response);
        } catch (IOException e) {
            return new Result(new ResponseInfo(ResponseInfo.NetworkError, null, host, e.getMessage(), null), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static final class Result {
        final ResponseInfo info;
        final JSONObject response;

        Result(ResponseInfo info, JSONObject response) {
            this.info = info;
            this.response = response;
        }
    }
}
