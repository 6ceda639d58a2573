/*
 * Lets Glide load any String as a URL through OkHttp while reporting download progress. The
 * constructor builds a client whose interceptor wraps every response body in a
 * ProgressResponseBody tied to the given listener. buildLoadData keys the cache by the string and
 * gives Glide a fresh ProgressDataFetcher. The fetcher runs the call synchronously in loadData and
 * returns the wrapped body's stream; cleanup closes the stream and the body afterwards. cancel
 * sets a flag that is checked between steps and forwards to the body.
 */
package com.selmetia.selmetia.utils.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.okhttp.ProgressListener;
import com.selmetia.selmetia.utils.okhttp.ProgressResponseBody;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressModelLoader implements ModelLoader<String, InputStream> {

    private ProgressListener mProgressListener;
    private OkHttpClient mOkHttpClient;

    public ProgressModelLoader(ProgressListener progressListener) {
        mProgressListener = progressListener;

        // One client per loader, so each loader reports to its own listener.
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // 拦截
                        Response originalResponse = chain.proceed(chain.request());

                        // 包装响应体并返回
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), mProgressListener))
                                .build();
                    }
                })
                .build();
    }

    @Override
    public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
        // The URL is the cache key.
        return new LoadData<>(new ObjectKey(model), new ProgressDataFetcher(model));
    }

    @Override
    public boolean handles(String model) {
        // Every string is accepted; the URL is not checked before fetching.
        return true;
    }

    private class ProgressDataFetcher implements DataFetcher<InputStream> {

        private String mModel;
        private ProgressResponseBody mProgressResponseBody;
        private InputStream mIS;
        private boolean mIsCancelled;

        private ProgressDataFetcher(String model) {
            mModel = model;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            try {
                // A cancelled or unsuccessful fetch returns null, and that null goes to
                // onDataReady rather than onLoadFailed; exceptions from building or running the
                // request go to onLoadFailed.
                callback.onDataReady(fetch(priority));
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        private InputStream fetch(Priority priority) throws Exception {
            // Cancellation is checked before building the request, before executing it and after
            // the response, so a cancel stops the work at the next check.
            if (mIsCancelled) {
                return null;
            }

            Request request = new Request.Builder()
                    .url(mModel)
                    .build();

            if (mIsCancelled) {
                return null;
            }

            Response response = mOkHttpClient.newCall(request).execute();
            // The response is closed here because its body is never handed to Glide.
            if (mIsCancelled || !response.isSuccessful()) {
                response.close();
                return null;
            }
            // The cast holds because the interceptor wraps each response body of this client.
            mProgressResponseBody = (ProgressResponseBody) response.body();
            mIS = mProgressResponseBody.byteStream();

            return mIS;
        }

        @Override
        public void cleanup() {
            if (mIS != null) {
                try {
                    mIS.close();
                } catch (IOException e) {
                    DebugUtil.log(e);
                } finally {
                    mIS = null;
                }
            }

            // After cleanup getId also returns null.
            mModel = null;

            if (mProgressResponseBody != null){
                mProgressResponseBody.close();
                mProgressResponseBody = null;
            }
        }

        public String getId() {
            return mModel;
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }

        @Override
        public void cancel() {
            // The flag is set first so fetch stops at its next check even when no body exists yet.
            mIsCancelled = true;
            if (mProgressResponseBody != null) {
                mProgressResponseBody.cancel();
            }
        }
    }
}
