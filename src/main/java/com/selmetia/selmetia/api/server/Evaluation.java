/*
 * Declares Retrofit POST endpoints for two sets of evaluations: those customers leave on the user
 * (delete, index flag, hide flag, detail, list, and the rating items with their order) and those
 * left on a work (list, read, reply, delete, hide). Methods marked @FormUrlEncoded post their
 * arguments as form fields, while saveSettingItemSequence sends a map as the body. The nested
 * classes are the response models, and two of them turn a separator-encoded text into display text
 * in the same way.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.bean.CustomerInfo;
import com.selmetia.selmetia.api.bean.EvaluationInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Evaluation {
    @FormUrlEncoded
    @POST("api/p/userEvaluation/del")
    Observable<Object> delEvaluation(@Field("evaluation_id") int evaluationId);

    @FormUrlEncoded
    @POST("api/p/userEvaluation/setIndex")
    Observable<Object> setEvaluationIndex(@Field("evaluation_id") int evaluationId, @Field("isIndex") int isIndex);

    /**
     * Here the evaluation id goes out under the field name id, whereas the work-evaluation calls
     * below use evaluation_id.
     */
    @FormUrlEncoded
    @POST("api/p/userEvaluation/setHide")
    Observable<Object> setEvaluationHide(@Field("id") int evaluationId, @Field("is_hide") int isHide);

    /**
     * The single argument is posted as is_show_evaluation.
     */
    @FormUrlEncoded
    @POST("api/p/user/modifyEvaluationShow")
    Observable<Object> modifyEvaluationShow(@Field("is_show_evaluation") int evaluationId);

    @FormUrlEncoded
    @POST("api/p/userEvaluation/getDetails")
    Observable<EvaluationDetailsInfo> getDetails(@Field("id") int evaluationId);

    /**
     * The reply brings summary figures, per-item scores and the evaluation list together in one
     * EvaluationListInfo; need_items is passed through unchanged.
     */
    @FormUrlEncoded
    @POST("api/p/userEvaluation/getListV2")
    Observable<EvaluationListInfo> getList(@Field("need_items") int needItems);

    /**
     * Sends no fields, so it carries no form annotation.
     */
    @POST("api/p/userEvaluation/getSettingItemList")
    Observable<List<EvaluationSettingItem>> getSettingItemList();

    @FormUrlEncoded
    @POST("api/p/userEvaluation/addSettingItem")
    Observable<Object> addSettingItem(@Field("name") String name);

    @FormUrlEncoded
    @POST("api/p/userEvaluation/modifySettingItem")
    Observable<Object> modifySettingItem(@Field("id") int id, @Field("name") String name);

    @FormUrlEncoded
    @POST("api/p/userEvaluation/deleteSettingItem")
    Observable<Object> deleteSettingItem(@Field("id") int id);

    /**
     * The configured converter serializes the map as the whole request body instead of splitting
     * it into form fields.
     */
    @POST("api/p/userEvaluation/saveSettingItemSequence")
    Observable<Object> saveSettingItemSequence(@Body Map<String, Object> body);

    // START 作品评价模块
    @FormUrlEncoded
    @POST("api/p/workEvaluation/list")
    Observable<List<Work>> work(@Field("work_id") Integer workId);

    @FormUrlEncoded
    @POST("api/p/workEvaluation/read")
    Observable<Object> read(@Field("work_id") int workId);

    /**
     * The response is converted into a Reply with its id, text and timestamps.
     */
    @FormUrlEncoded
    @POST("api/p/workEvaluation/reply")
    Observable<Reply> reply(@Field("evaluation_id") int evaluationId, @Field("text") String text);

    @FormUrlEncoded
    @POST("api/p/workEvaluation/removeReply")
    Observable<Object> removeReply(@Field("reply_id") int replyId);

    @FormUrlEncoded
    @POST("api/p/workEvaluation/del")
    Observable<Object> delWorkEvaluation(@Field("evaluation_id") int evaluationId);

    @FormUrlEncoded
    @POST("api/p/workEvaluation/setHide")
    Observable<Object> setHide(@Field("evaluation_id") int evaluationId, @Field("is_hide") int isHide);
    // END 作品评价模块

    class Reply {
        public String createdAt;
        public int id;
        public int user_id;
        public String text;
        public String updatedAt;
    }

    /**
     * One evaluation of a work, with its replies as EvaluationInfo items and the customer who
     * wrote it as CustomerInfo.
     */
    class Work {
        public int id;
        public int user_id;
        public int work_id;
        public int is_hide;
        public String createdAt;
        public String text;
        public List<EvaluationInfo> replies;
        public CustomerInfo tb_wx_customer;
    }

    /**
     * scores is typed List<?>, so its elements are whatever the converter produces for them.
     */
    class EvaluationSettingItem {
        public int id;
        public String name;
        public int sequence;
        public List<?> scores;
    }


    class EvaluationImage {
        public String url;
    }


    class EvaluationDetailsInfo {

        public int id;
        public int order_id;
        public float new_score;
        public int is_hide;
        public int is_index;
        public String createdAt;
        public String nickname;
        public String avatar_url;
        public List<ItemBean> items;
        public List<EvaluationImage> images;

        public static class ItemBean {
            public String id;
            public double score;
            public String name;
        }

        // text 以 $& 分隔，显示时加 # 前缀和空格，最后一段前换行
        private String text;

        /**
         * Splits text on the two literal characters $&, escaped because $ is special in a regex.
         * For a$&b$&c the loop builds "#a #b ", then a line break, then "c ": every segment except
         * the last gets a # prefix, every segment gets a trailing space, and the break follows the
         * second-to-last segment.
         */
        public String getDisplayText() {

            StringBuilder sb = new StringBuilder();

            // String.split drops trailing empty segments, so a$& yields one token and takes the
            // early return; a null text throws NullPointerException here.
            String[] tokens = text.split("\\$&");

            // Without a separator the text comes back as is, with no # and no trailing space.
            if (tokens.length == 1) {
                return sb.append(tokens[0]).toString();
            }

            for (int i = 0; i < tokens.length; i++) {
                if (i != tokens.length - 1) {
                    sb.append("#");
                }
                sb.append(tokens[i]);
                sb.append(" ");

                if (i == tokens.length - 2) {
                    sb.append("\n");
                }
            }

            return sb.toString();
        }
    }

    class EvaluationListInfo {

        public int total_star_count;
        public String total_feedback_rate;
        public String total_star_score;
        public int is_show_evaluation;
        public int set_evaluation_index_count;
        public List<ItemBean> items;
        public List<EvaluationsBean> evaluations;

        public static class ItemBean {
            public String id;
            public String name;
            public double score;
        }

        public static class EvaluationsBean {

            public int id;
            public int order_id;
            public int is_hide;
            public int is_index;
            public String createdAt;
            public String avatar_url;
            public String nickname;
            public int new_score;
            public int is_read;
            public List<EvaluationImage> images;

            private String text;

            /**
             * Uses the same algorithm as EvaluationDetailsInfo.getDisplayText, including the line
             * break before the last segment, so change both together to keep their output alike.
             */
            public String getDisplayText() {

                StringBuilder sb = new StringBuilder();

                String[] tokens = text.split("\\$&");

                if (tokens.length == 1) {
                    return sb.append(tokens[0]).toString();
                }

                for (int i = 0; i < tokens.length; i++) {
                    if (i != tokens.length - 1) {
                        sb.append("#");
                    }
                    sb.append(tokens[i]);
                    sb.append(" ");

                    if (i == tokens.length - 2) {
                        sb.append("\n");
                    }
                }

                return sb.toString();
            }


        }
    }
}
