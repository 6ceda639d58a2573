/*
 * Observer for the storage config request: on success it casts the result to
 * Storage.SimpleStorageConfig and writes one line into tvStorageSetting that joins the origin and
 * decorated texts, each after its own label.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Storage;

public final class SeriesEditorActivity$Content1Holder$1 extends APIObserver {
    public final SeriesEditorActivity.Content1Holder this$1;

    public SeriesEditorActivity$Content1Holder$1(SeriesEditorActivity.Content1Holder content1Holder) {
        this.this$1 = content1Holder;
    }

    @Override
    public final void onSuccess(Object o) {
        Storage.SimpleStorageConfig simpleStorageConfig = (Storage.SimpleStorageConfig) o;
        this.this$1.tvStorageSetting.setText("原片" + simpleStorageConfig.origin.text + " 精修片" + simpleStorageConfig.decorated.text);
    }
}
