/*
 * Declares the Retrofit calls that list, search, load and clear a user's orders, along with the
 * types their responses are mapped into. Retrofit builds each request from the annotations and
 * returns a Call whose body is wrapped in API.Response. OrderBean is the element type of both list
 * calls, and Details is the element type of the details call. Each of these two types nests its
 * own customer, photographer and category beans, so types with the same name are still distinct.
 * No state is shared between calls, and they need no fixed order.
 */
package com.selmetia.selmetia.api;

import com.selmetia.selmetia.utils.Event;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Order {

    /**
     * Sends no form fields, so the server alone decides which orders come back. The result has the
     * same List<OrderBean> type as search(), so both results can be handled the same way.
     */
    @POST("api/p/user/order/getAllList/v2")
    Call<API.Response<List<OrderBean>>> list();

    @FormUrlEncoded
    @POST("api/p/user/order/list")
    Call<API.Response<List<OrderBean>>> search(
            @Field("select_con") String selectCon
    );

    /**
     * Only one order id is sent, yet the body is typed as a list of Details.
     * Participator.orderDetails posts to a v3 path and gets back a single Details instead.
     */
    @FormUrlEncoded
    @POST("api/p/user/order/details")
    Call<API.Response<List<Details>>> details(
            @Field(value = "id") int orderId
    );

    /**
     * The order id is sent under the key oid, not id as in details(). The body is typed Object, so
     * no result fields are mapped into a bean.
     */
    @FormUrlEncoded
    @POST("api/p/order/clear/select/v3")
    Call<API.Response<Object>> clearSelect(
            @Field("oid") int orderId
    );

    /**
     * Full record of one order, returned by details() and by Participator.orderDetails(). It
     * extends Event, so an instance can be passed wherever an Event is accepted.
     */
    class Details extends Event {

        public int id;
        public int state;
        public String create_time;
        public String execute_time;
        public String execute_address;
        public String remarks;
        public int series_category;
        public String series_cover_url;
        public String series_name;
        public int series_id;
        public int customer_id;
        /**
         * Fields typed Object, like this one and the other Object fields below, have no fixed
         * type. Each use needs an instanceof check or a cast.
         */
        public Object customer_work_id;
        public Object customer_work_opinion;
        public String decorated_zip_url;
        public String customer_evaluate;
        public Object customer_evaluate_star;
        public String createdAt;
        public String updatedAt;
        public int album_num;
        public int album_order_count;
        public int photo_num;
        public int decorate_num;
        public int dress_num;
        public int give_type;
        public int user_id;
        /**
         * deposit and price are float here but int in OrderBean. Copying one into the other needs
         * a narrowing cast that drops the fraction, so 99.5 becomes 99.
         */
        public float deposit;
        public int refund_type;
        public int series_promotion_type;
        public float price;
        public DicSeriesWorkTimeBean dic_series_work_time;
        public int is_binding;
        public int is_makeup;
        public int is_qiniu_callback;
        public String extract_code;
        public DicSeriesCategoryBean dic_series_category;
        public WxCustomerBean wxCustomer;
        public CustomerBean customer;
        public PhotographerBean photographer;
        public CustomerInfoBean customerInfo;
        /**
         * Only amount is mapped from this object. Any other keys it has are not kept.
         */
        public Coupon tb_wx_customer_coupon_log;
        public Object cancel_reason;
        public Object coupon_log_id;
        public Object refuse_reason;
        public int is_choose;
        public int is_passed;
        public Object work_id;
        public String participate_announcement;
        public int has_withdraw;
        public int income_decorate;
        public Object pc_code;
        public int has_remind;
        public String state_update_time;
        public int schedule_order_state;
        public Object finish_time;
        public int create_type;
        public int work_time;
        public Object price_decorate;
        public String serial_num;
        public String execute_remarks;
        public TbUserBean tb_user;

        /**
         * These nested beans are separate classes from the ones with the same names in OrderBean.
         * A Details.CustomerBean cannot be assigned to an OrderBean.CustomerBean without copying
         * field by field.
         */
        public static class DicSeriesWorkTimeBean {

            public int id;
            public String name;
        }

        public static class DicSeriesCategoryBean {

            public int id;
            public String name;
        }

        public static class WxCustomerBean {

            public String unionid;
            public String nickname;
            public int gender;
            public String country;
            public String province;
            public String city;
            public String avatar_url;
        }

        public static class CustomerBean {

            public int id;
            public String location;
            public String name;
            public String phone;
            public String unionid;
            public String delivery_address;
            public String remarks;
        }

        /**
         * Unlike OrderBean.PhotographerBean, this one also maps original_watermark.
         */
        public static class PhotographerBean {

            public int id;
            public String user_name;
            public String location;
            public String avatar_url;
            public String phone;
            public String contact_number;
            public int is_v;
            public int original_watermark;
        }

        public static class CustomerInfoBean {

            public int id;
            public String name;
            public String phone;
        }

        public static class Coupon {
            public float amount;
        }

        /**
         * User record kept under tb_user. OrderBean has no field of this type, so code that reads
         * tb_user only works on Details.
         */
        public static class TbUserBean {

            public String avatar_url;
            public String contact_number;
            public String phone;
            public String user_name;

            public int is_v;

            public int id;


        }
    }


    /**
     * Summary element returned by list() and search(). Unlike Details, it does not extend Event,
     * and it adds is_invited and the state_log history.
     */
    class OrderBean {

        public int id;
        public String serial_num;
        public int series_id;
        public int series_category;
        public int has_remind;
        public int series_promotion_type;
        public Object price_decorate;
        /**
         * price here, and deposit below, are int. Details uses float for the same two keys.
         */
        public int price;
        public String series_cover_url;
        public String series_name;
        public int state;
        public Object cancel_reason;
        public Object refuse_reason;
        public String create_time;
        public String execute_time;
        public String execute_remarks;
        public String execute_address;
        public int schedule_order_state;
        public Object finish_time;
        public String state_update_time;
        public int is_binding;
        public int is_makeup;
        public int is_qiniu_callback;
        public Object pc_code;
        public int photo_num;
        public int album_num;
        public int decorate_num;
        public int dress_num;
        public int customer_id;
        public Object customer_work_id;
        public Object customer_work_opinion;
        public String decorated_zip_url;
        public String customer_evaluate;
        public Object customer_evaluate_star;
        public int give_type;
        public int refund_type;
        public String createdAt;
        public String updatedAt;
        public int work_time;
        public int user_id;
        public int deposit;
        public String remarks;
        public int is_choose;
        public int income_decorate;
        public String extract_code;
        public int is_passed;
        public Object coupon_log_id;
        public int is_invited;
        public Object work_id;
        public PhotographerBean photographer;
        public CustomerInfoBean customerInfo;
        public CustomerBean customer;
        public DicSeriesCategoryBean dic_series_category;
        public DicSeriesWorkTimeBean dic_series_work_time;
        public WxCustomerBean wxCustomer;
        public int create_type;
        /**
         * Each entry pairs a state code with a time string. The list keeps whatever order the
         * server sends.
         */
        public List<StateLogBean> state_log;

        public static class StateLogBean {

            public int state;
            public String time;
        }

        public static class WxCustomerBean {

            public String unionid;
            public String nickname;
            public int gender;
            public String country;
            public String province;
            public String city;
            public String avatar_url;
        }

        public static class CustomerInfoBean {

            public int id;
            public String name;
            public String phone;
        }

        public static class PhotographerBean {

            public int id;
            public String user_name;
            public String location;
            public String avatar_url;
            public String phone;
            public String contact_number;
            public int is_v;
        }

        public static class CustomerBean {

            public int id;
            public String location;
            public String name;
            public String phone;
            /**
             * unionid is Object here but String in Details.CustomerBean, so code shared between
             * the two must not assume it is a String.
             */
            public Object unionid;
            public String delivery_address;
            public String remarks;
        }

        public static class DicSeriesWorkTimeBean {

            public int id;
            public String name;
        }

        public static class DicSeriesCategoryBean {

            public int id;
            public String name;
        }
    }
}
