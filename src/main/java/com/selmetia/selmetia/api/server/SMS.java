/*
 * Declares the Retrofit calls for text messages: the count still available, per-customer details,
 * the send log, sending, deleting, and template clicks and favorites. Each form-encoded call sends
 * its arguments as @Field pairs, and each call returns an RxJava Observable that issues the
 * request only when subscribed. Responses fill the nested SMSForCustomer, SMSRecord and Template
 * holders.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SMS {
    //获取可用短信数量
    @POST("api/p/date/available/sms/count")
    Observable<Integer> checkSMSCount();

    //获取客户短信详情
    @POST("api/p/date/sms/customer/details")
    @FormUrlEncoded
    Observable<SMSForCustomer> getCustomerSMSDetails(@Field("customer_id") int id);

    //获取短信发送记录
    @POST("api/p/date/sms/log/list")
    @FormUrlEncoded
    Observable<List<SMSRecord>> getRecordList(@Field("is_send") int is_send);

    //删除短信
    @POST("api/p/date/sms/log/del")
    @FormUrlEncoded
    Observable<Object> remove(@Field("id") int id);

    //发送短信
    @POST("api/p/date/sms/log/send")
    @FormUrlEncoded
    Observable<Object> send(@Field("customer_id") int customer_id, @Field("template_id") int template_id, @Field("is_title") int is_title, @Field("is_website") int is_website, @Field("date_time") long date_time);

    //获取短信详情
    @POST("api/p/date/sms/log/details")
    @FormUrlEncoded
    Observable<SMSRecord> getSMSDetails(@Field("id") int id);

    /* 获取短信联网模板 */
    @POST("api/p/date/sms/template/list")
    Observable<List<Template>> getTemplateList();

    //短信权重点击
    @POST("api/p/date/sms/template/weight/update")
    @FormUrlEncoded
    Observable<Object> clickTemplate(@Field("template_id") int templateId);

    //短信模板喜欢
    @POST("api/p/date/sms/template/favor")
    @FormUrlEncoded
    Observable<Object> likeTemplate(@Field("template_id") int templateId, @Field("is_favor") int isFavor);

    //更新短信发送状态
    @POST("api/p/date/customer/sms/state/update")
    @FormUrlEncoded
    Observable<Object> updateSendState(@Field("customer_id") int customerId, @Field("is_send") int isSend);

    //客户短信详情
    class SMSForCustomer {
        /**
         * Strings start as empty text, so when a response is mapped through the no-argument
         * constructor and omits a key, readers see "" instead of null.
         */
        public String customer_name = "";
        public String phone = "";
        public int customer_id;
        public int is_modify;
        public int log_id;
        public String last_send_time = "";
        public boolean is_special_date;
        /**
         * Typed with the bean nested in Customer.SpecialDateCustomer; it stays null unless the
         * response fills it.
         */
        public Customer.SpecialDateCustomer.SpecialDateBean specialDate;
        public int send_type;
    }

    /*  sms record info  */
    class SMSRecord {
        public String customer_name = "";
        public String phone = "";
        public String content = "";
        public int id;
        public int customer_id;
        public int template_id;
        public int is_send;
        public int is_website;
        public int is_cron;
        /**
         * Defaults to 1 rather than 0, so a record lacking is_title reads as 1; send() passes the
         * same flag as its is_title field.
         */
        public int is_title = 1;
        /**
         * Held as text, while send() transmits date_time as a long.
         */
        public String date_time = "";
        public String last_send_time = "";
    }

    /* <p>sms template list item</p>   */
    class Template {
        public int id;
        public int weight;
        public int is_favor;
        public String content = "";
    }

}
