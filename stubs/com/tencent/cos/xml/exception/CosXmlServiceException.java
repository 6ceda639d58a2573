// Stand-in for the Tencent COS SDK's server failure (com.tencent.cos.xml.exception.CosXmlServiceException).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The server's error text; this stand-in keeps it as the exception message. */
    public String getErrorMessage() {
        return getMessage();
    }
}
