/*
 * Declares a Retrofit service for customer endpoints: listing, adding and removing customers,
 * wallet charges, spends and trade history, customer channel groups, member levels and the
 * special-date reminder list. Each call returns an RxJava Observable of the decoded response.
 * Form-encoded methods send each @Field as a form parameter, while the others send a map as the
 * request body. The nested classes hold the data; CustomerBean and its nested beans implement
 * Parcelable, and each one's Parcel constructor and writeToParcel must keep one field order.
 * Record, CustomerInfo and SpecialDate add getters that turn raw fields into display text or ids.
 */
package com.selmetia.selmetia.api.server;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import component.utilities.date.DateUtils2;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Paths are relative, so they resolve against the base URL of the Retrofit instance, and with the
 * RxJava adapter no request is sent until the returned Observable is subscribed.
 */
public interface Customer {
    /**
     * The map is serialized as the request body, so its keys become the body's field names; this
     * interface does not fix which keys the server expects.
     */
    @POST("api/p/customer/saveMemberLevelSetting")
    Observable<Object> saveMemberLevelSetting(@Body Map<String, Object> data);
    /**
     * Takes no parameters; the response is decoded into a list of LevelDic entries, each an id
     * with an icon URL and a main colour.
     */
    @POST("api/p/customer/getMemberLevelDictionary")
    Observable<List<LevelDic>> getMemberLevelDictionary();
    @POST("api/p/customer/addV3")
    Observable<Object> addV3(@Body Map<String, Object> data);
    @Deprecated
    @POST("api/p/customer/modifyV2")
    Observable<Object> modifyV2(@Body Map<String, Object> data);
    @FormUrlEncoded
    @POST("api/p/customer/unbind")
    Observable<Object> unbindAll(@Field("phone") String phone);
    /** Writes the phone of one customer record; url is "/tb_customers/{id}" and an empty phone unbinds it. */
    @PATCH
    Observable<Object> changePhoneLink(@Url String url, @Body Map<String, String> data);

    class DiscountInfo {
        //系列id
        public int series_id;
        //系列封面图
        public String series_cover_url;
        //系列名称
        public String series_name;
        //系列原价
        public double series_price;
        //系列折扣
        public double discount_rate;
        //是否线下系列
        public int series_is_offline;
        //下发方式
        public int series_give_type;
        //修改数量
        public int series_modify_num;

    }
    /**
     * Response model of add(); id is set by the one-argument constructor or by decoding, while
     * neither constructor sets uuid.
     */
    class AddCustomerResult {
        public int id;
        public String uuid;

        public AddCustomerResult(int id) {
            this.id = id;
        }

        public AddCustomerResult() {}

        @Override
        public boolean equals(Object obj) {
            // Equality looks at id alone: two results with id 5 and different uuid values compare
            // equal.
            if (obj instanceof AddCustomerResult) {
                AddCustomerResult target = (AddCustomerResult) obj;
                // The getClass check rejects subclasses that passed instanceof, so a subclass
                // instance with the same id is not equal.
                return target.getClass() == getClass() && target.id == id;
            } else {
                return false;
            }
        }
    }

