/*
 * Lets Retrofit methods declared as Observable<T> receive just the payload T. The factory claims
 * Observable return types and has Retrofit parse the body as PBResponse<T>. adapt chains call
 * execution, body extraction and PBObservable. It then adds the 401 handler as a side effect on
 * errors and subscribes on the IO scheduler.
 */
package retrofit2.adapter.rxjava2;

import com.selmetia.selmetia.api.PBResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class PBRxJava2CallAdapter<T> implements CallAdapter<PBResponse<T>, Observable<T>> {

    private static final Consumer<Throwable> sAuthenticationFailureConsumer = new PBRetryRequestFailureConsumer();

    private final Type mResponseType;

    private PBRxJava2CallAdapter(Type type) {
        // Wraps T as the one argument of a PBResponse type; for example, Observable<User> makes
        // Retrofit deserialize PBResponse<User>.
        mResponseType = new ResponseType(type);
    }

    @Override
    public Type responseType() {
        return mResponseType;
    }

    @Override
    public Observable<T> adapt(Call<PBResponse<T>> call) {
        // Each subscription runs the call synchronously on the IO thread picked by subscribeOn.
        Observable<Response<PBResponse<T>>> http = new CallExecuteObservable<>(call);
        // Non-2xx responses become HttpException here, which PBObservable and the consumer inspect
        // by code.
        Observable<PBResponse<T>> netError = new BodyObservable<>(http);
        Observable<T> business = new PBObservable<>(netError, call);
        // doOnError only observes; the error still reaches the subscriber.
        return business.doOnError(sAuthenticationFailureConsumer).subscribeOn(Schedulers.io());
    }

    public static class Factory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Only Observable return types are claimed; returning null lets Retrofit try its other
            // factories.
            if (getRawType(returnType) == Observable.class) {
                return new PBRxJava2CallAdapter<>(
                        getParameterUpperBound(0, (ParameterizedType) returnType));
            }
            return null;
        }
    }

    /**
     * Describes PBResponse<T> with no owner type; its single argument is the adapter's T.
     */
    public static final class ResponseType implements ParameterizedType {

        private final Type[] mActualTypeArguments;

        private ResponseType(Type... actualTypeArguments) {
            mActualTypeArguments = actualTypeArguments;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return mActualTypeArguments;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return PBResponse.class;
        }
    }
}
