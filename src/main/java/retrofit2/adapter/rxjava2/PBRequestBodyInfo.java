/*
 * Captures a request's URL, content type and body text for error reports. get writes the body into
 * an okio Buffer and decodes it as UTF-8. It returns null when the request has no body or reading
 * throws. toString builds a semicolon-separated summary once and caches it.
 */
package retrofit2.adapter.rxjava2;

import component.utilities.log.LogUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class PBRequestBodyInfo {

    public final String mUrl;
    public final MediaType mContentType;
    public final String mContent;
    private String mToString;

    private PBRequestBodyInfo(String url, MediaType contentType, String content) {
        mUrl = url;
        mContentType = contentType;
        mContent = content;
    }

    public static PBRequestBodyInfo get(Request request) {
        try {
            RequestBody body = request.body();
            if (body != null) {
                // A body of unknown length (-1) or zero length keeps the URL and type but no
                // content.
                if (body.contentLength() > 0) {
                    Buffer buffer = new Buffer();
                    // writeTo copies the whole body into memory before it is decoded.
                    body.writeTo(buffer);
                    return new PBRequestBodyInfo(
                            request.url().toString(),
                            body.contentType(),
                            buffer.readUtf8());
                } else {
                    return new PBRequestBodyInfo(
                            request.url().toString(),
                            body.contentType(),
                            null);
                }
            }
        } catch (Exception e) {
            LogUtils.exception(e);
        }
        // Reached when the request has no body or reading threw.
        return null;
    }

    @Override
    public String toString() {
        // All fields are final, so the cached text stays valid. Null fields are left out; a URL
        // alone gives "Url:<url>; ".
        if (mToString == null) {
            StringBuilder sb = new StringBuilder();
            if (mUrl != null) {
                sb.append("Url:").append(mUrl).append("; ");
            }
            if (mContentType != null) {
                sb.append("ContentType:").append(mContentType).append("; ");
            }
            if (mContent != null) {
                sb.append("Content:").append(mContent).append("; ");
            }
            mToString = sb.toString();
        }
        return mToString;
    }
}
