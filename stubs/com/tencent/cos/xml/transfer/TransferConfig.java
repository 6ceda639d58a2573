// Stand-in for the Tencent COS SDK's transfer settings (com.tencent.cos.xml.transfer.TransferConfig).
package com.tencent.cos.xml.transfer;

/**
 * Only forceSimpleUpload is kept, and TransferManager here never reads it.
 */
public class TransferConfig {
    public final boolean forceSimpleUpload;

    private TransferConfig(Builder builder) {
        forceSimpleUpload = builder.forceSimpleUpload;
    }

    public static class Builder {
        private boolean forceSimpleUpload;

        public Builder setForceSimpleUpload(boolean forceSimpleUpload) {
            this.forceSimpleUpload = forceSimpleUpload;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
