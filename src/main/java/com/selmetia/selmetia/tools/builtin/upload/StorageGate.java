/*
 * Acts as one queued check in an upload guard's step chain. Given the chain's continuation, it
 * requests storage info from the server and moves delivery to the Android main thread so that
 * dialogs can be shown. It then hands the result to a StorageDecision, which calls the
 * continuation only if the upload fits.
 */
package com.selmetia.selmetia.tools.builtin.upload;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Storage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StorageGate implements Function1 {
    private final byte kind;
    private final Object owner;
    private final long size;

    public StorageGate(Object owner, long size, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.size = size;
    }

    @Override
    public final Object invoke(Object arg) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        Function0 onChecked = (Function0) arg;
        // Kind 0 pairs with an image guard and any other kind with a video guard; casting owner to
        // the wrong guard type throws.
        if (b == 0) {
            BuiltinImageUploadGuard guard = (BuiltinImageUploadGuard) this.owner;
            onChecked.getClass();
            StorageDecision lambda = new StorageDecision(this.size, guard, onChecked, (byte) 0);
            API.ask(Storage.class).getStorageExpired().observeOn(AndroidSchedulers.mainThread()).subscribe(new StorageInfoObserver(lambda));
        } else {
            BuiltinVideoUploadGuard guard2 = (BuiltinVideoUploadGuard) this.owner;
            onChecked.getClass();
            StorageDecision lambda2 = new StorageDecision(this.size, guard2, onChecked, (byte) 1);
            API.ask(Storage.class).getStorageExpired().observeOn(AndroidSchedulers.mainThread()).subscribe(new StorageInfoObserver(lambda2));
        }
        return unit;
    }
}
