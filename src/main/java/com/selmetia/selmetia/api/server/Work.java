/*
 * Declares Retrofit POST endpoints for creating and editing works, listing them, counting them,
 * switching their display and download settings, and checking watermark progress on images.
 * Responses are returned as RxJava Observables of Gson-filled beans. WorkPublicCount is the only
 * type with logic: it holds combined and live counts and derives the counts that exclude live
 * entries.
 */
package com.selmetia.selmetia.api.server;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.api.bean.WorkMeta;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Work {


  /**
   * The whole work is sent as a JSON map. The server's WorkInfo response is what callers read
   * back.
   */
  @POST("api/p/user/work/add/v3ForApp")
  Observable<WorkInfo> create(
      @Body Map<String, Object> body);

  /**
   * Uses the same map-body shape as create, but posts to the modify endpoint.
   */
  @POST("api/p/user/work/modify/v3ForApp")
  Observable<WorkInfo> modify(
      @Body Map<String, Object> body);

  /**
   * Even though only one id and uuid are sent, the response is read as a list.
   */
  @Deprecated
  @FormUrlEncoded
  @POST("api/p/work/p/details/v3")
  Observable<List<WorkInfo>> details(@Field("id") int id,
                                     @Field("uuid") String uuid);

  /**
   * Takes no parameters and returns WorkBrief rows.
   */
  @POST("api/p/work/p/list/v2")
  Observable<List<WorkBrief>> getWorkListV2();

  @POST("api/p/work/modifyAllWorkVisibility")
  Observable<Object> modifyAllWorkVisibility(@Body Map<String, Object> body);

  /**
   * Body keys pass through unchecked, and worksV2 takes the same map shape.
   */
  @POST("api/p/work/p/getPlazaList")
  Observable<List<WorkMeta>> works(@Body Map<String, Object> body);

  @POST("api/p/work/p/getPlazaList/v2")
  Observable<List<WorkMeta>> worksV2(@Body Map<String, Object> body);

  /**
   * Returns a bare integer. getWorkPublicCount instead returns the public, private and live
   * breakdown.
   */
  @POST("api/p/work/p/count")
  Observable<Integer> getWorkCount();

  //获取作品数
  @POST("api/p/work/count")
  Observable<WorkPublicCount> getWorkPublicCount();

  @POST("api/p/h5/template/list")
  Observable<List<WorkDescTemplate>> workDescTemplate();

  @POST("api/p/dic/getWorkContentCategoryList")
  Observable<List<String>> getWorkContentCategoryList();

  //修改工作室是否允许下载
  @FormUrlEncoded
  @POST("api/p/work/modifyWorkCanDownload")
  Observable<Object> modifyDownloadPermission(@Field("user_id") int userID,
                                              @Field("can_download") int canDownload,
                                              @Field("is_global_modify") int isGlobal);

  //修改作品是否允许下载
  @FormUrlEncoded
  @POST("api/p/work/modifyWorkCanDownload")
  Observable<Object> modifyWorkCanDownload(@Field("work_id") int workId,
                                           @Field("user_id") int userID,
                                           @Field("can_download") int canDownload,
                                           @Field("is_global_modify") int isGlobal);

  //公开展示作品日期
  @FormUrlEncoded
  @POST("api/p/user/modifyWorkDateShow")
  Observable<Object> modifyWorkDateShow(@Field("is_show_work_date") int value);

  //作品展示阅读数
  @FormUrlEncoded
  @POST("api/p/user/modifyWorkPvShow")
  Observable<Object> modifyWorkPvShow(@Field("is_show_work_pv") int value);

  /**
   * The body map is sent as JSON. The reply is a WatermarkCheckInfo listing the URLs it reports as
   * unfinished.
   */
  @POST("api/p/work/checkImageWatermarkState")
  Observable<WatermarkCheckInfo> checkImageWatermarkState(@Body Map<String, Object> body);

  class WatermarkCheckInfo {

    public List<String> unFinishUrls;
  }


  /**
   * A work card with its author. The author object is read from either of two JSON keys.
   */
  class Info {

    public int id;

    public String uuid;

    public String title;

    public String cover_url;

    public int favor_count;

    public int read_count;

    public int show_waterfall_flow;

    /**
     * Gson accepts the object under photographer or author.
     */
    @SerializedName(value = "photographer", alternate = "author")
    public Photographer photographer;


    public static class Photographer {

      public int id;

      public String user_name;

      public String avatar_url;

      public int order_count;

      public int is_v;
    }
  }


  /**
   * One row of getWorkListV2.
   */
  class WorkBrief {

    public int user_set_category;

    public String cover_url;

    public String createdAt;

    public String title;

    public int id;

    public int read_count;

    public int favor_count;
  }


  /**
   * One entry of workDescTemplate.
   */
  class WorkDescTemplate {

    public String name;
    public String content;
    public String categories;
    public int id;
    public int category_id;
    public int cited_count;
  }

  class WorkPublicCount {

    public LiveInfoBean live_info;
    public WorkInfoBean work_info;

    // work_info counts include live entries, so they are subtracted here
    public int getWorkPublicCount() {
      // For example, work_info.public_count 12 and live_info.public_count 3 give 9. A response
      // missing either object leaves it null, and these getters then throw a NullPointerException.
      return work_info.public_count - live_info.public_count;
    }

    /**
     * Uses the same subtraction as the public count, applied to private_count.
     */
    public int getWorkPrivateCount() {
      return work_info.private_count - live_info.private_count;
    }

    /**
     * Uses the same subtraction on the overall count.
     */
    public int getWorkCount() {
      return work_info.count - live_info.count;
    }

    public int getLivePublicCount() {
      return live_info.public_count;
    }

    public int getLivePrivateCount() {
      return live_info.private_count;
    }

    public int getLiveCount() {
      return live_info.count;
    }

    public static class LiveInfoBean {

      /**
       * These fields are private, so Gson fills them by reflection, and outside code reads them
       * only through the getters of WorkPublicCount.
       */
      private int count;
      private int public_count;
      private int private_count;
    }

    public static class WorkInfoBean {

      private int count;
      private int public_count;
      private int private_count;
    }
  }
}
