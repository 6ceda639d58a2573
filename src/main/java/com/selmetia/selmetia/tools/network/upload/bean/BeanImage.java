/*
 * Describes one image that may exist locally as a content Uri, on the server as a path, or both,
 * and serves as upload data through IBean. Identity rests on the Uri when either side has one and
 * falls back to the server path otherwise, and hashCode makes the same choice. Local pixel size is
 * read on demand from EXIF, or by decoding when EXIF lacks it, swapped for quarter-turn
 * orientations and cached in localSize.
 */
package com.selmetia.selmetia.tools.network.upload.bean;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.blankj.utilcode.util.Utils;
import com.selmetia.selmetia.base.bean.BeanUrl;
import com.selmetia.selmetia.tools.image.ImageFileTool.Size;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.io.CloseableKt;
import kotlin.text.CharsKt;

/**
 * 同时保存了本地Uri和网络地址
 */
public final class BeanImage implements IBean {
    public BeanImage(final Uri uri) {
        this.uri = uri;
    }

    public BeanImage(final String serverPath) {
        this.serverPath = serverPath;
    }

    public static ArrayList<BeanImage> fromImageString(@NonNull final List<String> imagePathList) {
        final int size = imagePathList.size();
        final ArrayList<BeanImage> biList = new ArrayList<>(size);
        // Each string becomes a server-only image with no Uri.
        for (String image : imagePathList) biList.add(new BeanImage(image));
        return biList;
    }

    public static ArrayList<BeanImage> fromImageMeta(@NonNull final List<BeanUrl> imageMetaList) {
        final int size = imageMetaList.size();
        final ArrayList<BeanImage> biList = new ArrayList<>(size);
        // Only each item's URL is kept, as the server path.
        for (BeanUrl image : imageMetaList) biList.add(new BeanImage(image.getUrl()));
        return biList;
    }

    // 本地图片的Uri
    public Uri uri;
    // 图片在服务器上的path
    public String serverPath;

    public Object tag;     //外部使用
    public long dateToken;
    /**
     * Cache filled by getLocalSize; null means not yet computed.
     */
    public Size localSize; //本地尺寸
    public Size serverSize;//服务器尺寸
    public boolean flag = false;

    public BeanImage() {
    }

    public boolean isEmpty() {
        // Empty means no Uri and a null or empty server path.
        return TextUtils.isEmpty(serverPath) && uri == null;
    }

    public boolean hasUri() {
        return uri != null;
    }

    @Override
    public String getServerPath() {
        return serverPath;
    }

    public boolean hasServerPath() {
        return !TextUtils.isEmpty(serverPath);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean equals(final Object obj) {
        final Uri uri = this.uri;
        if (obj == this) return true;
        if (!(obj instanceof BeanImage)) return false;
        final BeanImage beanImage = (BeanImage) obj;
        // Example: two beans with null Uris and path "a" are equal; if either has a Uri, paths are
        // ignored and only Uris are compared, so a bean with a Uri never equals one without.
        return beanImage.uri == null && uri == null ?
            Objects.equals(beanImage.serverPath, serverPath) : Objects.equals(beanImage.uri, uri);
    }

    @Override
    public int hashCode() {
        final Uri uri = this.uri;
        // Hashes the same field that equals compares, so equal beans always share a hash.
        return uri != null ? uri.hashCode() : Objects.hashCode(serverPath);
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public Size getLocalSize() { // 从EXIF或图片解码获取本地文件的尺寸，结果会被缓存
        // Any result is cached, including a 0 by 0 size from a failure, so a failed read is not
        // retried.
        if (localSize != null) return localSize;
        final Application application = Utils.getApp();
        final Uri uri = this.uri;
        Size size;
        try {
            // The stream only checks that the Uri can be opened; the size readers below take the
            // Uri itself.
            InputStream inputStream = application.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                size = new Size(0, 0);
            } else {
                try {
                    ExifInterface exifInterface = CharsKt.readExifFromUri(application, uri);
                    if (exifInterface == null) {
                        size = CharsKt.getSizeByFactory(application, uri);
                    } else {
                        // A default of -1 marks a missing tag, and the check below catches it.
                        int width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, -1);
                        int height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, -1);
                        // If either EXIF dimension is missing or zero, both come from decoding
                        // instead.
                        if (width <= 0 || height <= 0) {
                            Size sizeByFactory = CharsKt.getSizeByFactory(application, uri);
                            width = sizeByFactory.getWidth();
                            height = sizeByFactory.getHeight();
                        }

                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                        // The four orientations that turn the image a quarter turn swap width and
                        // height; for example, EXIF 4000 by 3000 with ORIENTATION_ROTATE_90 gives
                        // 3000 by 4000.
                        size
                            = orientation != ExifInterface.ORIENTATION_ROTATE_90
                                && orientation != ExifInterface.ORIENTATION_ROTATE_270
                                && orientation != ExifInterface.ORIENTATION_TRANSPOSE
                                && orientation != ExifInterface.ORIENTATION_TRANSVERSE ?
                                new Size(width, height) : new Size(height, width);
                    }
                } finally {
                    // Closing in finally releases the stream even when a size reader throws.
                    inputStream.close();
                }
            }
        } catch (final Exception exception) {
            // Any exception while opening or reading gives 0 by 0 instead of propagating.
            exception.printStackTrace();
            size = new Size(0, 0);
        }
        return localSize = new Size(size.getWidth(), size.getHeight());
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("localPath:%s；serverPath:%s", uri, serverPath);
    }
}
