/*
 * Link-form parcel for adding a new video by URL. The form opens with an empty URL and cover and
 * the channel video type. On commit, unless haveRepeatVideoItem reports the URL, it appends a new
 * VideosBean to the work's video list and refreshes the recycler.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity;

public final class WorkEditorActivity$VideoAddHolder$1 extends LinkVideoFormActivity.VideoLinkParcel
{
    // region variable .............................................................................

    public final WorkEditorActivity.VideoAddHolder holder;

    // endregion variable **********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$VideoAddHolder$1(WorkEditorActivity.VideoAddHolder holder)
    {
        super("", "", LinkVideoFormActivity.VideoType.CHANNEL_VIDEO);
        this.holder = holder;
    }

    // endregion constructor *******************************************************************

    // region callback .............................................................................

    @Override
    public final void onCommitted(String url, String coverUrl, LinkVideoFormActivity.VideoType type)
    {
        // This passes null where the replace flow passes the edited item's id, because no item
        // exists yet. When a repeat is reported, the commit is dropped and mWork.videos is left
        // unchanged.
        if (!holder.this$0.haveRepeatVideoItem(null, url))
        {
            // The type index used here is the one the form commits, which may differ from the
            // CHANNEL_VIDEO passed at construction.
            final WorkInfo.VideosBean video = new WorkInfo.VideosBean(url, type.getIndex(), 0);
            video.video_cover_url = coverUrl;
            holder.this$0.mWork.videos.add(video);
            // The refresh runs only after the add, so it is skipped together with the add when a
            // repeat is found.
            holder.this$0.updateRecycler();
        }
    }

    // endregion callback **********************************************************************
}
