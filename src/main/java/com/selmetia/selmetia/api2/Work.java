package com.selmetia.selmetia.api2;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.bean.WorkInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 拍小靛-作品
 */
public interface Work {

    /**
     * 作品列表
     *
     * @param user_id   用户ID
     * @param page_num  页码
     * @param page_size 页码内数量
     * @return 作品列表
     */
    @API.EnableLoadCache
    @FormUrlEncoded
    @POST("api/p/work/p/getPlazaList")
    Observable<List<WorkInfo>> works(@Field("user_id") int user_id, @Field("page_num") int page_num, @Field("page_size") int page_size);

    /**
     * 修改作品
     *
     * @param id     作品id
     * @param params 键值对
     * @return response
     */
    @FormUrlEncoded
    @POST("api/p/user/work/modify/v2")
    Observable<Object> modify(@Field("id") int id, @FieldMap Map<String, Object> params);
}
