package com.selmetia.selmetia.tools.network.upload.bean;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BeanVideo implements IBean {
    public Uri uri;
    public Long duration;
    public String displayName;

    public Long fileSize;

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean equals(final Object obj) {
        final Uri uri = this.uri;
        if (obj == this) return true;
        if (!(obj instanceof BeanVideo)) return false;
        final BeanVideo other = (BeanVideo) obj;
        // Compares by uri alone. Two null uris are equal.
        return uri == null ? other.uri == null : uri.equals(other.uri);
    }

    @Nullable
    @Override
    public String getServerPath() {
        // Always null, so video beans never report a server path.
        return null;
    }

    @Override
    public int hashCode() {
        // uri must be non-null here. Only uri is hashed, matching equals. The final multiply by 961
        // (31*31) adds two trailing fields that hash to 0.
        int result = uri.hashCode();
        // 对应 toString 中恒为 null 的 serverPath 与 tag
        return result * 961;
    }

    @NonNull
    @Override
    public String toString() {
        return "BeanVideo(uri=" + uri + ", serverPath=" + null + ", tag=" + null + ", duration=" + duration + ", localSize=" + fileSize + ")";
    }
}
