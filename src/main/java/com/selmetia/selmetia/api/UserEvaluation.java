/*
 * Declares evaluation endpoints that set an evaluation's index flag, delete one by id, or mark
 * evaluations read. It also defines the serializable Data class for one evaluation with its
 * customer.
 */
package com.selmetia.selmetia.api;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserEvaluation {
    class Data implements Serializable{

        public int id;
        public int order_id;
        public int user_id;
        public float score;
        public int wx_customer_id;
        public String text;
        public int is_index;
        public int is_read;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
        public TbWxCustomerBean tb_wx_customer;
        public List<?> images;
        public List<?> replies;

        public static class TbWxCustomerBean implements Serializable{

            public String avatar_url;
            public String nickname;
        }
    }

    /**
     * The flag goes out under the camelCase key isIndex, while the id uses evaluation_id. For
     * example, setIndex(12, 1) posts evaluation_id=12 and isIndex=1.
     */
    @FormUrlEncoded
    @POST("api/p/userEvaluation/setIndex")
    Call<API.Response<Object>> setIndex(@Field("evaluation_id") int evaluationId, @Field("isIndex") int isIndex);

    @FormUrlEncoded
    @POST("api/p/userEvaluation/del")
    Call<API.Response<Object>> del(@Field("evaluation_id") int evaluationId);

    @POST("api/p/userEvaluation/read")
    Call<API.Response<Object>> read();
}
