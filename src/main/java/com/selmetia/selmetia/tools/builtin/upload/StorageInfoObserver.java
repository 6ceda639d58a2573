/*
 * Receives the storage-info response for a storage check and passes it to the StorageDecision
 * callback it was built with.
 */
package com.selmetia.selmetia.tools.builtin.upload;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Storage;

import kotlin.jvm.functions.Function1;

public final class StorageInfoObserver extends APIObserver {
    private final Function1 then;

    public StorageInfoObserver(Function1 then) {
        this.then = then;
    }

    @Override
    public final void onSuccess(Object result) {
        Storage.StorageInfo storageInfo = (Storage.StorageInfo) result;
        // Throws on a null result instead of passing it on.
        storageInfo.getClass();
        this.then.invoke(storageInfo);
    }
}