    /**
     * Paged search; keyword, page_num and page_size all go as form parameters.
     */
    @FormUrlEncoded
    @POST("api/p/user/customer/list")
    Observable<List<CustomerBean>> list(@Field("keyword") String keyword, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("api/p/user/customer/add")
    Observable<AddCustomerResult> add(@Field("name") String name, @Field("phone") String phone, @Field("location") String location, @Field("delivery_address") String delivery_address, @Field("remarks") String remarks, @Field("inform_type") Integer informType);

    /**
     * Decodes into the outer Order model, not CustomerInfo.Order, for the customer id sent as cid.
     */
    @FormUrlEncoded
    @POST("api/p/user/customer/order/detail")
    Observable<List<Order>> orders(@Field("cid") int cid);


    @FormUrlEncoded
    @POST("api/p/user/customer/remove")
    Observable<Object> remove(@Field("customer_id") int customerId);

    /**
     * Sends only the customer id; the response body is kept as a plain Object.
     */
    @FormUrlEncoded
    @POST("api/p/customer/setReal")
    Observable<Object> setReal(@Field("customer_id") int customerId);

    /**
     * Decoded into CustomerInfo, whose getSpecialId helper reads the special dates of this
     * response.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("api/p/customer/getDetails")
    Observable<CustomerInfo> getDetails(@Field("customer_id") int customerId);

    /**
     * The all argument is sent as an int form field, not a boolean.
     */
    @FormUrlEncoded
    @POST("api/p/customer/getListByPhone")
    Observable<List<CustomerByPhone>> getListByPhone(@Field("phone") String phone, @Field("all") int all);

    /**
     * amount is sent as a double form value; the resulting trades come back through
     * getWalletTrades as Record entries.
     */
    @FormUrlEncoded
    @POST("api/p/customer/chargeWallet")
    Observable<Object> chargeWallet(@Field("customer_id") int customerId, @Field("amount") double amount);

    /**
     * title travels with the spend; Record.getTitleStr falls back to a default label when a trade
     * comes back without one.
     */
    @FormUrlEncoded
    @POST("api/p/customer/spendWallet")
    Observable<Object> spendWallet(@Field("customer_id") int customerId, @Field("amount") double amount, @Field("title") String title);

    /**
     * Each Record keeps createdAt and title private and exposes them only through its formatting
     * getters.
     */
    @FormUrlEncoded
    @POST("api/p/customer/getWalletTrades")
    Observable<List<Record>> getWalletTrades(@Field("customer_id") int customerId);

    /**
     * 客户分组相关
     *
     */
    class CustomerChannel {
        public String icon_url;
        public int type;
        public String name;
        public int id;
        public int customer_count;
        public int status;

        /**
         * Compares all six fields, so two snapshots of the same channel id are unequal once
         * customer_count, name, icon_url, type or status changes.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CustomerChannel channel = (CustomerChannel) o;
            return id == channel.id &&
                    customer_count == channel.customer_count &&
                    type == channel.type &&
                    status == channel.status &&
                    Objects.equals(name, channel.name) &&
                    Objects.equals(icon_url, channel.icon_url);
        }

        @Override
        public int hashCode() {
            // Hashes the same six fields that equals compares, so equal channels always get equal
            // hash codes.
            return Objects.hash(id, name, icon_url, customer_count, type, status);
        }
    }

    /**
     * Unlike create and update, this body map is limited to String values.
     */
    @POST("api/p/customer/channel/list")
    Observable<List<CustomerChannel>> getChannelsList(@Body Map<String, String> data);

    @POST("api/p/customer/channel/create")
    Observable<Object> createChannelData(@Body Map<String, Object> data);

    @POST("api/p/customer/channel/update")
    Observable<Object> modifyChannelData(@Body Map<String, Object> data);

    /**
     * Delete takes only the channel id as a form field, while create and update send a body map.
     */
    @FormUrlEncoded
    @POST("api/p/customer/channel/delete")
    Observable<Object> deleteChannelData(@Field("id") int id);

    /**
     * Result model of getListByPhone.
     */
    class CustomerByPhone {
        public int id;
        public String name;
        public String phone;
        public String avatar_url;
        public CustomerChannel channel;
        public String createdAt;
        //是否需要显示手机号
        public boolean isBind = true;

        //当前手机号是否为虚拟手机号
        public int is_virtual;
        /**
         * Orders are left as Object elements, so each must be cast or inspected before use.
         */
        public List<Object> tb_orders;
    }

    //手机端订单列表
    class Order implements Serializable {
        /**
         * Fields typed Object take whatever value the decoder builds for that key, so readers must
         * check the runtime type before using them.
         */
        public Object cancel_reason;
        public Object finish_time;
        public Object coupon_log_id;
        public String remarks;
        public String pc_code;
        public String execute_address;
        public String execute_remarks;
        public Object fail_reason;
        public int is_makeup;
        public int has_remind;
        public String state_log;
        public int user_id;
        public String extract_code;
        public Object customer_work_id;
        public String series_name;
        public String serial_num;
        /**
         * Money values here are doubles, whereas CustomerInfo.Order.price is an int.
         */
        public double deposit;
        public String series_cover_url;
        public String execute_time;
        public int schedule_order_state;
        public String customer_op_time;
        public String user_op_time;
        public String updatedAt;
        public int dress_num;
        public int state;
        public Object customer_work_opinion;
        public int work_time;
        public int is_binding;
        public int income_decorate;
        public int series_id;
        public Object customer_evaluate_star;
        public int work_id;
        public int is_choose;
        public String state_update_time;
        public String decorated_zip_url;
        public int photo_num;
        public double price;
        public String create_time;
        public int decorate_num;
        public int give_type;
        public int is_passed;
        public int create_type;
        public int id;
        public String createdAt;
        public String customer_evaluate;
        public int customer_id;
        public int refund_type;
        public int has_withdraw;
        public int is_qiniu_callback;
        public int album_num;
        public Object price_decorate;
        public int series_promotion_type;
        public Object refuse_reason;
        public Object other_product;
        public int series_category;
    }

    /**
     * Parcelable customer record; equality and hashCode use only id.
     */
    class CustomerBean implements Parcelable {

        public int id;
        public String remarks;
        public String name;
        public String nickname;
        public String wx;
        public String qq;
        public String phone;
        public String email;
        public int user_id;
        public String register_time;
        public String delivery_address;
        /**
         * avatar_url, deletedAt, openid, unionid and wx_customer_id are never written to the
         * parcel, so a copy rebuilt from one has them null.
         */
        public String avatar_url;
        public String location;
        public int is_delete;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
        public Object openid;
        public Object unionid;
        public Object wx_customer_id;
        public WxCustomerBean wxCustomer;
        public int order_count;
        public PhotographerBean photographer;

        public List<SpecialDatesBean> tb_customer_special_dates;

        public CustomerBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a field added to one method
         * must go at the same position in the other, or every later read is shifted.
         */
        public CustomerBean(Parcel in) {
            id = in.readInt();
            remarks = in.readString();
            name = in.readString();
            nickname = in.readString();
            wx = in.readString();
            qq = in.readString();
            phone = in.readString();
            email = in.readString();
            user_id = in.readInt();
            register_time = in.readString();
            delivery_address = in.readString();
            location = in.readString();
            is_delete = in.readInt();
            createdAt = in.readString();
            updatedAt = in.readString();
            // The nested type's class loader is passed so the parcel can find its CREATOR when
            // unmarshalling; a null written by writeParcelable reads back as null.
            wxCustomer = in.readParcelable(WxCustomerBean.class.getClassLoader());
            order_count = in.readInt();
            photographer = in.readParcelable(PhotographerBean.class.getClassLoader());
            // createTypedArrayList gives back null when writeTypedList was given null, so this
            // list can be null after a round trip.
            tb_customer_special_dates = in.createTypedArrayList(SpecialDatesBean.CREATOR);
            // Read last to match writeToParcel, although the field is declared further down the
            // class.
            is_open_special_inform = in.readInt();

        }


        /**
         * Android looks up this static CREATOR by name to rebuild beans from a parcel and to
         * allocate typed arrays.
         */
        public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
            @Override
            public CustomerBean createFromParcel(Parcel in) {
                return new CustomerBean(in);
            }

            @Override
            public CustomerBean[] newArray(int size) {
                return new CustomerBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            // Two beans with id 7 and different names are equal, and since hashCode returns id
            // they also hash alike, so a set keeps only one.
            return obj instanceof CustomerBean &&
                    ((CustomerBean)obj).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        /**
         * Starts null and is not parcelled, so its value is lost when the bean crosses a parcel.
         */
        public transient Integer customer_special_inform_modify = null;

        public int is_open_special_inform;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the contract the Parcel constructor reads back.
            dest.writeInt(id);
            dest.writeString(remarks);
            dest.writeString(name);
            dest.writeString(nickname);
            dest.writeString(wx);
            dest.writeString(qq);
            dest.writeString(phone);
            dest.writeString(email);
            dest.writeInt(user_id);
            dest.writeString(register_time);
            dest.writeString(delivery_address);
            dest.writeString(location);
            dest.writeInt(is_delete);
            dest.writeString(createdAt);
            dest.writeString(updatedAt);
            dest.writeParcelable(wxCustomer, flags);
            dest.writeInt(order_count);
            dest.writeParcelable(photographer, flags);
            dest.writeTypedList(tb_customer_special_dates);
            dest.writeInt(is_open_special_inform);
        }

        /**
         * date_time_timestamp and is_delete are transient and not parcelled, so after a round trip
         * they are 0 and false; only the five-argument constructor sets the timestamp.
         */
        public static class SpecialDatesBean implements Parcelable {
            public int id;
            public String date_name;
            public String date_time;

            public transient long date_time_timestamp;
            public int date_type;
            //是否删除
            transient public boolean is_delete;

            public SpecialDatesBean() {
            }

            public SpecialDatesBean(int id, String date_name, String date_time, long date_time_timestamp, int date_type) {
                this.id = id;
                this.date_name = date_name;
                this.date_time = date_time;
                this.date_time_timestamp = date_time_timestamp;
                this.date_type = date_type;
            }

            /**
             * Reads id, date_name, date_time and date_type in the order writeToParcel writes them.
             */
            public SpecialDatesBean(Parcel in) {
                id = in.readInt();
                date_name = in.readString();
                date_time = in.readString();
                date_type = in.readInt();
            }

            public static final Creator<SpecialDatesBean> CREATOR = new Creator<SpecialDatesBean>() {
                @Override
                public SpecialDatesBean createFromParcel(Parcel in) {
                    return new SpecialDatesBean(in);
                }

                @Override
                public SpecialDatesBean[] newArray(int size) {
                    return new SpecialDatesBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(date_name);
                dest.writeString(date_time);
                dest.writeInt(date_type);
            }
        }

        /**
         * Same parcel pattern: seven fields, read and written in one order.
         */
        public static class PhotographerBean implements Parcelable {
            public int id;
            public String user_name;
            public String avatar_url;
            public String phone;
            public String contact_number;
            public String location;
            public int is_v;

            public PhotographerBean() {
            }

            public PhotographerBean(Parcel in) {
                id = in.readInt();
                user_name = in.readString();
                avatar_url = in.readString();
                phone = in.readString();
                contact_number = in.readString();
                location = in.readString();
                is_v = in.readInt();
            }

            public static final Creator<PhotographerBean> CREATOR = new Creator<PhotographerBean>() {
                @Override
                public PhotographerBean createFromParcel(Parcel in) {
                    return new PhotographerBean(in);
                }

                @Override
                public PhotographerBean[] newArray(int size) {
                    return new PhotographerBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(user_name);
                dest.writeString(avatar_url);
                dest.writeString(phone);
                dest.writeString(contact_number);
                dest.writeString(location);
                dest.writeInt(is_v);
            }
        }

        /**
         * Has no id; written as six strings then is_quit, and read back in that order.
         */
        public static class WxCustomerBean implements Parcelable {
            public String avatar_url;
            public String nickname;
            public String unionid;
            public String city;
            public String country;
            public String province;
            public int is_quit;

            public WxCustomerBean() {
            }

            public WxCustomerBean(Parcel in) {
                avatar_url = in.readString();
                nickname = in.readString();
                unionid = in.readString();
                city = in.readString();
                country = in.readString();
                province = in.readString();
                is_quit = in.readInt();
            }

            public static final Creator<WxCustomerBean> CREATOR = new Creator<WxCustomerBean>() {
                @Override
                public WxCustomerBean createFromParcel(Parcel in) {
                    return new WxCustomerBean(in);
                }

                @Override
                public WxCustomerBean[] newArray(int size) {
                    return new WxCustomerBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(avatar_url);
                dest.writeString(nickname);
                dest.writeString(unionid);
                dest.writeString(city);
                dest.writeString(country);
                dest.writeString(province);
                dest.writeInt(is_quit);
            }
        }
    }

    //客户详情
    class CustomerInfo implements Serializable {
        public int id;
        public int duplicate_count;

        public String name;
        public String wx;

        public String createdAt;
        public int score;
        public String member_expire_time;
        public int is_member_expire_time_show;

        //微信昵称
        public String nickname;
        //性别
        public Integer gender;
        public String avatar_url;

        public String phone;
        public String location;
        public String delivery_address;
        public String remarks;
        public double wallet_balance;
        public MemberLevel member_level;
        
        //订单列表
        public List<Customer.Order> orders;

        
        //是否与该客户微信绑定
        public boolean has_bind;

        
        //渠道
        public Channel channel;
        /**
         * Uses the nested SpecialDate model, not CustomerBean.SpecialDatesBean.
         */
        public List<SpecialDate> tb_customer_special_dates;

        /**
         * Returns the id of the first special date, or 0 when the list is null or empty; with
         * dates of ids 12 and 15 it returns 12.
         */
        public int getSpecialId() {
            if (tb_customer_special_dates != null && !tb_customer_special_dates.isEmpty()) {
                return tb_customer_special_dates.get(0).id;
            } else {
                return 0;
            }
        }

        /**
         * Not the element type of orders, which is declared as Customer.Order; its price is an
         * int.
         */
        public static class Order implements Serializable {
            public int id;
            public String series_cover_url;
            public String execute_time;
            public int price;
            public int schedule_order_state;
            public int state;

        }

        public static class SpecialDate implements Serializable {
            public int id;
            public String date_name;
            public String date_time;
            public int date_type;

            public String getDateType() {
                // date_type 0 yields the Gregorian-calendar label and any other value, such as 1
                // or -1, the lunar one.
                return date_type == 0 ? "公历" : "农历";
            }
        }

        public static class Channel implements Serializable {
            public int id;
            public String name;
            public String icon_url;
            public int type;
            public int status;
            /**
             * user_id is a String here, while CustomerBean and Order hold it as an int.
             */
            public String user_id;
            public String createdAt;
            public String updatedAt;
        }

        public static class MemberLevel implements Serializable {
            public int member_level_id;
            public String description;
            public String icon_url;
            public String name;
            public String main_color;
        }
    }


    /**
     * Wallet trade from getWalletTrades; amount stays a string and is parsed only when displayed.
     */
    class Record implements Serializable {
        public String amount;
        private String createdAt;
        public int id;
        public int live_fee_id;
        public int order_id;
        public int trade_type;
        public String team_account_name;
        private String title;

        public String getAmountStr() {
            // trade_type 1 gives a plus sign and every other value a minus; amount is parsed with
            // Float.valueOf, so a non-numeric string throws. Example: amount "12.5" with
            // trade_type 2 gives "- ¥12.50". The default locale can change the decimal separator,
            // for example to a comma.
            return String.format(Locale.getDefault(), "%s ¥%.2f", trade_type == 1 ? "+" : "-", Float.valueOf(amount));
        }

        public String getTitleStr() {
            // A null or empty title falls back to the top-up label for trade_type 1 and to the
            // write-off label otherwise; a non-empty title is returned unchanged.
            return TextUtils.isEmpty(title) ? (trade_type == 1 ? "充值" : "核销") : title;
        }

        public String getCreatedAtStr() {
            // createdAt is parsed by DateUtils2.parse and the result formatted by Android's
            // DateFormat as year-month-day, so any time of day is dropped.
            return DateFormat.format("yyyy-MM-dd", DateUtils2.parse(createdAt)).toString();
        }
    }

    class LevelDic implements Serializable {
        public int id;
        public String icon_url;
        public String main_color;
    }

    class LevelInfo implements Serializable {
        public int level_id;
        public String name;
        public String description;
        public int is_discount_open;
        public int face_color_id;

        public LevelInfo(int level_id, String name, String description, int is_discount_open, int face_color_id) {
            this.level_id = level_id;
            this.name = name;
            this.description = description;
            this.is_discount_open = is_discount_open;
            this.face_color_id = face_color_id;
        }
    }

    /**
     * Row of getSpecialDateCustomerList; its date is nested as SpecialDateBean, a model separate
     * from CustomerBean.SpecialDatesBean and CustomerInfo.SpecialDate.
     */
    class SpecialDateCustomer {
        public int id;
        public int log_id;
        public int send_type;
        public int is_modify;
        public String name;
        public String phone;
        public String last_send_time;
        public String avatar_url;
        public SpecialDateBean specialDate;

        public static class SpecialDateBean {
            public int id;
            public String date_name;
            public int date_type;
            public String date_time;
        }
    }

    /**
     * Takes no arguments and posts no body.
     */
    @POST("api/p/date/sms/customer/list")
    Observable<List<SpecialDateCustomer>> getSpecialDateCustomerList();
}
