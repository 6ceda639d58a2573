/*
 * Parcel for the link video form, built with the current URL, cover and type. On commit it writes
 * the new type, URL and cover into the holder's video and rebuilds the editor list, unless the
 * activity reports a repeated video.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity;

/**
 * 视频链接表单提交后更新当前视频
 */
public final class WorkEditorActivity$VideoHolder$6 extends LinkVideoFormActivity.VideoLinkParcel {

    public final WorkEditorActivity.VideoHolder holder;

    public WorkEditorActivity$VideoHolder$6(WorkEditorActivity.VideoHolder holder, String url, String cover,
            LinkVideoFormActivity.VideoType type) {
        super(url, cover, type);
        this.holder = holder;
    }

    @Override
    public void onCommitted(String url, String cover, LinkVideoFormActivity.VideoType type) {
        // The repeat check gets the video's own id along with the new URL. On a repeat the video
        // is left untouched.
        if (holder.this$0.haveRepeatVideoItem(((WorkInfo.VideosBean) holder.data).id, url)) {
            return;
        }

        ((WorkInfo.VideosBean) holder.data).video_type = type.getIndex();
        ((WorkInfo.VideosBean) holder.data).video_url = url;
        ((WorkInfo.VideosBean) holder.data).video_cover_url = cover;
        holder.this$0.updateRecycler();
    }
}
