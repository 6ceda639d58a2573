package com.selmetia.selmetia.api2;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.bean.SeriesInfo;
import com.selmetia.selmetia.api2.bean.common.ID;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 拍小靛-档期
 */
public interface Series {
    /**
     * 新增一个满档/空档
     *
     * @param params 键值对
     * @return response
     */
    @FormUrlEncoded
    @POST("api/p/user/series/add")
    Observable<ID> add(@FieldMap Map<String, Object> params);

    /**
     * 修改一个满档/空档
     *
     * @param id     id
     * @param params 键值对
     * @return response
     */
    @FormUrlEncoded
    @POST("api/p/user/series/modify")
    Observable<Object> modify(@Field("id") int id, @FieldMap Map<String, Object> params);

    /**
     * 删除一个满档/空档
     *
     * @param id id
     * @return response
     */
    @FormUrlEncoded
    @POST("api/p/user/series/delete")
    Observable<Object> delete(@Field("id") int id);

    /**
     * 他人视角拍小靛-档期详情
     *
     * @param sid 档期id
     * @return 档期详情
     */
    @API.EnableLoadCache
    @FormUrlEncoded
    @POST("api/p/user/plaza/series")
    Observable<SeriesInfo> details(@Field("id") int sid);
}
