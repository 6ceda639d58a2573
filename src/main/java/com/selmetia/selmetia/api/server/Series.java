/*
 * Declares Retrofit POST endpoints for the series catalogue. They cover bar and category counts,
 * listing, details, create, modify, offline, delete, reordering, creation checks, dictionaries,
 * video info and group-buy status, and each returns an RxJava Observable that issues the request
 * when subscribed. Requests go out either as a whole body map serialized by the configured
 * converter or, on @FormUrlEncoded methods, as separate form fields. Responses fill the nested
 * classes by matching public field names against the snake_case keys, so a field's name must match
 * its key. Several beans are shared: SeriesForOrder borrows types from SeriesDetails,
 * GroupBuyStatusForOrder and DiscountBean.
 */
package com.selmetia.selmetia.api.server;

import android.text.TextUtils;

import com.selmetia.selmetia.api.bean.Sequence;
import com.selmetia.selmetia.api.bean.SeriesInfo;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Series {

    /**
     * The caller builds the whole body map. The reply carries one promotion total plus one count
     * row per bucket.
     */
    @POST("api/p/series/getBarCount")
    Observable<SeriesBarState> getStateCount(@Body Map<String, Object> body);

    /**
     * Classes nested in an interface are implicitly public static, so they are created without any
     * outer instance. promotion_count is a single total, and rows holds one SeriesBarInfo per
     * bucket, as in the sample above.
     */
    class SeriesBarState {
        /**
         * rows : [{"id":-1,"name":"未上架的预约单","count":2},{"id":-2,"name":"隐藏的预约单","count":0},{"id":-3,"name":"平台共享预约单","count":1},{"id":7,"name":"汉服","count":1},{"id":8,"name":"相机","count":0}]
         * promotion_count : 3
         */

        public int promotion_count;
        public List<SeriesBarInfo> rows;
    }

    /**
     * Count row shared by getStateCount and getCategoryCount. In the sample, ids -1 to -3 are
     * fixed buckets (unlisted, hidden and platform-shared forms) and positive ids are categories.
     * id is a boxed Integer, so it can hold null rather than defaulting to 0.
     */
    class SeriesBarInfo {
        /**
         * id : -1
         * name : 未上架的预约单
         * count : 2
         * public_count: 10
         */

        public Integer id;
        public String name;
        public int count;
        public int public_count;
    }

    /**
     * Uses the same path as list below, but sends a caller-built body map instead of a single
     * promotion_type form field.
     */
    @POST("api/p/user/series/list")
    Observable<List<SeriesInfo>> getSeriesList(@Body Map<String, Object> body);

    /**
     * Returns the flattened SeriesForOrder rows, not SeriesInfo.
     */
    @POST("api/p/series/getListForOrder/v3")
    Observable<List<SeriesForOrder>> getListForOrder(@Body Map<String, Object> body);

    @Deprecated
    @POST("api/p/series/group/order/list")
    Observable<List<OrderForGroupBuy>> getOrderForGroupBuy(@Body Map<String, Object> body);

    /**
     * One group-buy round. virtual_order_num and real_order_num are kept as separate counts, and
     * tb_orders holds the member orders that getGroupName reads.
     */
    class OrderForGroupBuy {
        public int id;
        public int user_id;
        public int series_id;
        public int is_auto_fill_group;
        public String createdAt;
        public long group_end_time;
        public int time_limit;
        public int people_limit;
        public int virtual_order_num;
        public int real_order_num;
        public int group_buy_status;
        public List<TbOrdersBean> tb_orders;

        /**
         * Uses the first order only: its order_name if TextUtils finds it non-empty (null and ""
         * both count as empty), otherwise that order's customer name, and then appends the fixed
         * suffix. For example, a null order_name with customer name "Studio" yields "Studio" plus
         * the suffix. An empty tb_orders yields the suffix alone.
         */
        public String getGroupName() {
            String name;
            if (tb_orders.isEmpty()) {
                name = "";
            } else if (TextUtils.isEmpty(tb_orders.get(0).order_name)) {
                name = tb_orders.get(0).tb_customer.name;
            } else {
                name = tb_orders.get(0).order_name;
            }
            return name + "的团";
        }

        /**
         * One member order of a round. The four boolean flags arrive independently, and
         * getPayingState folds two of them into one code.
         */
        public static class TbOrdersBean {
            public int id;
            public int group_buy_id;
            public int state;
            public boolean is_paid; // 是否已付款
            public boolean is_unpaid; // 是否待付款
            public boolean is_canceled; // 是否已取消
            public boolean is_unpaid_canceled; // 待付款 - 已取消
            public String order_name;
            public int pay_end_time;

            public TbCustomerBean tb_customer;

            // 付款状态
            // 1 待付款
            // 2 待付款 - 取消
            //  0 已付款、已取消、未设置成团预约单
            public int getPayingState() {
                // is_unpaid wins when both flags are set. Both true gives 1, only
                // is_unpaid_canceled gives 2, and neither gives 0 whatever is_paid or is_canceled
                // say.
                if (is_unpaid || is_unpaid_canceled) {
                    // 已设置为团预约单、未付款（待付款、取消）
                    if (is_unpaid) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
                return 0;
            }

            public static class TbCustomerBean {
                public int id;
                public String name;
                public String nickname;
                public String avatar_url;
            }
        }
    }

    /**
     * Returns bare SeriesBarInfo rows with no promotion total, unlike getStateCount.
     */
    @POST("api/p/series/categories/v2")
    Observable<List<SeriesBarInfo>> getCategoryCount(@Body Map<String, Object> body);

    @FormUrlEncoded
    @POST("api/p/user/series/list")
    Observable<List<SeriesInfo>> list(@Field("promotion_type") int promotion_type);

    /**
     * Sends the id as a single form field and returns one SeriesInfo.
     */
    @FormUrlEncoded
    @POST("api/p/user/plaza/series/v2")
    Observable<SeriesInfo> details(@Field("id") int id);

    /**
     * The reply carries the new series id and uuid in AddSeriesResult.
     */
    @POST("api/p/user/series/add/v5")
    Observable<AddSeriesResult> add(@Body Map<String, Object> params);

    /**
     * The market value is inserted verbatim, without percent-encoding, directly before "series".
     * Any separator it needs, such as a trailing slash, must therefore be part of the argument.
     * The same holds for delete and modify below.
     */
    @POST("api/p/user/{market}series/updateOffline")
    Observable<Object> updateOffline(@Path(value = "market", encoded = true) String market, @Body Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/p/user/{market}series/delete")
    Observable<Object> delete(@Path(value = "market", encoded = true) String market, @Field("id") int id);

    @POST("api/p/user/{market}series/modify/v2")
    Observable<Object> modify(@Path(value = "market", encoded = true) String market, @Body Map<String, Object> params);

    @POST("api/p/user/series/promotion/count")
    Observable<PromotionCountInfo> getPromotionCount();

    /**
     * The caller chooses the map key; each value is the list of Sequence entries to send.
     */
    @POST("api/p/series/modifySequence")
    Observable<Object> sort(@Body Map<String, List<Sequence>> params);

    @POST("api/p/series/checkCanCreate")
    Observable<SeriesCreateChecker> checkCanCreate();

    @POST("api/p/dic/series/getDressNumList")
    Observable<List<DressNum>> getDressNumList();

    /**
     * Sends the url as one form field; the reply holds only the is_large flag.
     */
    @FormUrlEncoded
    @POST("api/p/series/getVideoInfo")
    Observable<SeriesVideoInfo> getVideoInfo(@Field("url") String url);

    /**
     * Looks up one round by the group_buy_id form field.
     */
    @FormUrlEncoded
    @POST("api/p/order/groupOrder/status/get")
    Observable<GroupBuyStatusForOrder> getGroupStateForOrder(@Field("group_buy_id") int group_buy_id);

    /**
     * Full status of one group-buy round, with its series, that series' append settings and its
     * orders. Fields typed Object, such as deletedAt, take whatever value arrives without a fixed
     * type.
     */
    class GroupBuyStatusForOrder {

        public int id;
        public SeriesBean series;
        public int user_id;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
        public int series_id;
        public int is_auto_fill_group;
        public long group_end_time;
        public int time_limit;
        public int people_limit;
        public int group_buy_status;
        public int virtual_order_num;
        public int real_order_num;
        public List<OrdersBean> orders;

        public static class SeriesBean {

            public int id;
            public String name;
            public double price;
            public String cover_url;
            public AppendBean append;

            /**
             * Per-series group-buy and promotion settings, kept as ints. SeriesForOrder.append
             * reuses this type.
             */
            public static class AppendBean {

                public int id;
                public int series_id;
                public int is_online;
                public int is_auto_group;
                public int is_auto_fill_group;
                public int is_list_show;
                public int is_show_group_status;
                public int is_show_group_list;
                public int is_notify;
                public int group_buy_time_limit;
                public int group_buy_people_limit;
                public String promotion_start_time;
                public String promotion_end_time;
                public int original_price;
                public int repository;
                public int is_open_share;
                public int share_limit;
                public String createdAt;
                public String updatedAt;
                public Object deletedAt;
                public Object promotion_id;
            }
        }

        /**
         * Unlike TbOrdersBean, this has no is_unpaid_canceled flag, and it types order_name as
         * Object.
         */
        public static class OrdersBean {

            public int id;
            public int state;
            public int pay_end_time;
            public int user_id;
            public String createdAt;
            public boolean is_canceled;
            public boolean is_paid;
            public boolean is_unpaid;
            public Object order_name;
            public TbCustomerBean tb_customer;

            public static class TbCustomerBean {
                public int id;
                public String name;
                public String delivery_address;
                public String remarks;
                public String avatar_url;
                public int lite_wx_customer_id;
                public int wxapp_customer_id;
                public Object wx_customer_id;
                public int platform;
                public String location;
                public int is_virtual;
                public String phone;
                public String nickname;
            }
        }

    }

    @POST("api/p/dic/getSeriesOtherProductTemps")
    Observable<List<ProductTemp>> getSeriesOtherProductTemps();

    class ProductTemp {
        public int id;
        public String title;
        public String content;
    }

    class SeriesCreateChecker {
        public boolean can_create;
    }

    /**
     * Still the element type of SeriesForOrder.tb_series_select_discount_items despite the
     * annotation.
     */
    @Deprecated
    class DiscountBean {

        public int discount_type;
        public int photo_num;
        public double discount_value;
        public int is_every_full;
        /**
         * Non-null by default, so the one-argument constructor leaves it empty rather than null.
         */
        public String extra_gift = "";

        /**
         * Sets only discount_type; the other numeric fields stay 0.
         */
        public DiscountBean(int discount_type) {
            this.discount_type = discount_type;
        }

        public DiscountBean(int discount_type, int photo_num, double discount_value, int is_every_full, String extra_gift) {
            this.discount_type = discount_type;
            this.photo_num = photo_num;
            this.discount_value = discount_value;
            this.is_every_full = is_every_full;
            this.extra_gift = extra_gift;
        }

        /**
         * Produces a brace-wrapped key=value dump and quotes extra_gift. For example, new
         * DiscountBean(2) prints {discount_type=2, photo_num=0, discount_value=0.0,
         * is_every_full=0, extra_gift=''}.
         */
        @Override
        public String toString() {
            return "{" +
                    "discount_type=" + discount_type +
                    ", photo_num=" + photo_num +
                    ", discount_value=" + discount_value +
                    ", is_every_full=" + is_every_full +
                    ", extra_gift='" + extra_gift + '\'' +
                    '}';
        }
    }

    class DressNum {
        public int id;
        public String name;
        public int sequence;
    }

    class PromotionCountInfo {
        public int promotion_series_count;
        public int group_series_count;
    }

    /**
     * Result of add: id and uuid of the created series.
     */
    class AddSeriesResult {

        /**
         * id : 53
         */

        public int id;
        public String uuid;

        public AddSeriesResult(int id) {
            this.id = id;
        }

        public AddSeriesResult() {
        }

        /**
         * Equality uses only id, and uuid is ignored. The getClass check makes a subclass instance
         * unequal even with the same id. For example, new AddSeriesResult(53) equals a reply whose
         * id is 53, whatever its uuid.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof AddSeriesResult &&
                    obj.getClass() == getClass() &&
                    ((AddSeriesResult) obj).id == id;
        }
    }

    /**
     * Java serialization writes every non-transient field, which is why each nested bean class
     * here also implements Serializable.
     */
    class SeriesDetails implements Serializable {

        public int id;
        public String createdAt;
        public int order_count;
        public String name;
        public int category_id;
        public String cover_url;
        /**
         * price and deposit are float here but double in SeriesForOrder.
         */
        public float price;
        public float deposit;
        public int work_time;
        public int give_type;
        public Object price_decorate;
        public String other_product;
        public PhotographerBean photographer;
        public String description;
        public int refund_type;
        public Object unsubscribe_policy;
        public String remarks;
        public List<TbSeriesImagesBean> tb_series_images;
        public DicSeriesCategoryBean dic_series_category;
        public DicSeriesWorkTimeBean dic_series_work_time;
        public int is_hide_price;
        public int user_id;
        public int is_makeup;
        public int photo_num;
        public int dress_num;
        public int album_num;
        public int album_provide_type;
        public int modify_num;
        public int is_choose;
        public List<AlbumsBean> albums;
        public int read_count;
        public int evaluate_count;
        public int is_offline;
        public int is_standard_mode;
        public int sequence;


        public static class PhotographerBean implements Serializable {

            public int id;
            public String user_name;
            public String avatar_url;
            public String contact_number;
            public int is_banned;
            public int is_v;
            public String phone;
            public String location;
            public Object wx_qrcode_url;
        }

        public static class DicSeriesWorkTimeBean implements Serializable {
            /**
             * id : 1
             * name : 30P57M68D+14-15D选片
             */

            public int id;
            public String name;
        }

        public static class DicSeriesCategoryBean implements Serializable {
            /**
             * id : 1
             * name : 影楼
             */

            public int id;
            public String name;
        }

        public static class AlbumsBean implements Serializable {
            /**
             * id : 11
             * name : 纪念册
             * suit_id : 7
             * size_id : 4
             * cover_url :
             */

            public int id;
            public String name;
            public int suit_id;
            public int size_id;
            public String cover_url;

        }

        public static class TbSeriesImagesBean implements Serializable{

            public String url;
            public int sequence;
        }

    }

    /**
     * Row type returned by getListForOrder. It carries text forms of work_time and dress_num
     * beside their numbers, and nested types borrowed from SeriesDetails and
     * GroupBuyStatusForOrder.
     */
    class SeriesForOrder {

        public int id;
        public String name;
        public double price;
        public String cover_url;
        public int work_time;
        public String work_time_text;
        public double deposit;
        public int give_type;
        public String other_give_type;
        public int photo_num;
        public int album_num;
        public int dress_num;
        public String dress_num_text;
        public int is_makeup;
        public SeriesDetails.DicSeriesWorkTimeBean dic_series_work_time;
        public int is_use_default_location;
        public String default_location;
        public int is_standard_mode;
        public int series_type;
        public int modify_num;
        public int is_offline;
        public GroupBuyStatusForOrder.SeriesBean.AppendBean append;
        public SeriesInfo.SeriesSpec series_specs;
        public int promotion_type;
        /**
         * Typed double here but Object in SeriesDetails, so the two classes expect different value
         * shapes for the same key.
         */
        public double price_decorate;
        public List<DiscountBean> tb_series_select_discount_items;
        public int homepage_show_type; //0非热门 1列表首页 2列表相册 3详情 4多选

    }

    class SeriesVideoInfo {
        public boolean is_large;
    }
}
