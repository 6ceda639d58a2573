/*
 * Declares the Retrofit endpoints for the visitor unread count and one visitor's visit log,
 * together with the response shapes they decode into. getVisitorLogs posts a single form field,
 * id, and returns a LogsInfo that nests the visitor's profile and remark, the most viewed series,
 * who shared the visit, and a list of timed actions.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIOldVisitor {

    class UnreadCount {
        public int count;
    }

    @POST("api/p/user/getVisitorUnreadCount")
    Observable<UnreadCount> getUnreadVisitorCount();

    class LogsInfo {
        public String wxapp_visit_questionmark_text;
        public Visitor visitor;
        public String log_nick_name;
        public int wxapp_visit_series_count;
        public int customer_id;
        public int wx_customer_id;
        public int wxapp_customer_id;
        public String wxapp_visit_first_logtime;
        public VisitSeriesInfo wxapp_visit_most_pv_series;
        public int wxapp_pv;
        public SharedUserInfo visitor_visit_from_share;
        public List<Action> actions;
        public boolean is_show_unauth_text_v2;
        public int is_blocked;

        public static class Visitor {
            public String nickname;
            public String avatar_url;
            public int customer_id;
            public int type;
            public int is_auth;
            public String phone;
            public VisitorRemark visitor_remark;
            public boolean no_avatar_reason=false;
        }

        public static class VisitorRemark {
            public int id;
            public String remark_name;
            public String remark_phone;
        }

        public static class VisitSeriesInfo {
            public String name;
            public int promotion_type;
            public int id;
        }

        public static class SharedUserInfo {
            public String nickname;
        }

        public static class Action {
            public int promotion_type;
            public boolean showDay=false;
            public String time;
            public String uuid;
            public int work_id;
            public int series_id;
            public String customer_pv_duration;
            public String action;
        }
    }

    /**
     * The visitor's id is sent as the single form field id; because it is a primitive int, that
     * field is always present.
     */
    @FormUrlEncoded
    @POST("api/p/user/visitor/logs/v3")
    Observable<LogsInfo> getVisitorLogs(@Field("id") int id);
}
