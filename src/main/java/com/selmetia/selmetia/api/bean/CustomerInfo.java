/*
 * Holds a customer's identity and contact fields, plus an optional remark record and channel, and
 * renders the nickname with a label chosen by the type field.
 */
package com.selmetia.selmetia.api.bean;

import android.text.Html;
import android.text.Spanned;

import java.util.Objects;

public class CustomerInfo {
    public int id;

    public int type;

    /**
     * Name and contact strings start as empty strings, so reads on a fresh instance see no null.
     */
    public String name = "";

    public String nickname = "";

    public String user_name = "";

    public String avatar_url = "";

    public String phone = "";

    public VisitorRemark visitor_remark;

    // 渠道
    public Channel channel;

    public static class VisitorRemark {
        public int id;

        public int visitor_id;

        public String remark_name;

        public String remark_phone;

        public int type;
    }

    public static class Channel {

        public int id;

        public int type;

        public String name;

        public String icon_url;

        public int status;

        public String userId;


        /**
         * Compares every field of the channel, including the nullable strings through
         * Objects.equals, and requires the exact same class.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Channel channel = (Channel) o;
            return id == channel.id && type == channel.type && status == channel.status && Objects.equals(userId, channel.userId) && Objects.equals(name, channel.name) && Objects.equals(icon_url, channel.icon_url);
        }
    }

    /**
     * 获取 nickname + 按 type 区分的名称后缀（H5 / Lite）
     */
    public Spanned getNameWithSuffix() {
        // Type 0 appends a small grey H5 label, types 1 and 2 a Lite label, and any other type
        // returns the nickname alone; the nickname is parsed as HTML in all three cases.
        switch (type) {
            case 0:
                return Html.fromHtml(nickname + "<small><font color='#666666'> H5</font></small>");
            case 1:
            case 2:
              return Html.fromHtml(nickname + "<small><font color='#666666'> Lite</font></small>");

            default:
                return Html.fromHtml(nickname);
        }
    }

}
