// Stand-in for the Tencent COS SDK's service settings (com.tencent.cos.xml.CosXmlServiceConfig).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String region;
    private final boolean https;
    private final boolean accelerate;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
        https = builder.https;
        accelerate = builder.accelerate;
    }

    public String getRegion() {
        return region;
    }

    public boolean isHttps() {
        return https;
    }

    public boolean isAccelerate() {
        return accelerate;
    }

    // The stand-in storage host of a bucket.
    public String getHost(String bucket) {
        // The host ends in a placeholder domain rather than the COS service domain, so uploads
        // reach real storage only through the selmetia.storage property that COSXMLUploadTask
        // reads.
        return bucket + (accelerate ? ".cos.accelerate" : ".cos." + region) + ".storage.example";
    }

    public static class Builder {
        private String region;
        private boolean https = true;
        private boolean accelerate;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setAccelerate(boolean accelerate) {
            this.accelerate = accelerate;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
