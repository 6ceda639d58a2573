/*
 * Holds one shareable work: the owner uuid, the title, a content list that starts with exactly the
 * one element passed in, the cover URL (written to JSON as cover_url by Gson), and a share id.
 */
package com.selmetia.selmetia.app.workbench.work.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.api.bean.WorkInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 作品分享实体
 */
@Deprecated
public class ShareWork {

    // 用户uuid
    public final String uuid;
    // 作品标题
    public final String title;
    // 作品元素内容
    public final ArrayList<WorkInfo.Content> content;
    // 作品的封面
    @SerializedName("cover_url")
    private String coverUrl;
    // 分享的uuid
    public final String shareId;

    /**
     * 构造函数
     */
    public ShareWork(String uuid, String title, WorkInfo.Content content, String coverUrl) {
        this.uuid = uuid;
        this.title = title;
        this.content = new ArrayList<>();
        this.content.add(content);
        this.coverUrl = coverUrl;
        // A new random UUID is drawn on every construction, so two objects built from the same
        // work get different share ids.
        this.shareId = UUID.randomUUID().toString();
    }

}
