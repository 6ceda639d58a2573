/*
 * Retrofit declarations that ask the server to create a payment for various order kinds, each
 * returning a PayInfo with parameters for the chosen channel. Six endpoints take an int pay_type
 * directly, while album and vip take a channel name string instead. Helper wraps every endpoint,
 * gets the service from API.ask, and for album and vip turns the int type into that string through
 * channel.
 */
package com.selmetia.selmetia.api.server;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.api.API;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Pay {
    /**
     * orderId and channel are sent as order_id and pay_type; the int goes up as given, with no
     * mapping.
     */
    @FormUrlEncoded
    @POST("api/p/user/traffic/image/createOrderPayment/v2")
    Observable<PayInfo> image(@Field("order_id") int orderId, @Field("pay_type") int channel);

    @FormUrlEncoded
    @POST("api/p/user/traffic/video/createOrderPayment/v2")
    Observable<PayInfo> video(@Field("order_id") int orderId, @Field("pay_type") int channel);

    @FormUrlEncoded
    @POST("api/p/work/createOrderPayment/v2")
    Observable<PayInfo> makeup(@Field("order_id") int orderId, @Field("pay_type") int channel);

    @FormUrlEncoded
    @POST("api/p/date/sms/createOrderPayment/v2")
    Observable<PayInfo> sms(@Field("order_id") int orderId, @Field("pay_type") int channel);

    @FormUrlEncoded
    @POST("api/p/user/storage/createOrderPayment/v2")
    Observable<PayInfo> storage(@Field("order_id") int orderId, @Field("pay_type") int channel);

    @FormUrlEncoded
    @POST("api/p/team/account/addStock/createOrderPayment/v2")
    Observable<PayInfo> teamAccount(@Field("order_id") int orderId, @Field("pay_type") int channel);

    /**
     * The channel comes first here, then the order id as a string; Helper.album takes them the
     * other way round.
     */
    @FormUrlEncoded
    @POST("api/p/albumOrder/v3/createPayment/v2UPForApp")
    Observable<PayInfo> album(@Field("channel") String channel, @Field("album_mall_order_id") String orderId);

    @FormUrlEncoded
    @POST("api/p/vip/createPaymentUpForApp")
    Observable<PayInfo> vip(@Field("channel") String channel, @Field("valid_month") int months);

    class PayInfo {
        public int pay_type;
        public String alipay_params;
        /**
         * PayInfo carries wx_params as a nested object and alipay_params as a single string; which
         * one is filled depends on the reply.
         */
        public WxParams wx_params;

        public static class WxParams {
            public String appid;
            public String partnerid;
            public String prepayid;
            /**
             * package is a Java keyword, so the JSON key "package" is mapped to packageValue
             * through SerializedName.
             */
            @SerializedName("package")
            public String packageValue;
            public String noncestr;
            public String timestamp;
            public String sign;
            public int status;
        }
    }

    /**
     * 2:支付宝, 其他:微信
     */
    class Helper {
        /**
         * Only 2 maps to "alipay", and every other value, including 0 or negatives, falls through
         * to "wx": channel(2) gives "alipay" and channel(1) gives "wx".
         */
        private static String channel(int type) {
            switch (type) {
                case 2: return "alipay";
                default: return "wx";
            }
        }

        public static Observable<PayInfo> image(int id, int type) {
            return API.ask(Pay.class).image(id, type);
        }

        public static Observable<PayInfo> video(int id, int type) {
            return API.ask(Pay.class).video(id, type);
        }

        public static Observable<PayInfo> makeup(int id, int type) {
            return API.ask(Pay.class).makeup(id, type);
        }

        public static Observable<PayInfo> sms(int id, int type) {
            return API.ask(Pay.class).sms(id, type);
        }

        public static Observable<PayInfo> storage(int id, int type) {
            return API.ask(Pay.class).storage(id, type);
        }

        public static Observable<PayInfo> teamAccount(int id, int type) {
            return API.ask(Pay.class).teamAccount(id, type);
        }

        /**
         * Swaps the arguments to match the interface, so album(2, "A1") calls album("alipay",
         * "A1").
         */
        public static Observable<PayInfo> album(int type, String id) {
            return API.ask(Pay.class).album(channel(type), id);
        }

        public static Observable<PayInfo> vip(int type, int month) {
            return API.ask(Pay.class).vip(channel(type), month);
        }
    }
}
