/*
 * Handles the result of a description-template request for the editor activity. A non-empty list
 * gives one template, chosen at random. That template's content goes into mDescription and its id
 * into mWork.text_temp_id, and then adapter item 0 is redrawn. An empty list leaves everything
 * unchanged.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.server.Work;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import java.util.List;

public final class WorkEditorActivity$4 extends SelmeTiaActivity.ActivityObserver
{
    // region variables ............................................................................

    public final WorkEditorActivity activity;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$4(WorkEditorActivity activity)
    {
        super(activity, (byte) 0);
        this.activity = activity;
    }

    // endregion constructor *******************************************************************

    // picks a random description template and shows it in the header
    @Override
    public final void onSuccess(Object result)
    {
        final List data = (List) result;

        if (!data.isEmpty())
        {
            // Math.random() is in [0, 1), so the index is always from 0 to size - 1. For example,
            // with a size of 3 and a random value of 0.7, the product is 2.1, which truncates to
            // index 2.
            final int index = (int)(Math.random() * data.size());
            activity.mDescription.text_content = ((Work.WorkDescTemplate) data.get(index)).content;
            // The id is read from the same element as the content, so the text and template id set
            // here always belong together.
            activity.mWork.text_temp_id = ((Work.WorkDescTemplate) data.get(index)).id;
            activity.mAdapter.notifyItemChanged(0);
        }
    }
}
