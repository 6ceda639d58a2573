/*
 * Adapts a stream of PBResponse envelopes into a stream of their datas payloads. subscribeActual
 * records the downstream observer and subscribes this object upstream. onNext forwards only
 * successful responses and turns any other status into an APIThrowable carrying errmsg. Errors
 * other than APIThrowable and HTTP 401 are reported and wrapped in a fixed message before reaching
 * downstream. mTerminated lets one terminal event through; later errors go to RxJavaPlugins.
 */
package retrofit2.adapter.rxjava2;

import android.text.TextUtils;

import com.selmetia.selmetia.api.PBResponse;
import com.selmetia.selmetia.api.ReportHelper;

import component.utilities.log.LogUtils;
import component.utilities.misc.DurationUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.HttpURLConnection;

import retrofit2.Call;

final class PBObservable<T> extends Observable<T> implements Observer<PBResponse<T>> {

    /**
     * Marks a failed business status, so onError forwards it without reporting or wrapping.
     */
    public static class APIThrowable extends Throwable {

        public APIThrowable(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Shared by all instances; each subscription takes the next value into mIndex.
     */
    private static int sIndex;

    private final DurationUtil mDurationUtil = new DurationUtil();
    private final PBRequestBodyInfo mRequestBodyInfo;
    private final Observable<PBResponse<T>> mObservable;
    private int mIndex;
    private boolean mTerminated;
    private Observer<? super T> mObserver;

    public PBObservable(Observable<PBResponse<T>> observable, Call<PBResponse<T>> originalCall) {
        mObservable = observable;
        // Request info is null for instances built here, so onError skips the 404 report and
        // reports "null" as the request info.
        mRequestBodyInfo = null;
    }

    @Override
    public void onComplete() {
        if (!mTerminated) {
            mTerminated = true;
            try {
                // An exception thrown by the downstream onComplete goes to onError, which sends it
                // to RxJavaPlugins because mTerminated is already set.
                mObserver.onComplete();
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!mTerminated) {
            mTerminated = true;
            // A 404 is reported by URL only when request info with a non-empty URL exists.
            if (e instanceof retrofit2.HttpException && ((retrofit2.HttpException) e).code() == HttpURLConnection.HTTP_NOT_FOUND && mRequestBodyInfo != null && !TextUtils.isEmpty(mRequestBodyInfo.mUrl)) {
                ReportHelper.send404Report(mRequestBodyInfo.mUrl);
            }
            if (!(e instanceof APIThrowable)) {
                // A 401 is left unwrapped so the auth-failure consumer added in the call adapter
                // can still read its code.
                if (!(e instanceof retrofit2.HttpException) || ((retrofit2.HttpException) e).code() != HttpURLConnection.HTTP_UNAUTHORIZED) {
                    String info = "null";
                    if (mRequestBodyInfo != null) {
                        info = mRequestBodyInfo.toString();
                    }
                    ReportHelper.sendNetworkReport("see err_msg", e.getMessage() + ";" + info);
                    // The fixed user-facing message replaces the text, and the original error is
                    // kept as the cause.
                    e = new Throwable("网络不给力", e);
                    LogUtils.exception(e);
                }
            }
            try {
                mObserver.onError(e);
            } catch (Throwable inner) {
                // If the downstream onError itself fails, both errors are combined and sent to
                // onError again, which passes them to RxJavaPlugins.
                onError(new CompositeException(e, inner));
            }
        } else {
            // Fatal errors such as VirtualMachineError are rethrown; others go to the global
            // handler.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onNext(PBResponse<T> response) {
        if ("success".equals(response.status)) {
            // A successful response with null datas emits nothing and raises no error.
            if (response.datas != null) {
                try {
                    // A paged payload gets the envelope's pager copied in before it is emitted.
                    if (response.datas instanceof PBResponse.PagerAble) {
                        ((PBResponse.PagerAble) response.datas).pager = response.pager;
                    }
                    mObserver.onNext(response.datas);
                } catch (Throwable e) {
                    LogUtils.exception(e);
                    // An exception from the downstream onNext ends the stream through onError.
                    onError(e);
                }
            }
        } else {
            onError(new APIThrowable(response.errmsg));
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The upstream disposable is handed on unchanged, so disposing downstream cancels the
        // call.
        mObserver.onSubscribe(disposable);
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        mIndex = sIndex++;
        mObserver = observer;
        // Clearing the flag lets a new subscription deliver a terminal event again; it also
        // replaces the stored observer.
        mTerminated = false;
        mObservable.subscribe(PBObservable.this);
    }
}
