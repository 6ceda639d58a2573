package com.selmetia.selmetia.api2;

import com.selmetia.selmetia.api2.bean.ScheduleInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 拍小靛-排期
 */
public interface Schedule {
    /**
     * 根据起始时间查询日程
     *
     * @param start 起始时间戳
     * @param end   结束时间戳
     * @return 日程列表
     */
    @FormUrlEncoded
    @POST("api/p/user/schedule/list/v2")
    Observable<List<ScheduleInfo>> list(@Field("start") long start, @Field("end") long end);
}
