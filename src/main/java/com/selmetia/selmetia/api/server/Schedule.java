/*
 * Declares the Retrofit calls for the schedule book: listing, adding, changing and deleting
 * moments, switching reminders, and reading holiday data. Settings changes travel either as single
 * form fields or, for modifySwitches and modifyUndeterminedState, as a Map body handed to the
 * Retrofit converter. The nested classes hold mapped responses, and RemoteScheduleInfo carries a
 * constructor that takes two ids.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.bean.workbench.MomentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Schedule {

    /* 【工作台】获取该摄影师的当前时光列表 */
    @POST("api/p/schedule/getMomentList")
    Observable<List<MomentBean>> getMomentList();

    /* 【工作台】添加时光 */
    @POST("api/p/schedule/addMoment")
    @FormUrlEncoded
    Observable<MomentBean> addMoment(@Field("moment") int moment, @Field("open_num") int open_num);

    /* 【工作台】修改时光 */
    @POST("api/p/schedule/modifyMoment")
    @FormUrlEncoded
    Observable<Object> modifyMoment(@Field("id") int id, @Field("moment") int moment, @Field("open_num") int open_num, @Field("is_lock") int is_lock);

    /* 【工作台】删除时光 */
    @POST("api/p/schedule/deleteMoment")
    @FormUrlEncoded
    Observable<Object> deleteMoment(@Field("id") int id);


    /* 修改日程本的设置参数 */
    @POST("api/p/schedule/modifySwitches")
    Observable<Object> modifySwitches(@Body Map<String, Object> params);

    /* 【日程提醒--提前设置】修改日程本的提前订单提示总开关 */
    @POST("api/p/user/schedule/modifyOpenState")
    @FormUrlEncoded
    Observable<Object> modifyOpenState(@Field("is_open_schedule") int is_open_schedule);

    /* 【日程提醒--提前设置】修改日程本的提前订单默认提醒订单数 */
    @POST("api/p/user/schedule/modifyOpenCount")
    @FormUrlEncoded
    Observable<Object> modifyOpenCount(@Field("count") int count);

    /* 【日程提醒--提前设置】获取日程本的订单提醒相关设置 */
    @POST("api/p/schedule/getScheduleSettings")
    Observable<ScheduleAdvanceSetting> getScheduleSettings();

    /* <p>【日程提醒--休息日设置】获取节假日数据</p> */
    @POST("api/p/user/schedule/calendar/list")
    Observable<HolidayInfoContainer> getHolidayInfo();


    /**
     * getHolidayInfo maps its response onto this wrapper, so holidays come from the list field
     * rather than a top-level array.
     */
    class HolidayInfoContainer {
        public List<HolidayInfo> list;
    }

    class ScheduleAdvanceSetting {
        /**
         * Pairs with modifyOpenState, which sends it as is_open_schedule.
         */
        public int is_open_schedule;
        /**
         * Read back as a String, the same type that modifyDateSwitch sends as its switches field.
         */
        public String schedule_date_switch;
        /**
         * Pairs with modifyOpenCount, which sends this default as the count field.
         */
        public int schedule_default_count;
    }

    //【日程提醒--休息日设置】修改固定休息日设置
    @POST("api/p/user/schedule/modifyDateSwitch")
    @FormUrlEncoded
    Observable<Object> modifyDateSwitch(@Field("switches") String switches);

    //【日程提醒--待定日程设置】修改待定日程的锁定状态
    @POST("api/p/user/schedule/modifyUndeterminedState")
    Observable<Object> modifyUndeterminedState(@Body Map<String, Object> params);

    class HolidayInfo {
        public int is_holiday;
        public String holiday_date;
        public String holiday_tag;
        public String name;
    }

    class RemoteScheduleInfo {
        public long order_id;
        public long event_id;
        public String customer_name;
        public String execute_time;
        public String execute_address;

        /**
         * Sets only the two ids; customer_name, execute_time and execute_address stay null until
         * assigned afterward.
         */
        public RemoteScheduleInfo(long order_id, long event_id) {
            this.order_id = order_id;
            this.event_id = event_id;
        }
    }
}
