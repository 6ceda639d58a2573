/*
 * Declares Retrofit calls for team management: permission presets, role create/read/update/delete,
 * account limits and stock, account listing and detail, account create/modify/enable/delete, team
 * login and unbinding. Paths under both api/p and api/t are used. Two overload pairs send
 * different form fields: getAccountDetail by arity, the getPermissions pair by field name.
 * Form-encoded calls send separate fields, while role creation and update send a body map.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.bean.Token;
import com.selmetia.selmetia.api.bean.team.TeamAccountBean;
import com.selmetia.selmetia.api.bean.team.TeamPermissionGroupBean;
import com.selmetia.selmetia.api.bean.team.TeamPermissionTable;
import com.selmetia.selmetia.api.bean.team.TeamRoleMaxBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Team {
    @POST("api/p/team/getPermissionPresets")
    Observable<List<PermissionTempBean>> getPermissionPresets();

    class PermissionTempBean {
        public int id;
        public String name;
        public String description;
        public int source; //1:系统预设 2:自定义
        public List<Integer> dic_team_permission_ids;
    }

    @POST("api/p/team/getTeamRoles")
    Observable<List<RolesBean>> getTeamRoles();

    class RolesBean {
        public int id;
        public String name;
        public PermissionTemp permission_temp;
        public String description;
        public String color;
        public String permission_name;
        public List<Object> tb_team_accounts;

        public static class PermissionTemp {
            public int id;
            public String name;
        }
    }

    @POST("api/p/team/addTeamRole")
    Observable<AddTeamRoleResult> addTeamRole(@Body Map<String, Object> map);

    class AddTeamRoleResult {

        /**
         * id : 1
         */

        public int id;
    }

    @POST("api/p/team/modifyTeamRole")
    Observable<Object> modifyTeamRole(@Body Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/p/team/deleteTeamRole")
    Observable<Object> deleteTeamRole(@Field("role_id") int role_id);

    @POST("api/p/team/getAccountMaxNumber")
    Observable<TeamRoleMaxBean> getAccountMaxNumber();

    @POST("api/p/team/getTeamAccounts")
    Observable<List<TeamAccountBean>> getTeamAccounts();

    /**
     * This overload posts account_id under api/p. The no-argument overload below goes to api/t and
     * sends no id.
     */
    @FormUrlEncoded
    @POST("api/p/team/getAccountDetail")
    Observable<TeamAccountInfo> getAccountDetail(@Field("account_id") int accountId);
    @POST("api/t/team/getAccountDetail")
    Observable<TeamAccountInfo> getAccountDetail(); //团队账号查看

    class TeamAccountInfo {

        public int id;
        public String nick_name;
        public String user_name;
        public String avatar_url;
        public WxInfo tb_wx_photographer;
        public TeamRole tb_team_role;

        public static class WxInfo {

            public int id;
            public String nickname;
            public String avatar_url;
        }

        public static class TeamRole {

            public String name;
            public String description;
            public String color;
        }
    }

    @POST("api/p/team/getTeamAccountStock")
    Observable<TeamAccountStock> getTeamAccountStock();

    class TeamAccountStock {
        public int stock;
        public int max_team_number;
        public int current;
        public int expired;
        public int base;
    }

    /**
     * Under api/t this returns a TeamPermissionTable, not the group list that the api/p variants
     * below return.
     */
    @POST("api/t/getPermissions")
    Observable<TeamPermissionTable> getPermissions();

    /**
     * This and getPermissionsFromTemp share one path. Only the field name sent, role_id or
     * temp_id, differs.
     */
    @FormUrlEncoded
    @POST("api/p/team/getPermissions")
    Observable<List<TeamPermissionGroupBean>> getPermissionsFromRole(@Field("role_id") int role_id);

    @FormUrlEncoded
    @POST("api/p/team/getPermissions")
    Observable<List<TeamPermissionGroupBean>> getPermissionsFromTemp(@Field("temp_id") int temp_id);

    /**
     * is_enable is a boolean here, so Retrofit sends it as the text true or false.
     * enableTeamAccount sends an int under the same field name.
     */
    @FormUrlEncoded
    @POST("api/p/team/addTeamAccount")
    Observable<AccountInfo> addTeamAccount(@Field("user_name") String user_name,
                                           @Field("pwd") String pwd,
                                           @Field("nick_name") String nick_name,
                                           @Field("role_id") int role_id,
                                           @Field("is_enable") boolean is_enable);

    class AccountInfo {
        public int id;
    }

    /**
     * Each map entry becomes one form field, with its value turned into a string. Retrofit throws
     * on a null key or value, so leave unset entries out.
     */
    @FormUrlEncoded
    @POST("api/p/team/modifyTeamAccount")
    Observable<Object> modifyTeamAccount(@FieldMap Map<String, Object> body);

    @FormUrlEncoded
    @POST("api/p/team/deleteTeamAccount")
    Observable<Object> deleteTeamAccount(@Field("account_id") int account_id);


    @FormUrlEncoded
    @POST("api/p/team/enableTeamAccount")
    Observable<Object> enableTeamAccount(@Field("account_id") int account_id,
                                         @Field("is_enable") int is_enable);

    @FormUrlEncoded
    @POST("api/t/login/v2")
    Observable<Token> login(@Field("phone") String phone,
                            @Field("user_name") String user_name,
                            @Field("pwd") String pwd,
                            @Field("area_code") String area_code,
                            @Field("device_token") String device_token, // ios:shark_registration_id  android:umeng_device_token
                            @Field("registration_id") String registration_id, // shark_registration_id Android only
                            @Field("platform") int platform); // 0:IOS 1:Android 2:WebGray 3:Web

    @FormUrlEncoded
    @POST("api/p/team/unbindWx")
    Observable<Object> unbindWx(@Field("team_account_id") int team_account_id);
}
