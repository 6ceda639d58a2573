/*
 * Runs one resource download off the main thread. Subclasses implement the single-Data
 * doInBackground. onPostExecute then clears the requesting flag and, if data was loaded,
 * invalidates the view so its next onDraw uses the result.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster.resource;

import android.os.AsyncTask;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public abstract class Downloader extends AsyncTask<Data, Void, Data> {
    /**
     * Weak reference: the view can be collected while a download runs, and then no redraw happens.
     */
    public final WeakReference<View> mViewWeakReference;

    public Downloader(@NonNull View view) {
        mViewWeakReference = new WeakReference<>(view);
    }

    // 每个任务只处理第一个资源
    @Override
    public final Data doInBackground(Data... datas) {
        return doInBackground(datas[0]);
    }

    public abstract Data doInBackground(@NonNull Data data);

    @Override
    public final void onPostExecute(@NonNull Data data) {
        data.requesting = false;
        if (data.data != null) {
            final View view = mViewWeakReference.get();
            if (view == null) {
                return;
            }
            view.invalidate();
        }
    }
}
