/*
 * Declares Retrofit POST endpoints for the user's own data: the series list, sub-albums and images
 * of a live work, live settings, description images and an address search. Arguments go out as
 * form fields, except for the series list, which the converter serializes as the body.
 * SubAlbumInfo and LocationSearchInfo are the response models nested here.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.api.bean.mine.DescriptionImageBean;
import com.selmetia.selmetia.api.bean.mine.LiveImageBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MineServer {
    @POST("api/p/user/getSelfSeriesList/v2")
    Observable<List<SeriesInfo>> getSelfSeriesListV2(@Body Map<String, Object> body);

    /**
     * 获取作品的子相册数量
     *
     * @param work_id 作品id
     */
    @FormUrlEncoded
    @POST("api/p/work/getLiveSubAlbumCount")
    Observable<List<SubAlbumInfo>> getLiveSubAlbumCount(@Field("work_id") int work_id);

    /**
     * getLiveHotImages and getLiveImages call the same endpoint; this one sends a hot field, and
     * the other sends page_size and sub_album_id instead.
     */
    @FormUrlEncoded
    @POST("api/p/work/getLiveImageList")
    Observable<List<LiveImageBean>> getLiveHotImages(@Field("work_id") int workId, @Field("hot") int hot);

    @FormUrlEncoded
    @POST("api/p/work/getLiveImageList")
    Observable<List<LiveImageBean>> getLiveImages(@Field("work_id") int workId,
                                                  @Field("page_size") int pageSize,
                                                  @Field("sub_album_id") int subAlbumId);

    /**
     * work_id and every entry of the map go out as separate form fields, each value turned into a
     * string.
     */
    @FormUrlEncoded
    @POST("api/p/work/saveLiveSettings")
    Observable<Object> saveLiveSettings(@Field("work_id") int workId,
                                        @FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("api/p/user/addDescriptionImage")
    Observable<DescriptionImageBean> addDescriptionImage(@Field("url") String url);


    @FormUrlEncoded
    @POST("api/p/user/deleteDescriptionImage")
    Observable<Object> deleteDescriptionImage(@Field("id") int id);

    @POST("api/p/user/getDescriptionImages")
    Observable<List<DescriptionImageBean>> getDescriptionImages();

    /**
     * The argument is posted as keyword.
     */
    @FormUrlEncoded
    @POST("api/p/user/getAddressSuggestion")
    Observable<LocationSearchInfo> getAddressSuggestion(@Field("keyword") String name);

    /**
     * One sub-album of a live work together with its image count.
     */
    class SubAlbumInfo {
        public int id;
        public int image_count;
        public String name;
    }

    /**
     * The top-level fields carry status, counts and a message, and data holds the matching places,
     * each with an adcode, address parts and a lat/lng pair.
     */
    class LocationSearchInfo {

        public int status;
        public String request_id;
        public int count;
        public int can_use_count;
        public String message;
        public boolean is_error;

        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String title;
            public int adcode;
            public String district;
            public String city;
            public int type;
            public String province;
            public String address;
            public String category;

            public LocationBean location;

            public static class LocationBean {
                public double lat;
                public double lng;
            }
        }
    }
}
