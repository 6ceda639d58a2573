/*
 * Describes one pending task with a code, title, content, score, icon and detail link.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class TaskUndo extends BaseEntity {
    private int id;
    public String code;
    public String title;
    public String content;
    public int score;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("detail_url")
    public String detailUrl;

    /**
     * Lists string values for the code field; compare them with equals, not ==, since code comes
     * from parsed JSON.
     */
    public interface Code {
        String ACCOUNT = "account";
        String VERIFY = "verify";
        String PROFILE = "profile";
        String HOMEPAGE_DOMAIN = "homepage_domain";
        String A_ORDER = "a_order";
        String A_WORK = "a_work";
        String SERIES = "series";
        String VIP_INVITE = "vip_invite";
        String SCHEDULES = "schedules";
        String WECHAT_BIND = "wechat_bind";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
