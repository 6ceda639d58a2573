// Stand-in for the Tencent COS SDK's upload request (com.tencent.cos.xml.model.object.PutObjectRequest).
package com.tencent.cos.xml.model.object;

import android.net.Uri;

import com.tencent.cos.xml.model.CosXmlRequest;

/**
 * Only a Uri or a file path can be the source here, while the COS SDK's request also accepts bytes
 * or a stream.
 */
public class PutObjectRequest extends CosXmlRequest {
    private final String bucket;
    private final String cosPath;
    private final Uri uri;
    private final String srcPath;

    public PutObjectRequest(String bucket, String cosPath, Uri uri) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.uri = uri;
        this.srcPath = null;
    }

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.uri = null;
        this.srcPath = srcPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public Uri getUri() {
        return uri;
    }

    public String getSrcPath() {
        return srcPath;
    }
}
