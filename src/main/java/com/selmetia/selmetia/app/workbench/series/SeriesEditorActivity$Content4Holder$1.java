/*
 * Observer for the storage configuration request; on success it writes a one-line summary of the
 * origin and decorated storage texts into the storage row.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Storage;

public final class SeriesEditorActivity$Content4Holder$1 extends APIObserver<Storage.SimpleStorageConfig> {
    public final SeriesEditorActivity.Content4Holder this$1;

    public SeriesEditorActivity$Content4Holder$1(SeriesEditorActivity.Content4Holder holder) {
        super();
        this$1 = holder;
    }

    @java.lang.Override
    public final void onSuccess(Storage.SimpleStorageConfig storageConfig) {
        // The label is the first fixed prefix, then origin.text, a space and the second prefix,
        // then decorated.text, with no separator after either text.
        java.lang.StringBuilder s1 = new java.lang.StringBuilder();
        s1.append("原片");
        s1.append(storageConfig.origin.text);
        s1.append(" 精修片");
        s1.append(storageConfig.decorated.text);
        this$1.tvStorageSetting.setText(s1.toString());
    }
}
