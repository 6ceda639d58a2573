/*
 * Wraps Retrofit calls declared as Call<ApiResponse<...>> so that every outcome arrives through
 * the caller's onResponse as a successful Response holding an ApiResponse. The get method accepts
 * only that return shape. It asks Retrofit for the next adapter only to learn the response type,
 * and CatchingCallAdapter then wraps each call in a CatchingCall. When that call is enqueued,
 * network failures and non-2xx replies become ApiResponse.OtherError. BizError bodies pass through
 * unchanged. Both cases are reported first to the optional ErrorHandler. Only asynchronous enqueue
 * is supported.
 */
package component.network.factory

import component.network.data.ApiResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class CatchingCallAdapterFactory(
        private val defaultErrorHandler: ErrorHandler? = null
) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the remaining factories for return types that are not
        // Call.
        if (CallAdapter.Factory.getRawType(returnType) != Call::class.java) {
            return null
        }
        // A raw Call with no type argument fails here with IllegalStateException.
        check(returnType is ParameterizedType)

        // For Call<ApiResponse<User>> this yields ApiResponse<User>.
        val callType = CallAdapter.Factory.getParameterUpperBound(0, returnType)
        if (CallAdapter.Factory.getRawType(callType) != ApiResponse::class.java) {
            return null
        }

        // nextCallAdapter skips this factory, so the delegate comes from a later one and supplies
        // the body type to convert.
        val delegate = retrofit.nextCallAdapter(this, returnType, annotations)
        return CatchingCallAdapter(callType, retrofit, delegate, defaultErrorHandler)
    }

    class CatchingCallAdapter(
            val dataType: Type,
            val retrofit: Retrofit,
            val delegate: CallAdapter<*, *>,
            private val errorHandler: ErrorHandler?
    ) : CallAdapter<Any?, Call<Any?>> {
        override fun responseType(): Type = delegate.responseType()
        override fun adapt(call: Call<Any?>): Call<Any?> {
            // dataType is cast to ParameterizedType, so ApiResponse must be declared with a type
            // argument or this throws ClassCastException.
            return CatchingCall(call, dataType as ParameterizedType, errorHandler)
        }
    }

    class CatchingCall(
            private val delegate: Call<Any?>,
            private val wrapperType: ParameterizedType,
            private val errorHandler: ErrorHandler?
    ) : Call<Any?> {
        override fun isExecuted() = delegate.isExecuted
        override fun isCanceled() = delegate.isCanceled
        override fun cancel() = delegate.cancel()
        override fun request() = delegate.request()
        /**
         * A cloned call keeps the same wrapping and handler, so retries still get the converted
         * results.
         */
        override fun clone() : Call<Any?> = CatchingCall(delegate.clone(), wrapperType, errorHandler)
        override fun timeout() = delegate.timeout()

        override fun execute(): Response<Any?> = throw UnsupportedOperationException()

        /**
         * The caller's onFailure is never invoked; failures are turned into successful responses
         * instead.
         */
        override fun enqueue(callback: Callback<Any?>) {
            delegate.enqueue(object : Callback<Any?> {
                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    errorHandler?.onOtherError(throwable)
                    // A transport failure, such as a timeout, reaches the caller as
                    // Response.success wrapping OtherError.
                    callback.onResponse(this@CatchingCall, Response.success<Any?>(ApiResponse.OtherError<Any?>(throwable)))
                }

                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        // A BizError body is still delivered as success; the handler just hears
                        // about it first.
                        if (body is ApiResponse.BizError<*>) {
                            errorHandler?.onBizError(body.code, body.msg)
                        }
                        callback.onResponse(this@CatchingCall, Response.success(body))
                        return
                    }

                    // A non-2xx reply, such as a 500, is wrapped in HttpException and delivered as
                    // OtherError.
                    val t = HttpException(response)
                    errorHandler?.onOtherError(t)
                    callback.onResponse(this@CatchingCall, Response.success<Any?>(ApiResponse.OtherError<Any?>(t)))
                }
            })
        }
    }

    interface ErrorHandler {
        fun onBizError(code: Int, msg: String)
        fun onOtherError(throwable: Throwable)
    }
}
