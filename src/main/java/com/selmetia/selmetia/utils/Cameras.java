/*
 * Launches the system camera to write a photo into a new file in the app's external pictures
 * directory and returns that file through Listener.onCommit. takePhoto creates the file, wraps it
 * in a FileProvider uri and attaches a headless ResultFragment that holds the file and listener.
 * It starts the capture from that fragment, so the result arrives in the fragment's
 * onActivityResult.
 */
package com.selmetia.selmetia.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 调用系统相机拍照：照片写入应用的图片目录，拍完后回调 Listener.onCommit。结果由一个不可见的
 * Fragment 接收，调用方不用转发 onActivityResult。
 */
public class Cameras {

    private static final int REQUEST_TAKE_PHOTO = 0x0CA3;
    private static final String TAG = "Cameras";

    public interface Listener {
        /**
         * 照片已保存到 file；取消拍照时不回调。
         */
        void onCommit(File file);
    }

    /**
     * 创建图片文件失败时抛出 IOException。
     */
    public static void takePhoto(Activity activity, Listener listener) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part to the prefix and creates the empty file now, so the
        // camera writes into a file that already exists.
        File file = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        // The app's file provider (same authority as the upgrade dialog's) grants the camera app
        // write access to the file.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        ResultFragment fragment = new ResultFragment();
        // These are set as plain fields, not fragment arguments, so a fragment recreated by the
        // system has both null and the check below skips the callback.
        fragment.mFile = file;
        fragment.mListener = listener;
        FragmentManager manager = activity.getFragmentManager();
        // executePendingTransactions attaches the fragment at once; calling startActivityForResult
        // on a fragment that isn't attached yet throws.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
        fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Receives the camera's result, then removes itself.
     */
    public static class ResultFragment extends Fragment {
        File mFile;
        Listener mListener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_TAKE_PHOTO) {
                return;
            }
            // On cancel the listener is not called and the empty file stays in the directory.
            if (resultCode == Activity.RESULT_OK && mListener != null && mFile != null) {
                mListener.onCommit(mFile);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
