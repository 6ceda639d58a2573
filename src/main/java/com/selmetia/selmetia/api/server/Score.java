/*
 * Declares the Retrofit calls for a points mall: prizes, coupons, earning rules, charging and
 * spending customer points, and their logs and spend requests. Adding or changing prizes, spending
 * points, and saving or deleting rules send a Map as the request body through the Retrofit
 * converter, while the other calls send form fields such as keyword or customer_id, or nothing.
 * getRulesList returns a list of RuleInfo lists, so rules come grouped in inner lists. The nested
 * classes hold mapped responses, and PrizeInfo and RuleInfo can also be built locally with
 * constructors.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Score {

    /**
     * Takes an untyped Map body, so the keys it must hold are set by the caller; modifyPrize uses
     * the same form.
     */
    @POST("api/p/scoreMall/addPrize")
    Observable<Object> addPrize(@Body Map<String, Object> map);

    @POST("api/p/scoreMall/deletePrize")
    @FormUrlEncoded
    Observable<Object> deletePrize(@Field("prize_id") int prizeId);

    @POST("api/p/scoreMall/modifyPrize")
    Observable<Object> modifyPrize(@Body Map<String, Object> map);

    @POST("api/p/scoreMall/getPrizeList")
    Observable<List<PrizeInfo>> getPrizeList();

    @POST("api/p/scoreMall/getMyCouponList")
    Observable<List<CouponInfo>> getMyCouponList();


    //消费客户积分
    @POST("api/p/scoreMall/spendCustomerScore/v2")
    Observable<Object> spendCustomerScore(@Body Map<String, Object> map);

    //获取所有的规则
    @POST("api/p/scoreMall/getSettingsV2")
    Observable<List<List<RuleInfo>>> getRulesList();

    //保存规则
    @POST("api/p/scoreMall/saveSettingsV2")
    Observable<Object> saveRules(@Body Map<String, Object> map);


    class PrizeInfo implements Serializable {
        public int id;
        public String name;
        public int score;
        public String description;
        public int prize_type;
        public int coupon_template_id;
        public String cover_url;

        /**
         * Copies each camelCase argument into its snake_case field, for example prizeType into
         * prize_type; being Serializable, the object can be written with Java serialization.
         */
        public PrizeInfo(int id, String name, int score, String description, int prizeType, int couponTemplateId, String coverUrl) {
            this.id = id;
            this.name = name;
            this.score = score;
            this.description = description;
            this.prize_type = prizeType;
            this.coupon_template_id = couponTemplateId;
            this.cover_url = coverUrl;
        }
    }

    class CouponInfo {
        public int id;
        public String name;
        public int is_online;
    }

    class RuleInfo implements Serializable {
        public int id;
        public int is_offline;
        public int series_id;
        public int amount_type;
        public int rule_type;
        public int share_rule_type;
        public float amount;
        public String series_name;

        /**
         * Fills defaults for a new rule: amount_type 1 and share_rule_type 3, with amount chosen
         * by ruleType. RuleInfo(2) gives amount 50, RuleInfo(3) gives 0.1, and any type besides 1,
         * 2 or 3 leaves amount at 0; id and series_id stay 0 and series_name null.
         */
        public RuleInfo(int ruleType) {
            amount_type = 1;
            rule_type = ruleType;
            share_rule_type = 3;
            switch (rule_type) {
                case 1:
                    amount = 10;
                    break;
                case 2:
                    amount = 50;
                    break;
                case 3:
                    amount = 0.1f;
                    break;
            }
        }
    }


    /***
     *   积分系统  客户充值历史
     ***/


    @POST("api/p/scoreMall/getCustomerList")
    @FormUrlEncoded
    Observable<List<RecordInfo>> getCustomerList(@Field("keyword") String keyword);


    /**
     * Shared by getCustomerList and getCustomerDetail, so the same holder serves both responses.
     */
    class RecordInfo {
        public int id;
        public String name;
        public String phone;
        public int balance;
        public String log_time;
        public String log_text;
        public String avatar_url;
        public int index;
    }


    //获取积分详情
    @POST("api/p/scoreMall/getCustomerDetail")
    @FormUrlEncoded
    Observable<RecordInfo> getCustomerDetail(@Field("customer_id") int id);


    //给客户充值积分
    @POST("api/p/scoreMall/chargeCustomerScore")
    @FormUrlEncoded
    Observable<Object> chargeCustomerScore(@Field("customer_id") int customer_id, @Field("amount") int amount);

    //积分记录
    @POST("api/p/scoreMall/getScoreLogs")
    @FormUrlEncoded
    Observable<List<ScoreLog>> getScoreLogs(@Field("customer_id") int customer_id);

    class ScoreLog {
        public int id;
        public int earn_type;
        public int amount;
        public String createdAt;
        public String title;
        public int external_data;
    }


    //兑换积分列表
    @POST("api/p/scoreMall/getExchangeLogs")
    @FormUrlEncoded
    Observable<List<ExchangeLog>> getExchangeLogs(@Field("customer_id") int customer_id);


    @POST("api/p/scoreMall/getSpendApplyList")
    @FormUrlEncoded
    Observable<List<ApplyInfo>> getSpendApplyList(@Field("keyword") String keyword);


    /**
     * Sends the given id under the form name spend_log_id together with a state value; ApplyInfo
     * carries both an id and a state field.
     */
    @POST("api/p/scoreMall/finishSpendApply")
    @FormUrlEncoded
    Observable<Object> finishSpendApply(@Field("spend_log_id") int id, @Field("state") int state);

    /**
     * Deletes rules through a Map body, like saveRules, rather than through a form field.
     */
    @POST("api/p/scoreMall/delSettingsV2")
    Observable<Object> deleteRules(@Body Map<String, Object> map);


    class ExchangeLog {
        public int id;
        public int spend_type;
        public String title;
        public int amount;
        public String createdAt;
        public int prize_id;
        public int state;
    }


    class ApplyInfo {
        public int customer_id;
        public int id;
        public int spend_type;
        public String title;
        public int amount;
        /**
         * Nested customer data under the name tb_customer; null when the response omits it.
         */
        public CustomerInfo tb_customer;
        public String createdAt;
        public int prize_id;
        public int state;

        public static class CustomerInfo {
            public String name;
            public String phone;
            public String nickname;
            public String avatar_url;
        }
    }
}
