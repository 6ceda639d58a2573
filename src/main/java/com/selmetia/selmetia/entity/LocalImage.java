package com.selmetia.selmetia.entity;

import android.text.TextUtils;

/**
 * An image on the device, as the media store lists it: file path, display name and date taken.
 * Two images are equal when their paths are (ignoring case).
 */
public class LocalImage {
    public String path;
    public String name;
    public long time;

    public LocalImage(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalImage)) {
            return false;
        }
        LocalImage other = (LocalImage) o;
        return TextUtils.equals(path == null ? null : path.toLowerCase(),
                other.path == null ? null : other.path.toLowerCase());
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
