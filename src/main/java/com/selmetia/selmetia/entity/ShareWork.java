/*
 * Builds share links and cover URLs for a work around one photo. Each instance draws a fresh
 * random UUID as shareId, and the WeChat links embed it after the work id, so two ShareWork
 * objects for the same work give different links.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.api.Work;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ShareWork {
    private int id;

    public String title;

    public List<Work.Details.Photo> content;

    @SerializedName("cover_url")
    private String coverUrl;

    private String shareId;

    public int getId() {
        return id;
    }

    public String getShareId() {
        return shareId;
    }

    public ShareWork(int id, String title, Work.Details.Photo content, String coverUrl) {
        this.id = id;
        this.title = title;
        // The given photo becomes the only element of a new list, so content starts with exactly
        // one item, which is null if null is passed.
        this.content = new ArrayList<>();
        this.content.add(content);
        this.coverUrl = coverUrl;
        shareId = UUID.randomUUID().toString();
    }

    public String getWeChatCoverUrl() {
        // Appends a fixed suffix to the stored cover URL; for example, c.jpg becomes
        // c.jpg-WechatShareCover, and a null cover gives the text null plus the suffix.
        return coverUrl + "-WechatShareCover";
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getWeiChatTextShareUrl() {
        // Returns null unless id is positive. The redirect target is percent-encoded, so each %2F
        // is a slash between the path, the id and shareId.
        return id > 0 ? ("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https%3A%2F%2Fcustomer.gallery.example%2Fplaza%2Fwork%2F" + id + "%2F" + shareId + "&response_type=code&scope=snsapi_base&state=#wechat_redirect") : null;
    }

    public String getOtherTextShareUrl() {
        return id > 0 ? "https://customer.gallery.example/plaza/work/" + id : null;
    }

    public String getWeiChatMvShareUrl() {
        return id > 0 ? ("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https%3A%2F%2Fcustomer.gallery.example%2Fplaza%2Fwork%2Fplay%2F" + id + "%2F" + shareId + "&response_type=code&scope=snsapi_base&state=#wechat_redirect") : null;
    }

    public String getOtherMvShareUrl() {
        return id > 0 ? "https://customer.gallery.example/plaza/work/play/" + id : null;
    }
}
