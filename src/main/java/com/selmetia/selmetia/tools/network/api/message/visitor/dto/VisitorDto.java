/*
 * Moshi DTOs for the visitor message API. A RecordDto holds a VisitorBriefDto, a WorkBriefDto and
 * a SeriesBriefDto, and the visitor brief holds a VisitorRemarkBriefDto. The mutable classes map
 * snake_case keys onto fields through @Json. The final classes get every value through their
 * constructor. All values are boxed types, so a key the server leaves out reads as null, not as 0
 * or false.
 */
package com.selmetia.selmetia.tools.network.api.message.visitor.dto;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * Holds no state and only groups the visitor DTOs under one name. The classes with a generated
 * adapter (VisitorDto_*JsonAdapter) are read through it; the others are read field by field.
 */
public final class VisitorDto {

    /**
     * With the constructor private, no VisitorDto is ever made; only its nested classes are
     * instantiated.
     */
    private VisitorDto() {
    }

    /**
     * One visit record: who did what (operate_type) on which work or series, and when.
     */
    public static final class RecordDto {
        /**
         * A boxed Integer, so a record without an id keeps null here.
         */
        public Integer id;
        /**
         * Three states: true, false, or null when the key is absent.
         */
        @Json(name = "is_read")
        public Boolean isRead;
        //是否已被拉黑
        @Json(name = "is_blocked")
        public Integer isBlocked;
        //是否来自小程序
        @Json(name = "is_wxapp")
        public Integer isWxapp;
        //访客未授权昵称头像
        @Json(name = "un_authorized")
        public Boolean unAuthorized;
        /**
         * An integer code kept as sent. Nothing in this class maps it to an action.
         */
        @Json(name = "operate_type")
        public Integer operateType;
        @Json(name = "work_id")
        public Integer workId;
        @Json(name = "series_id")
        public Integer seriesId;
        /**
         * The raw timestamp string. Nothing here parses it.
         */
        @Json(name = "created_at")
        public String createdAt;
        /**
         * Each nested object is null when its key is absent or JSON null, so readers check before
         * use.
         */
        public VisitorBriefDto visitor;
        public WorkBriefDto work;
        public SeriesBriefDto series;
    }

    /**
     * The visitor shown in a record. The remark arrives nested under visitor_remark.
     */
    public static final class VisitorBriefDto {
        public String nickname;
        @Json(name = "avatar_url")
        public String avatarUrl;
        public String phone;
        public Integer type;
        /**
         * Null when the visitor has no remark object in the response.
         */
        @Json(name = "visitor_remark")
        public VisitorRemarkBriefDto visitorRemark;
    }

    public static final class SeriesBriefDto {
        public String name;
        @Json(name = "cover_url")
        public String coverUrl;
    }

    /**
     * A visitor on the black or white list.
     */
    @JsonClass(generateAdapter = true)
    public static final class VisitorInfo {
        /**
         * Final fields are set only by the constructor, so a read VisitorInfo never changes.
         */
        public final Integer id;
        public final String nickname;
        public final String phone;
        public final String avatarUrl;
        public final Integer type;
        public final String createdAt;
        public final Integer userId;
        public final Integer customerId;
        public final Integer liteWxCustomerId;
        public final Integer wxappCustomerId;

        /**
         * Takes every field in declaration order, and any of them may be null.
         */
        public VisitorInfo(Integer id, String nickname, String phone, String avatarUrl, Integer type, String createdAt,
                           Integer userId, Integer customerId, Integer liteWxCustomerId, Integer wxappCustomerId) {
            this.id = id;
            this.nickname = nickname;
            this.phone = phone;
            this.avatarUrl = avatarUrl;
            this.type = type;
            this.createdAt = createdAt;
            this.userId = userId;
            this.customerId = customerId;
            this.liteWxCustomerId = liteWxCustomerId;
            this.wxappCustomerId = wxappCustomerId;
        }
    }

    @JsonClass(generateAdapter = true)
    public static final class WorkBriefDto {
        public final String title;
        public final String coverUrl;
        /**
         * An Integer flag, not a Boolean, so comparisons go by its number.
         */
        public final Integer isLive;

        public WorkBriefDto(String title, String coverUrl, Integer isLive) {
            this.title = title;
            this.coverUrl = coverUrl;
            this.isLive = isLive;
        }
    }

    @JsonClass(generateAdapter = true)
    public static final class VisitorRemarkBriefDto {
        public final String remarkName;
        public final String remarkPhone;

        public VisitorRemarkBriefDto(String remarkName, String remarkPhone) {
            this.remarkName = remarkName;
            this.remarkPhone = remarkPhone;
        }
    }

    /**
     * Wraps the unread count. The count is null if the response lacks it.
     */
    public static final class UnreadCountDto {
        public Integer count;
    }

    public static final class CheckBlacklistInfo {
        //是否被其他用户拉黑
        @Json(name = "is_exist_other")
        public Boolean existOther;

        /**
         * Returns the boxed value unchanged. Unboxing it when is_exist_other was missing throws a
         * NullPointerException.
         */
        public Boolean isExistOther() {
            return existOther;
        }
    }
}
