/*
 * Parcel for the dialog that edits the header description. It opens with the given text and
 * alignment. On commit it writes the text and the alignment index into the activity's shared
 * mDescription, redraws the header from it, and then records the chosen template id if there is
 * one.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorTextEditorDialog;

public final class WorkEditorActivity$HeadHolder$2 extends WorkEditorTextEditorDialog.Parcel
{
    // region variables ............................................................................

    public final WorkEditorActivity.HeadHolder holder;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$HeadHolder$2(WorkEditorActivity.HeadHolder holder, String initContent, WorkEditorTextEditorDialog.ALIGN defaultAlign)
    {
        super(initContent, "添加文字描述", defaultAlign);
        this.holder = holder;
    }

    // endregion constructor *******************************************************************

    @Override
    public final void onCommit(String desc, Integer templateId, WorkEditorTextEditorDialog.ALIGN align)
    {
        // This is the same object as holder.this$0.mDescription, so the two writes below are
        // already in place when updateDescriptionUI reads it.
        final WorkInfo.Content content = holder.this$0.mDescription;
        content.text_content = desc;
        content.text_alignment = align.getIndex();


        holder.updateDescriptionUI(holder.this$0.mDescription);

        // A null templateId leaves the earlier mWork.text_temp_id unchanged.
        if (templateId != null)
        {
            holder.this$0.mWork.text_temp_id = templateId;
        }
    }
}
