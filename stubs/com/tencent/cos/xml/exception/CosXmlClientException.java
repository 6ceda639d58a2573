// Stand-in for the Tencent COS SDK's local failure (com.tencent.cos.xml.exception.CosXmlClientException).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
