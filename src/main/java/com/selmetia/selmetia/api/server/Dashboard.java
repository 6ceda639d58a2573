/*
 * Declares the Retrofit call that fetches the dashboard payload and the Workbench model it decodes
 * into. Workbench carries per-feature tag texts and show flags, order and wallet counters, banners
 * and grouped dashboard info. Two methods derive display values: getAnnouncements folds the
 * private announcement list into two-title strings, and showInWorkbench combines the current
 * Session user's WeChat binding and homepage domain with sft_status_code.
 */
package com.selmetia.selmetia.api.server;

import android.text.TextUtils;

import com.selmetia.selmetia.base.application.Session;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.POST;

public interface Dashboard {
    /**
     * Posts with no parameters or body; the whole dashboard payload is decoded into one Workbench.
     */
    @POST("api/p/user/getDashboardDatas/v8")
    Observable<Workbench> workbench();

    class Workbench {
        public String avatar_url;

        public Storage.StorageInfo rest_day;
        public int todo_count;
        public int undo_task_count;
        public String user_name;
        public String team_tag_text;
        public String taoxi_tag_text;
        public String jiutu_tag_text;
        public String xuanpian_tag_text;
        public String kepian_tag_text;
        public String wangzhan_tag_text;
        public String xiaochengxu_tag_text;
        public String tongji_tag_text;
        public String pingjia_tag_text;
        public String zhibo_tag_text;
        public String youhuima_tag_text;
        public String yingxiao_tag_text;
        public String user_group_text;

        /**
         * Typed with Selmetia.LaunchData.WxVerifyInfoBean, not the WxVerifyInfoBean nested further
         * down in this class.
         */
        public Selmetia.LaunchData.WxVerifyInfoBean wx_verify_info;

        public int user_evaluation_count;

        public boolean is_domain_submit;
        public int is_show_album_dot;
        public int icp_state;
        public String dingdan_tag_text;
        public String kehu_tag_text;
        public String dangqi_tag_text;
        public String cunchu_tag_text;
        public String youhui_tag_text;
        public String jifen_tag_text;
        public String mingpian_tag_text;
        public String rili_tag_text;
        public String xiangce_tag_text;
        public String rongliang_tag_text;
        
        public String ai_tag_text;
        public String fangke_tag_text;
        public String gongzhonghao_tag_text;

        public int vip_type;
        public int senior_vip_type;
        public int is_v;
        public boolean is_show_dingdan_tag;
        public boolean is_show_kehu_tag;
        public boolean is_show_dangqi_tag;
        public boolean is_show_cunchu_tag;
        public boolean is_show_youhui_tag;
        public boolean is_show_jifen_tag;
        public boolean is_show_mingpian_tag;
        public boolean is_show_rili_tag;
        public boolean is_show_xiangce_tag;
        public boolean is_show_rongliang_tag;
        
        public boolean is_show_xiaochengxu_tag;
        public boolean is_show_user_group_tag;
        public boolean is_show_taoxi_tag;
        public boolean is_show_jiutu_tag;
        public boolean is_show_pingjia_tag;
        public boolean is_show_zhibo_tag;
        public boolean is_show_youhuima_tag;
        public boolean is_show_yingxiao_tag;
        public boolean is_show_team_tag;
        public boolean is_show_xuanpian_tag;
        public boolean is_show_kepian_tag;
        public boolean is_show_wangzhan_tag;
        public boolean is_show_tongji_tag;
        public boolean is_show_ai_tag;
        public boolean is_show_fangke_tag;
        public boolean is_show_gongzhonghao_tag;
        //总开关
        public int is_enable_sys;
        public int is_enable_sft;
        public String sft_status_text;
        public String sft_status_btn_text;
        public int sft_status_code;
        public long wxapp_verify_enddate;
        /**
         * Starts as an empty list, so getAnnouncements yields an empty list until another list is
         * set; outside code sees it only as paired display strings.
         */
        private List<Announcement> announcements = new ArrayList<>();

        public static class Announcement {
            public int id;
            public String title;
        }

        /**
         * Titles longer than 20 characters keep their first 19 and gain "...", so a 25-character
         * title becomes 22 characters; a title of 20 or fewer is kept whole.
         */
        private String sub2Adapt(String content) {
            if (content.length() > 20) return content.substring(0, 19).concat("...");
            else return content;
        }

        /**
         * Pairs titles two per string, joined by a newline, stepping i by 2. Titles A, B, C give
         * "A\nB" and "C\nA"; a single title A gives "A\nA"; an empty list gives an empty result.
         */
        public List<String> getAnnouncements() {
            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < announcements.size(); i += 2) {
                String line = sub2Adapt(announcements.get(i).title);
                String line2;
                if (i + 1 < announcements.size()) {
                    line2 = sub2Adapt(announcements.get(i + 1).title);
                } else {
                    // With an odd count the last title has no partner, so the first title is
                    // reused as the second line.
                    line2 = sub2Adapt(announcements.get(0).title);
                }
                stringList.add(line + "\n" + line2);
            }
            return stringList;
        }

        public void setAnnouncements(List<Announcement> announcements) {
            this.announcements = announcements;
        }

        public List<DashboardInfo> dashboard_info;
        public List<Banner> banners;

        public float money_amount;
        public int withdraw_crash_num;
        public int urgent_order_count;
        public int new_order_count;
        public int progress_order_count;
        public int wait_order_count;
        public int pending_complaint_num;

        public static class WxVerifyInfoBean {
            public boolean qualification_verify;
            public boolean naming_verify;
            public boolean annual_review;
            public long annual_review_end_time;
        }

        /**
         * Returns false when the session user has no wx_bind_time or no homepage_top_domain; past
         * both checks it is true only for sft_status_code 1, 2 or -1, so code 0 or 3 gives false.
         */
        public boolean showInWorkbench() {
            // Both session checks run before the status code, so a missing binding hides the entry
            // whatever the status.
            if (TextUtils.isEmpty(Session.sSession.getUserInfo().tb_user_homepage_appends.wx_bind_time))
                return false;
            //没有绑定专属域名不显示
            if (TextUtils.isEmpty(Session.sSession.getUserInfo().homepage_top_domain)) return false;
            return sft_status_code == 1 || sft_status_code == 2 || sft_status_code == -1;
        }

        /**
         * Each entry holds a name and content plus a list of title and content groups.
         */
        public static class DashboardInfo {
            public String name;
            public String content;
            public List<Group> group;

            public static class Group {
                public String content;
                public String title;

            }
        }

        public static class Banner {
            public String cover_url;
            public int type;
            public String url;
            public String code;

        }

    }
}
