package com.selmetia.selmetia.api2;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.bean.EvaluationInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 拍小靛-评价
 */
public interface Evaluation {

    /**
     * 其他用户可见的评价列表
     *
     * @param userId 用户id
     * @return 评价列表
     */
    @API.EnableLoadCache
    @FormUrlEncoded
    @POST("api/p/userEvaluation/list")
    Observable<List<EvaluationInfo>> user(@Field("user_id") int userId);
}
