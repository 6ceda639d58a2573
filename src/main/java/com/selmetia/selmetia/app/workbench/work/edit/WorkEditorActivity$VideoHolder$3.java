/*
 * Link-form parcel for replacing the video of an existing item. The form opens with the given URL,
 * cover and type. On commit, unless haveRepeatVideoItem reports a repeat for this item's id and
 * the new URL, it overwrites the type, URL and cover on the held VideosBean in place. It then
 * rebinds every adapter item with a payload.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity;

public final class WorkEditorActivity$VideoHolder$3 extends LinkVideoFormActivity.VideoLinkParcel
{
    // region variable .............................................................................

    public final WorkEditorActivity.VideoHolder holder;

    // endregion variable **********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$VideoHolder$3(WorkEditorActivity.VideoHolder holder, String initUrl, String initCoverUrl, LinkVideoFormActivity.VideoType type)
    {
        super(initUrl, initCoverUrl, type);
        this.holder = holder;
    }

    // endregion constructor *******************************************************************

    // region callback .............................................................................

    @Override
    public final void onCommitted(String url, String coverUrl, LinkVideoFormActivity.VideoType type)
    {
        final WorkInfo.VideosBean data = (WorkInfo.VideosBean) holder.data;
        // This passes data.id, unlike the add flow's null, so the check is tied to this item. When
        // a repeat is reported, the bean and the list are left untouched.
        if (!holder.this$0.haveRepeatVideoItem(data.id, url))
        {
            data.video_type = type.getIndex();
            data.video_url = url;

            data.video_cover_url = coverUrl;

            final CommonRecyclerAdapter mAdapter = holder.this$0.mAdapter;
            // The range covers every item, and the holder's adapter position is sent as the
            // payload. For example, with 5 items, positions 0 to 4 are rebound, each receiving the
            // edited holder's position.
            mAdapter.notifyItemRangeChanged(0, mAdapter.mItems.size(), holder.getAdapterPosition());
        }
    }

    // endregion callback **********************************************************************
}
