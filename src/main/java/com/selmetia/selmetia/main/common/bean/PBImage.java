/*
 * Holds an image that has a remote URL, a local file, or both. When a local file is set it takes
 * precedence for the path, for equality and for hashing. toPBImages turns server image metadata
 * into remote-only images.
 */
package com.selmetia.selmetia.main.common.bean;

import com.selmetia.selmetia.api2.bean.ImageMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

//不支持序列化
public class PBImage {
    private String netPath;
    private File localPath;

    public PBImage(String netPath) {
        this.netPath = netPath;
    }

    public PBImage(File localPath) {
        this.localPath = localPath;
    }

    /**
     * Copies both references; the File and the String are shared with the source, not duplicated.
     */
    public PBImage(PBImage nb) {
        this.netPath = nb.netPath;
        this.localPath = nb.localPath;
    }

    public boolean exists() {
        return netPath != null || localPath != null;
    }

    /**
     * When both are set, the local file's path is returned.
     */
    public String getPath() { return localPath != null ? localPath.getPath() : netPath; }

    public boolean hasNetPath() {
        return netPath != null;
    }

    public boolean hasLocalPath() {
        return localPath != null;
    }

    public String getNetPath() {
        return netPath;
    }

    public File getLocalPath() {
        return localPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof PBImage)) return false;
        // 本地文件 Equals
        if (((PBImage) obj).localPath != null || localPath != null)
            return Objects.equals(((PBImage) obj).localPath, localPath);
        // 远程文件 Equals
        return Objects.equals(((PBImage) obj).netPath, netPath);
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing the file when present, else the URL; a null URL hashes to
        // 0.
        return localPath != null ? localPath.hashCode() : Objects.hashCode(netPath);
    }

    @Override
    public String toString() {
        return String.format("localPath:%s；netPath:%s", localPath, netPath);
    }

    public static List<PBImage> toPBImages(List<ImageMeta> source) {
        // Each ImageMeta url becomes a remote-only image, in the same order as the source.
        List<PBImage> r = new ArrayList<>(source.size());
        for(ImageMeta im : source) {
            r.add(new PBImage(im.url));
        }
        return r;
    }
}
