/*
 * Downloads a font for a TypefaceData into the app cache directory with OkHttp. The file is named
 * by IcoMoon.MD5 of the URL, so the same URL maps to the same file. If that file already exists it
 * is returned without any network call. Otherwise the response body is streamed into the file and
 * the File is stored in data.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster.resource;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import component.ui.util.IcoMoon;
import component.utilities.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TypefaceDownloader extends Downloader {

    public TypefaceDownloader(@NonNull View view) {
        super(view);
    }

    @Override
    public final Data doInBackground(@NonNull Data data) {
        final TypefaceData typefaceData = (TypefaceData) data;
        final View view = mViewWeakReference.get();
        final Context context = view == null ?
                null : view.getContext();
        if (context == null) {
            return typefaceData;
        }
        // A null name leaves data null, so nothing is downloaded and no redraw follows.
        final String typefaceName = IcoMoon.MD5(typefaceData.url);
        if (typefaceName == null) {
            return typefaceData;
        }
        final File cacheFile = new File(context.getCacheDir(), typefaceName);
        // Any existing file with this name is used as it is.
        if (cacheFile.exists()) {
            // 已有缓存
            typefaceData.data = cacheFile;
            return typefaceData;
        }
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(typefaceData.url).build()
        ).execute()) {
            if (response.isSuccessful()) {
                final ResponseBody body = response.body();
                if (body != null) {
                    final InputStream byteStream = body.byteStream();
                    try (final FileOutputStream fileOutputStream = new FileOutputStream(cacheFile)) {
                        // Copies in 10 KB chunks until read returns -1 at the end of the stream.
                        final byte[] bytes = new byte[1024 * 10];
                        int length;
                        while ((length = byteStream.read(bytes)) != -1) {
                            fileOutputStream.write(bytes, 0, length);
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    byteStream.close();
                    body.close();
                    typefaceData.data = cacheFile;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so the existence check above does not later take it as
            // a cached font.
            if (!cacheFile.delete()) {
                LogUtils.i(this, "delete " + cacheFile + " fail");
            }
        }
        return typefaceData;
    }
}
