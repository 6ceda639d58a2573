/*
 * Parcel for the dialog that edits one image's description. On commit it takes the
 * WorkInfo.Content kept in the holder's BeanImage tag, creating and attaching one if the tag is
 * empty. It then writes the text and alignment and has the holder redraw its text.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorTextEditorDialog;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import component.utilities.reflect.ObjectUtils;

public final class WorkEditorActivity$ImageHolder$2 extends WorkEditorTextEditorDialog.Parcel
{
    // region variables ............................................................................

    public final WorkEditorActivity.ImageHolder holder;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$ImageHolder$2(WorkEditorActivity.ImageHolder holder, String initContent, WorkEditorTextEditorDialog.ALIGN defaultAlign)
    {
        super(initContent, "请输入图片介绍", defaultAlign);
        this.holder = holder;
    }

    // endregion constructor *******************************************************************

    @Override
    public final void onCommit(String desc, Integer templateId, WorkEditorTextEditorDialog.ALIGN align)
    {
        // holder.data must be a BeanImage, and its tag must be null or a WorkInfo.Content;
        // anything else throws a ClassCastException here.
        WorkInfo.Content content = (WorkInfo.Content)((BeanImage)holder.data).tag;

        if (content == null)
        {
            // A new Content is passed through ObjectUtils.inflaterNullField and then stored in the
            // tag. Later commits for the same image reuse it and skip this branch.
            content = new WorkInfo.Content();
            ObjectUtils.inflaterNullField(content);
            ((BeanImage)holder.data).tag = content;
        }

        content.text_content = desc;
        content.text_alignment = align.getIndex();

        // The holder gets the very object that was just edited, so it draws the committed text and
        // alignment.
        holder.updateText(content);
    }
}
