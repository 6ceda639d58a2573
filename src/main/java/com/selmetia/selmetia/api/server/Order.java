/*
 * Declares Retrofit endpoints for orders: team executors, due and overdue lists and counts,
 * selection settings, schedule checks, payment and refund actions, remark templates, order details
 * and edits, search, screenshot lock and zip download logs. Methods marked @FormUrlEncoded post
 * their arguments as form fields; the others either send a map serialized by the converter as the
 * body or send nothing. The nested classes are response models, and only OrderDownloadRecord adds
 * behaviour, formatting its createdAt timestamp and building a label from its type codes.
 */
package com.selmetia.selmetia.api.server;

import android.text.format.DateFormat;

import com.selmetia.selmetia.api.bean.OrderDetailBean;
import com.selmetia.selmetia.api.bean.OrderDetailsInfo;
import com.selmetia.selmetia.api.bean.OrderFilterBean;
import com.selmetia.selmetia.api.bean.OrderInfo;
import com.selmetia.selmetia.api.bean.team.TeamExecutorBean;

import component.utilities.date.DateUtils2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Order {

    /**
     * @param keyword      搜索关键字
     * @param executedTime 执行时间
     */
    @FormUrlEncoded
    @POST("api/p/team/getTeamAccountsForOrder")
    Observable<List<TeamExecutorBean>> getTeamAccountsForOrder(
            @Field("keywords") String keyword,
            @Field("execute_time") long executedTime);

    // region 今日待办
    @POST("api/p/user/due/order/list")
    Observable<List<DecoratedOrder>> dueList();

    /**
     * Unlike dueList, which yields DecoratedOrder entries, this returns OriginalOrder entries that
     * hold the original and decorated rest days and statuses side by side.
     */
    @POST("api/p/user/order/exceed/list")
    Observable<List<OriginalOrder>> exceedList();

    /**
     * SelectOrder adds no fields to DecoratedOrder, so this list has the same shape as the one
     * from dueList.
     */
    @POST("api/p/user/select/due/order/list")
    Observable<List<SelectOrder>> selectDueList();

    /**
     * The body is a bare number converted straight to Integer; getSingleSelectOverdueCount below
     * works the same way.
     */
    @POST("api/p/user/order/overdue/count")
    Observable<Integer> getSingleOverdueCount();

    @POST("api/p/user/order/select/overdue/count")
    Observable<Integer> getSingleSelectOverdueCount();

    @Deprecated
    @POST("api/p/team/order/getFilterOptions/v3")
    Observable<OrderFilterBean> getFilterOptions();

    /**
     * Takes no arguments, so the request carries no body.
     */
    @POST("api/p/team/updateUnReadPendOrdersByUserId")
    Observable<Object> acceptAllUnread();

    @Deprecated
    @FormUrlEncoded
    @POST("api/p/order/xuan/isSelecting")
    Observable<IsSelecting> isSelecting(@Field("order_id") int orderId);

    @Deprecated
    @POST("api/p/user/modifyOverdueNoticeDays")
    Observable<Object> modifyOverdueNoticeDays(@Body Map<String, Object> param);

    @FormUrlEncoded
    @POST("api/p/order/updateWaitReceipt")
    Observable<Object> updateWaitReceipt(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/p/order/payFinalOffline")
    Observable<Object> payFinalOffline(@Field("order_id") int orderId);

    /**
     * 检查该时间段是否可用
     */
    @FormUrlEncoded
    @POST("api/p/schedule/checkScheduleAvailable")
    Observable<CheckResult> checkScheduleAvailable(
            @Field("schedule_id") int scheduleId,// 排期id
            @Field("execute_moment") long executeMoment);//执行时间

    /**
     * income_type is posted unchanged next to order_id.
     */
    @FormUrlEncoded
    @POST("api/p/order/refundTrade")
    Observable<Object> refundTrade(
            @Field("order_id") int orderId,
            @Field("income_type") int income_type);

    @FormUrlEncoded
    @POST("api/p/order/cancel")
    Observable<Object> cancelOrder(@Field("order_id") int orderId);

    /**
     * The search filters travel in the body map, and results come back in the same OrderInfo shape
     * that list uses.
     */
    @POST("api/p/user/order/search")
    Observable<List<OrderInfo>> orderSearch(@Body Map<String, Object> body);

    /**
     * The new password is posted as select_pwd together with order_id.
     */
    @FormUrlEncoded
    @POST("api/p/order/updateSelectPwd")
    Observable<Object> updateSelectPwd(
            @Field("order_id") int orderId,
            @Field("select_pwd") String pwd);

    /**
     * The reply carries use_discount_type, order_price and deposit for the given order and series.
     */
    @FormUrlEncoded
    @POST("api/p/order/getChangeSeriesState")
    Observable<ChangedSeriesState> getChangeSeriesState(
            @Field("order_id") int orderId,
            @Field("series_id") int seriesId);
    // endregion

    @POST("api/p/order/updateSelectAuth/v2")
    Observable<Object> updateSelectAuth(@Body Map<String, Object> body);

    // region 备注模板
    @POST("api/p/order/executeRemarksTemplates/get")
    Observable<List<RemarksTemplate>> getRemarkTemplate();

    @FormUrlEncoded
    @POST("api/p/order/executeRemarksTemplates/add")
    Observable<Object> addRemarkTemplate(@Field("name") String name,
                                         @Field("description") String description);
    @FormUrlEncoded

    @POST("api/p/order/executeRemarksTemplates/del")
    Observable<Object> delRemarkTemplate(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/p/order/executeRemarksTemplates/modify")
    Observable<Object> modifyRemarkTemplate(@Field("id") int id,
                                            @Field("name") String name,
                                            @Field("description") String description);

    // endregion

    // region 改单子
    @FormUrlEncoded
    @POST("api/p/order/details/v5")
    Observable<OrderDetailBean> getOrderDetail(@Field("id") int id);

    /**
     * This uses the same endpoint as getOrderDetail, but the response is converted into
     * OrderDetailsInfo instead of OrderDetailBean, so each caller picks the bean it needs.
     */
    @FormUrlEncoded
    @POST("api/p/order/details/v5")
    Observable<OrderDetailsInfo> getOrderInfo(@Field("id") int id);

    /**
     * Posts the new name as order_name.
     */
    @FormUrlEncoded
    @POST("api/p/order/modifyName")
    Observable<Object> modifyName(@Field("id") int id, @Field("order_name") String modifyName);

    @Deprecated
    @POST("api/p/order/modify/v5")
    Observable<Object> modify(@Body Map<String, Object> param);


    @FormUrlEncoded
    @POST("api/p/order/unbindOrder")
    Observable<Object> unbindOrder(@Field("id") int id);

    /**
     * All four ints are posted as they are, and url is the only field mapped from the reply into
     * PostInfo.
     */
    @FormUrlEncoded
    @POST("api/p/order/getWxAppPostUrl")
    Observable<PostInfo> getWxAppPostUrl(@Field("user_id") int user_id,
                                         @Field("order_id") int order_id,
                                         @Field("lite") int lite,
                                         @Field("code_type") int code_type
    );

    // endregion

    // region 订单搜索

    /**
     * 获取订单列表v8
     */
    @Deprecated
    @POST("api/p/user/order/getAllList/v8")
    Observable<List<OrderInfo>> list(@Body Map<String, Object> param);

    /**
     * The reply is a plain list of strings with no wrapping object.
     */
    @POST("api/p/team/getRoleKeyWords")
    Observable<List<String>> getRoleKeyWords();

    @POST("api/p/user/modifySelectOptionType")
    Observable<Object> modifySelectOptionType(@Body Map<String, Object> param);

    @POST("api/p/user/getSetConfirmDecorateOrderCount")
    Observable<Integer> getSetConfirmDecorateOrderCount();

    @POST("api/p/user/modifyNotPayShowDecorated")
    Observable<Object> updateOrderNotPayShowDecorated(@Body Map<String, Object> param);

    /**
     * Body-map calls like this one send the map through the converter, so its keys become the
     * field names of the request.
     */
    @POST("api/p/order/modifyScreenshotLockState")
    Observable<Object> modifyScreenshotLockState(@Body Map<String, Object> param);

    /**
     * 订单头部tab统计 【订单列表首页顶部统计】
     */
    @POST("api/p/user/order/bar/count")
    Observable<OrderBar> getOrderBar();

    /**
     * 当前筛选状态下获取列表总数
     */
    @Deprecated
    @POST("api/p/user/order/filter/count")
    Observable<Integer> getFilterCount(@Body Map<String, Object> param);

    @POST("api/p/order/updateOrderParticipateAccounts")
    Observable<Object> updateOrderParticipateAccounts(@Body Map<String, Object> param);

    /**
     * The order id goes out under the short field name oid.
     */
    @FormUrlEncoded
    @POST("api/p/order/clear/select/v3")
    Observable<Object> clearSelect(@Field("oid") int orderId);

    @POST("api/p/order/question/needredo")
    Observable<Object> needRedo(@Body Map<String, Object> param);

    /**
     * The argument named token is posted as uuid; each returned record can format its own
     * timestamp and label.
     */
    @FormUrlEncoded
    @POST("api/p/order/getZipDownloadLogs")
    Observable<List<OrderDownloadRecord>> getZipDownloadLogs(@Field("uuid") String token);

    // endregion

    @FormUrlEncoded
    @POST("api/p/order/delOrderServiceAgree")
    Observable<Object> delOrderServiceAgree(@Field("id") int id);

    class PostInfo {
        public String url;
    }

    /**
     * A template made with new starts with id -1 and with an empty name and description, so
     * reading them right after construction gives empty strings, not null.
     */
    class RemarksTemplate {
        public int id = -1;
        public String name = "";
        public String description = "";
    }

    /**
     * Adds no fields, so it converts exactly like DecoratedOrder.
     */
    class SelectOrder extends DecoratedOrder {
    }

    /**
     * One entry of dueList: avatar, nickname, order id, plus over_due_text and time as ready-made
     * strings.
     */
    class DecoratedOrder {

        public String avatar_url;
        public String nickname;
        public int order_id;
        public String over_due_text;
        public String time;
    }

    /**
     * One entry of exceedList; RestDayBean holds the day, text and colour strings for both the
     * original and the decorated side.
     */
    class OriginalOrder {

        public String avatar_url;
        public double decorated_rest_day;
        public int decorated_status;
        public String name;
        public int order_id;
        public double original_rest_day;
        public int original_status;
        public RestDayBean rest_day;
        public String user_op_time;

        public static class RestDayBean {
            public String decorated_color;
            public String decorated_day;
            public String decorated_text;
            public String origin_color;
            public String origin_day;
            public String origin_text;
        }

    }

    /**
     * Reply of checkScheduleAvailable: can_add is the availability answer, and error_type is a
     * code that comes with it.
     */
    class CheckResult {
        public boolean can_add;
        public int error_type;
    }

    /**
     * Counts for the order list header; list holds named counts, one ListBean for each entry.
     */
    class OrderBar {

        /**
         * 选片超时tab数量
         */
        public int orderSelectOverdueCount;
        /**
         * 待办tab数量
         */
        public int undeterminedCount;
        /**
         * 超提醒数
         */
        public int overDueCount;
        public int exceedCount;
        /**
         * 截屏
         */
        public int screenShotCount;

        /**
         * 待办订单列表数量
         */
        public List<ListBean> list;

        public static class ListBean {
            public String name;
            public int count;
        }
    }

    class IsSelecting {

        public boolean is_selecting;
    }

    class ChangedSeriesState {
        public int use_discount_type;
        public double order_price;
        public double deposit;
    }

    /**
     * One zip download log entry from getZipDownloadLogs; the getters below build display text
     * from createdAt, source_type and zip_type.
     */
    class OrderDownloadRecord {

        public int zip_type;
        public int source_type;
        public String zip_url;
        public String token;
        public String expire_time;
        public int user_id;
        public int order_id;
        public int id;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;

        public boolean showDay;

        /**
         * Each call parses createdAt again with DateUtils2.parse and formats it with the pattern
         * HH:mm, a 24-hour hour followed by minutes.
         */
        public String getHHss() {
            return DateFormat.format("HH:mm", DateUtils2.parse(createdAt)).toString();
        }

        /**
         * Month and day as MM-dd, each padded to two digits.
         */
        public String getMonthDay() {
            return DateFormat.format("MM-dd", DateUtils2.parse(createdAt)).toString();
        }

        /**
         * Four-digit year; like the two getters above, this parses createdAt again on every call.
         */
        public String getYear() {
            return DateFormat.format("yyyy", DateUtils2.parse(createdAt)).toString();
        }

        /**
         * 商家 / 顾客 点击下载 (原片 / 精修片 / 选片)
         */
        public String getContent() {
            // Builds the label from three parts: a prefix chosen by source_type, a fixed middle
            // phrase, then a suffix chosen by zip_type.
            StringBuilder stringBuilder = new StringBuilder();
            // source_type 1 selects the first prefix, and every other value, 0 included, selects
            // the second.
            if (source_type == 1)
                stringBuilder.append("\u5546\u5bb6");
            else
                stringBuilder.append("\u987e\u5ba2");

            stringBuilder.append("\u70b9\u51fb\u4e0b\u8f7d");

            String type = "";
            // zip_type 1, 2 and 3 each choose a suffix, and any other value appends nothing,
            // leaving only the prefix and the middle phrase. For source_type 2 and zip_type 3 the
            // result is the second prefix, the middle phrase and the suffix from case 3.
            switch (zip_type) {
                case 1:
                    type = "\u539f\u7247";
                    break;
                case 2:
                    type = "\u9009\u7247";
                    break;
                case 3:
                    type = "\u7cbe\u4fee\u7247";
                    break;
            }
            stringBuilder.append(type);
            return stringBuilder.toString();
        }
    }
}
