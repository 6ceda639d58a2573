package com.selmetia.selmetia.api.message.server;

import android.net.Uri;

import com.selmetia.selmetia.api.bean.Token;
import com.selmetia.selmetia.api.message.KllAPI;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.pages.message.kll.misc.ImageSendState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The customer-service (Kll) and chat-token server, reached through KllAPI.ask(). Its replies
 * carry their own envelope (Response); Helper unwraps them for the screens.
 */
public interface KllServer {

    @FormUrlEncoded
    @POST("token/register")
    Observable<Response<Token>> register(@Field("key") String key);

    @FormUrlEncoded
    @POST("customer/auth")
    Observable<Response<AuthResponseBody>> auth(@Field("user_id") int userId);

    @FormUrlEncoded
    @POST("customer/messages/history")
    Observable<Response<GetHistoryMessagesResponseBody>> getHistoryMessages(@Field("timestamp") long timestamp, @Field("page") int page, @Field("page_size") int pageSize);

    @POST("customer/messages/unread")
    Observable<Response<Integer>> getUnreadCount();

    @POST("customer/upload/token")
    Observable<Response<Object>> getImageUploadToken();

    /**
     * The envelope of every reply: status "success" carries datas, any other status errMsg.
     */
    class Response<T> {
        public String status;
        public String errMsg;
        public T datas;
    }

    class AuthResponseBody {
        /** The token of the customer-service socket. */
        public String token;
        public User user;

        public static class User {
            /** The customer-service account that messages go to. */
            public Product product;
        }

        public static class Product {
            public int id;
            public String name;
            public String logo;
        }
    }

    class GetHistoryMessagesResponseBody {
        public List<RowsBean> rows;

        public static class RowsBean {
            public int id;
            /** "user" for a message from this user, else from customer service. */
            public String type;
            /** "text" or "image". */
            public String message_type;
            public Content content;
            public String read_at;
            /** Set on a message sent from here: the gateway's echo of it carries it back. */
            public int requestId;
            /** Local only: the upload state of an image being sent. */
            public transient ImageSendState mImageSendState;

            public static class Content {
                public String text;
                public String url;
                /** Local only: the picked image before it is uploaded. */
                public transient Uri uri;
            }
        }
    }

    /**
     * Unwrapped calls, delivered on the main thread. The last auth reply is kept for the
     * customer-service info.
     */
    final class Helper {

        private static AuthResponseBody sAuth;

        private Helper() {
        }

        private static <T> Observable<T> unwrap(Observable<Response<T>> observable) {
            return observable
                    .subscribeOn(Schedulers.io())
                    .map(response -> {
                        if (!"success".equals(response.status)) {
                            throw new Exception(response.errMsg);
                        }
                        return response.datas;
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }

        public static Observable<AuthResponseBody> getAuth() {
            return unwrap(KllAPI.ask().auth(Session.sSession.getUserInfo().id))
                    .doOnNext(body -> sAuth = body);
        }

        public static Observable<GetHistoryMessagesResponseBody> getHistoryMessages(long timestamp, int page, int pageSize) {
            return unwrap(KllAPI.ask().getHistoryMessages(timestamp, page, pageSize));
        }

        public static Observable<Integer> getUnreadCount() {
            return unwrap(KllAPI.ask().getUnreadCount());
        }

        public static Observable<Object> getImageUploadToken() {
            return unwrap(KllAPI.ask().getImageUploadToken());
        }

        /**
         * The customer-service account of the last auth, or an empty one before any auth.
         */
        public static AuthResponseBody.Product getCustomerServiceInfo() {
            AuthResponseBody auth = sAuth;
            if (auth != null && auth.user != null && auth.user.product != null) {
                return auth.user.product;
            }
            return new AuthResponseBody.Product();
        }
    }
}
