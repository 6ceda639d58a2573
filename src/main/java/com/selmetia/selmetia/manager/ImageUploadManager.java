/*
 * Uploads local images through one shared UploadManager from the upload SDK. The caller supplies
 * the upload token and gets the outcome through its handler.
 */
package com.selmetia.selmetia.manager;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

/**
 * 把本地图片上传到七牛，文件名(key)由上传凭证决定，结果交给UpCompletionHandler。
 */
public class ImageUploadManager {

    private static volatile ImageUploadManager sInstance;

    /**
     * A single uploader is created with the singleton and reused for every upload.
     */
    private final UploadManager mUploadManager = new UploadManager();

    private ImageUploadManager() {
    }

    public static ImageUploadManager getInstance() {
        if (sInstance == null) {
            synchronized (ImageUploadManager.class) {
                if (sInstance == null) {
                    sInstance = new ImageUploadManager();
                }
            }
        }
        return sInstance;
    }

    public void upload(String filePath, String upToken, UpCompletionHandler handler) {
        // The null key leaves naming to the token, and the null last argument uses default upload
        // options.
        mUploadManager.put(filePath, null, upToken, handler, null);
    }
}
