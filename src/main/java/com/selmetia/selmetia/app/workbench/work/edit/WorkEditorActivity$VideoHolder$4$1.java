/*
 * Parcel for the dialog that confirms deleting a video. onPositive removes the owning holder's
 * data from the work's video list and refreshes the recycler.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.common.dialog.CommonDialog;

public final class WorkEditorActivity$VideoHolder$4$1 extends CommonDialog.Parcel
{
    public final WorkEditorActivity$VideoHolder$4 owner;

    public WorkEditorActivity$VideoHolder$4$1(WorkEditorActivity$VideoHolder$4 owner)
    {
        super("是否删除视频？", "删除", "取消");
        this.owner = owner;
    }

    @Override
    public final void onPositive()
    {
        final WorkEditorActivity.VideoHolder holder = owner.holder;
        // List.remove(Object) removes only the first equal element, and changes nothing if the
        // data is no longer in the list.
        holder.this$0.mWork.videos.remove(holder.data);
        holder.this$0.updateRecycler();
    }
}
