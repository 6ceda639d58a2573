/*
 * Immutable value holding an object's key, bucket name and domain. Equality compares all three
 * strings, and the hash also mixes in the fixed region text, which is the same for every instance
 * and so stays consistent with equals.
 */
package com.selmetia.selmetia.tools.network;

public final class BucketInfo {
    public final String key;
    public final String bucket;
    public final String domain;

    public BucketInfo(final String key, final String bucket, final String domain) {
        this.key = key;
        this.bucket = bucket;
        this.domain = domain;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (!(object instanceof BucketInfo)) return false;
        final BucketInfo that = (BucketInfo) object;
        // All three fields must be non-null, because equals and hashCode call methods on them
        // directly.
        return
            this.key.equals(that.key) && this.bucket.equals(that.bucket) && this.domain.equals(that.domain);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        result = 31 * result + bucket.hashCode();
        // region 固定为 ap-beijing
        result = 31 * result + "ap-beijing".hashCode();
        result = 31 * result + domain.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BucketInfo(key=" + key + ", bucket=" + bucket + ", region=ap-beijing, domain=" + domain + ")";
    }
}
