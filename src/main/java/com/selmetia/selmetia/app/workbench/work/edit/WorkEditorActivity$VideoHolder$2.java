/*
 * Parcel for the dialog that edits one video's description. On commit it writes the text and
 * alignment index into the holder's VideosBean, then has the holder redraw its text from that same
 * bean.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorTextEditorDialog;

public final class WorkEditorActivity$VideoHolder$2 extends WorkEditorTextEditorDialog.Parcel
{
    // region variables ............................................................................

    public final WorkEditorActivity.VideoHolder holder;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$VideoHolder$2(WorkEditorActivity.VideoHolder holder, String initContent, WorkEditorTextEditorDialog.ALIGN defaultAlign)
    {
        super(initContent, "请输入视频介绍", defaultAlign);
        this.holder = holder;
    }

    // endregion constructor *******************************************************************

    @Override
    public final void onCommit(String desc, Integer templateId, WorkEditorTextEditorDialog.ALIGN align)
    {
        // Only desc is checked here. It is created together with its attributes, so the very first
        // commit can set the alignment without meeting a null attributes.
        if (((WorkInfo.VideosBean) holder.data).desc == null)
        {
            ((WorkInfo.VideosBean) holder.data).desc = new WorkInfo.VideoTextDesc();
            ((WorkInfo.VideosBean) holder.data).desc.attributes = new WorkInfo.VideoTextDescAttributes();
        }

        ((WorkInfo.VideosBean) holder.data).desc.text = desc;
        ((WorkInfo.VideosBean) holder.data).desc.attributes.alignment = align.getIndex();

        // The holder gets the bean that was just edited, so it shows the committed text and
        // alignment.
        holder.updateText((WorkInfo.VideosBean) holder.data);
    }
}
