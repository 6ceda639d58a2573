/*
 * Creates target files for photos and videos, either in named subfolders of the public DCIM
 * directory or in the app's cache directory. When no name is given, the name comes from the
 * current time. saveBitmap writes a bitmap to such a file and then asks the media scanner to index
 * it so it shows in the system gallery.
 */
package com.selmetia.selmetia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.selmetia.selmetia.base.PBApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Storages {

    public static final String FOLDER_CAMERA = "相机照片";
    public static final String FOLDER_SCHEDULE_CARD = "档期卡";
    public static final String FOLDER_QR_CODE = "我的二维码";
    public static final String FOLDER_LONG_PHOTO = "我的长图";

    private static Context context() {
        return PBApplication.getApp();
    }

    public static String createUniqueName() {
        // Millisecond time and nanoTime joined by an underscore; the nanoTime part separates names
        // created within the same millisecond.
        return System.currentTimeMillis() + "_" + System.nanoTime();
    }

    private static File fileDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    public static File cacheDir() {
        // Uses the external cache when storage is mounted or built in, otherwise the internal
        // cache directory.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ?
                context().getExternalCacheDir() : context().getCacheDir();
    }

    public static File createFile(String folder, String name, String postfix) {
        File file = new File(fileDir(), folder);
        // Returns null when the folder is missing and cannot be created. E.g. folder 档期卡, name a
        // and postfix jpeg give DCIM/档期卡/a.jpeg. The file itself is not created.
        return !file.exists() && !file.mkdirs() ? null : new File(file, String.format("%s.%s", name, postfix));
    }

    public static File createImage(String folder) {
        return createImage(folder, createUniqueName());
    }

    public static File createImage(String folder, String name) {
        return createFile(folder, name, "jpeg");
    }

    public static File createVideo(String folder) {
        return createVideo(folder, createUniqueName());
    }

    public static File createVideo(String folder, String name) {
        return createFile(folder, name, "mp4");
    }

    public static File cacheFile(String name, String postfix) {
        File cache = new File(cacheDir(), String.format("%s.%s", name, postfix));
        // Only the File object is made here; deleteOnExit marks it for removal when the VM exits
        // normally.
        cache.deleteOnExit();
        return cache;
    }

    public static File cacheImage() {
        return cacheImage(createUniqueName());
    }

    public static File cacheImage(String name) {
        return cacheFile(name, "jpeg");
    }

    public static File cacheVideo() {
        return cacheVideo(createUniqueName());
    }

    public static File cacheVideo(String name) {
        return cacheFile(name, "mp4");
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    public static void saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        // Quality is 100, and the stream is closed before the scan so the scanner sees the
        // finished file.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bitmap.compress(format, 100, bos);
        bos.close();
        refreshSystemAlbum(file);
    }

    public static void refreshSystemAlbum(File file) {
        // 刷新系统相册
        context().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(file)));
    }
}
