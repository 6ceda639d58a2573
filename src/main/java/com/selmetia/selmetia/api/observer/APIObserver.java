package com.selmetia.selmetia.api.observer;

import com.selmetia.selmetia.api.APIRegister;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.dranetix.openid.ToastHelper;

/**
 * Base observer of every request. Subclasses override only the callbacks they need: onCreate when
 * the request starts, onSuccess with the unwrapped datas, onFailure with the error message, and
 * onComplete(success) once at the end. Nothing is delivered once discarded() is true, e.g. after
 * the owning screen is gone.
 */
public abstract class APIObserver<T> implements Observer<T> {

    private Disposable mDisposable;
    private APIRegister mRegister;

    @Override
    public final void onSubscribe(Disposable disposable) {
        mDisposable = disposable;
        // An owner that keeps a register (an activity) gets every running request listed in it.
        mRegister = register();
        if (mRegister != null) {
            mRegister.register(this);
        }
        onCreate();
    }

    @Override
    public final void onNext(T data) {
        if (discarded()) {
            return;
        }
        onSuccess(data);
    }

    @Override
    public final void onError(Throwable e) {
        finish();
        if (discarded()) {
            return;
        }
        onFailure(e.getMessage());
        onComplete(false);
        onReturn(false);
    }

    @Override
    public final void onComplete() {
        finish();
        if (discarded()) {
            return;
        }
        onComplete(true);
        onReturn(true);
    }

    /**
     * Stops the request; no further callback runs.
     */
    public void cancel() {
        Disposable disposable = mDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        unregister();
    }

    private void finish() {
        unregister();
    }

    private void unregister() {
        if (mRegister != null) {
            mRegister.unregister(this);
            mRegister = null;
        }
    }

    /**
     * The register that lists this request while it runs; none by default.
     */
    public APIRegister register() {
        return null;
    }

    /**
     * Once true, results are dropped.
     */
    public boolean discarded() {
        return false;
    }

    /**
     * Called when the request is subscribed, before any result.
     */
    public void onCreate() {
    }

    public void onSuccess(T data) {
    }

    /**
     * Shows the server's or the network's message by default.
     */
    public void onFailure(String message) {
        ToastHelper.show(message);
    }

    /**
     * Called last, with true after success and false after a failure.
     */
    public void onComplete(boolean success) {
    }

    /**
     * The last call of every request that was not discarded, after onComplete: true when the
     * request succeeded.
     */
    public void onReturn(boolean obtained) {
    }
}
