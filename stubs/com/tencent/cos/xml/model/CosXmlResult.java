// Stand-in for the Tencent COS SDK's result base (com.tencent.cos.xml.model.CosXmlResult).
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;
}
