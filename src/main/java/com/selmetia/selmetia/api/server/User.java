package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface User {

  /** ----- Beans ----- */
  class CancelRules {
    public boolean no_platform_power;
    public boolean no_progress_order;
    public boolean no_withdrawal;
  }

  /**
   * Gson writes this as an object with exactly two keys, "id" and "sequence", taken from the
   * public fields.
   */
  class Ids {
    public int id;
    public int sequence;

    public Ids(int id, int sequence) {
      this.id = id;
      this.sequence = sequence;
    }
  }

  class WatermarkInfo {

    /**
     * url
     */
    public String url;
    /**
     * content
     */
    public ContentBean content;

    /**
     * These fields are ints, so a fractional JSON number such as 0.5 for opacity or scale makes
     * Gson fail the whole response.
     */
    public static class ContentBean {
      /**
       * position
       */
      public String position;
      /**
       * marginHeight
       */
      public int marginHeight;
      /**
       * marginWidth
       */
      public int marginWidth;
      /**
       * opacity
       */
      public int opacity;
      /**
       * scale
       */
      public int scale;
    }
  }

  class WatermarkSample {
    public String url;
    public String ratio;
  }

  class PackageUsage {

    public String statusText;

  }

  class DeviceInfo {

    public String token;

    public int id;
    public int user_id;
    public String user_type;
    public String last_login_time;
    public String ji_push_registration_id;
    public String device_name;
    public String device_token;
    public int platform;
    public String version;
    public String createdAt;
    public String updatedAt;
    /**
     * This is typed as Object, so Gson fills it with whatever JSON value arrives: null, a String,
     * a Double, or a map.
     */
    public Object deletedAt;


    /**
     * Last five characters of the device token, or of the login token when no real device token exists.
     */
    public String getDeviceInfo() {

      // An empty device_token or the simulator placeholder falls back to the login token.
      // Whichever string is chosen must be non-null and at least five characters long, or
      // substring gets a negative start index and throws. For example, "abcdef12345" yields
      // "12345". A null device_token also falls back to the login token.
      if (device_token == null || device_token.isEmpty() ||
          "no_simulator_deviceToken".equals(device_token)) {
        return token.substring(token.length() - 5);
      }

      return device_token.substring(device_token.length() - 5);
    }
  }

  class RedirectToken {
    public String url;
    public String string;
  }

  class Teammate {
    public String avatar_url;
    public String name;
    public String job;
    /**
     * The elements are not bound to a bean; Gson leaves them as generic maps, lists, Strings or
     * Doubles.
     */
    public List<?> works;
    public int id;
    public String description;
  }

  /**
   * VIP purchases of the user, oldest first; the last one decides the domain reminder.
   */
  @POST("api/p/user/trade/vip/list")
  Observable<List<VipTrade>> vipTradeList();

  class VipTrade {

    public TbUserBean tb_user;
    public int trade_type;

    public static class TbUserBean {
      public String homepage_domain;
    }
  }

  /**
   * 获取app通用配置 user_configs
   */
  @POST("api/p/user/configs")
  Observable<Map<String, Integer>> configs();

  /**
   * 修改用户信息 如头像，昵称, 接口名称 update_user
   */
  @POST("api/p/user/modify")
  Observable<Object> modifyUserInfo(@Body Map<String, Object> body);

  /**
   * 修改客户中心打开状态（无客户权限/关闭/打开）, 接口名称 setCustomerCenterOnOff
   */
  @POST("api/p/user/setCustomerCenterOnOff")
  Observable<Object> setCustomerCenterOnOff(@Body() Map<String, Object> body);

  /**
   * 打开水印，关闭水印
   */
  @POST("api/p/user/modifyOpenWorkWaterMark")
  Observable<Object> modifyOpenWorkWaterMark(@Body() Map<String, Object> body);

  /**
   * 获取水印样式, 接口名称 get_user_watermark_config
   */
  @POST("api/p/work/getUserWatermarkConfig")
  Observable<List<WatermarkInfo>> getUserWatermarkConfig();

  /**
   * 获取水印示例,  接口名称	get_watermark_sample_images
   */
  @POST("api/p/work/drawWatermarkOnImages")
  Observable<List<WatermarkSample>> drawWatermarkOnImages(@Body Map<String, Object> params);

  /**
   * The leading slash makes Retrofit resolve this path from the host root. That drops any path
   * segment of the base URL, which the other, relative paths keep.
   */
  @POST("/api/p/user/deviceList")
  Observable<List<DeviceInfo>> deviceList();

  /**
   * 踢出设备登录, 接口名称	kick_devices
   */
  @POST("api/p/user/kickDevices")
  Observable<Object> kickDevices(@Body Map<String, Object> params);

  /**
   * 获取顶级域名 实现功能：获取顶级域名
   */
  @POST("api/p/user/homepage/getTopDomainByVip")
  Observable<String> getTopDomainByVip();

  @POST("api/p/user/createUserCancelLog")
  Observable<Object> createUserCancelLog();

  @POST("api/p/user/getTotalPackageUsage")
  Observable<PackageUsage> getTotalPackageUsage();

  /**
   * 获取redirectToken，获取跳转指定页面链接
   */
  @POST("api/p/user/getRedirectToken")
  Observable<RedirectToken> getRedirectToken();

  /**
   * 获取团队成员 实现功能：获取当前用户所有成员
   */
  @FormUrlEncoded
  @POST("api/p/user/homepage/getTeamMembers")
  Observable<List<Teammate>> getTeamMembers(@Field("doNotFilter") boolean doNotFilter);

  /**
   * This hits the same endpoint as getTeamMembers but posts no form body, so no doNotFilter value
   * reaches the server. getTeamMembers sends that flag as the text "true" or "false".
   */
  @POST("api/p/user/homepage/getTeamMembers")
  Observable<List<Teammate>> getTeamMembersSelf();
  /**
   * 获取作品关联的团队成员 实现功能：获取作品关联的团队成员
   * id work id
   */

  @FormUrlEncoded
  @POST("api/p/user/homepage/getTeamMembersRelatedToWork")
  Observable<List<Teammate>> getTeamMembersRelatedToWork(@Field("work_id") int work_id);
  /**
   * 修改团队成员 实现功能：修改团队成员
   */
  @POST("api/p/user/homepage/modifyTeamMember")
  Observable<Object> modifyTeamMember(@Body Map<String, Object> params);

  /**
   * 添加团队成员 实现功能：添加成员
   */

  @POST("api/p/user/homepage/addTeamMember")
  Observable<Object> addTeamMember(@Body Map<String, Object> params);

  /**
   * 修改团队成员排序 实现功能：批量修改团队成员排序，移动排序，拖动排序
   */
  @POST("api/p/user/homepage/modifyTeamMemberSequence")
  Observable<Object> modifyTeamMemberSequence(@Body Map<String, Object> params);

  /**
   * 删除团队成员
   */
  @FormUrlEncoded
  @POST("api/p/user/homepage/deleteTeamMember")
  Observable<Object> deleteTeamMember(@Field("team_member_id") int team_member_id);

  /**
   * 批量修改作品团队成员 实现功能：批量修改某个作品对应的团队成员
   */
  @POST("api/p/user/homepage/modifyTeamMembersForWork")
  Observable<Object> modifyTeamMembersForWork(@Body Map<String, Object> body);

  /****微动控制***/

  /**
   * 首页设置 实现功能：更改首页微动小视频地址
   */
  @FormUrlEncoded
  @POST("api/p/user/saveHomepageSettingsV2")
  Observable<Object> saveHomepageSettings(@Field("homepage_video_url") String videoUrl,
                                          @Field("homepage_video_type") int videoType,
                                          @Field("homepage_video_cover_url") String videoCoverUrl);

  /**
   * 公开展示内容分类
   */
  @POST("api/p/user/modifyWorkCategoryShow")
  Observable<Object> modifyWorkCategoryShow(@Body Map<String, Object> params);

  /**
   * 公开评价信息
   */
  @POST("api/p/user/modifyDefEvaluationShow")
  Observable<Object> modifyDefEvaluationShow(@Body Map<String, Object> params);

  @POST("api/p/user/modifyEvaShow")
  Observable<Object> modifyEvaShow(@Body Map<String, Object> params);

  /**
   * 作品自动展示
   */
  @FormUrlEncoded
  @POST("api/p/user/modifyIsOpenWorkAutoText")
  Observable<Object> modifyUserAutoText(@Field("is_open_work_auto_text") int text);

  /**
   * @api {post} /api/p/user/getCancelRules 获取账号除名无排单 无发表权 无提现列表
   * @apiGroup user
   * @apiName getCancelRules
   * @apiSuccess {Boolean}  no_platform_power 无发表权
   * @apiSuccess {Boolean}  no_progress_order 无排单
   * @apiSuccess {Boolean}  no_withdrawal     无提现
   */
  @POST("api/p/user/getCancelRules")
  Observable<CancelRules> getCancelRules();

  /**
   * @api {POST} /api/p/user/modifyServiceAgreement 勾选/取消勾选服务协议
   * @apiGroup user
   * @apiParam {Number} is_read 是否同意 0/1
   */
  @POST("api/p/user/modifyServiceAgreement")
  Observable<Object> modifyServiceAgreement(@Body Map<String, Object> params);

  /**
   * @api {POST} /api/p/user/modifyNoticeSettings 修改用户消息设置
   * @apiGroup user
   * @apiParam {Number} work_notice_settings 作品评论通知 1自动接受 2预览后自动接受 3手动确认
   * @apiParam {Number} work_pull_notice_settings 作品点赞通知 1自动接受 2手动确认
   * @apiParam {Number} work_scan_notice_settings 作品浏览通知 1自动接受 2手动确认
   * @apiParam {Number} group_notice_settings 合集评论通知 1自动接受 2预览后自动发送 3手动确认
   * @apiParam {Number} group_pull_notice_settings 合集点赞通知 1自动接受 2手动确认
   * @apiParam {Number} group_scan_notice_settings 合集浏览通知 1自动接受 2手动确认
   */
  @POST("api/p/user/modifyNoticeSettings")
  Observable<Object> modifyNoticeSettings(@Body Map<String, Integer> params);


  //小红书文章
  @FormUrlEncoded
  @POST("api/p/wxapp/saveSettingsV2")
  Observable<Object> modifyUserRedBookBind(@Field("xhs_index_url") String link);


}
