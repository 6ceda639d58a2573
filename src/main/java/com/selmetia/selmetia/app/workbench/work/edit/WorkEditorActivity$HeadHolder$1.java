/*
 * Text watcher that copies the header's title field into the activity's mWork.title after each
 * text change.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.text.Editable;

import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher;

public final class WorkEditorActivity$HeadHolder$1 extends CommonAbsTextWatcher
{
    // region variables ............................................................................

    public final WorkEditorActivity.HeadHolder holder;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$HeadHolder$1(WorkEditorActivity.HeadHolder holder)
    {
        this.holder = holder;
    }

    // endregion constructor *******************************************************************

    @Override
    public final void afterTextChanged(Editable s)
    {
        // The new text is read from mEdtTitle rather than from the Editable argument s, and is
        // stored as a String. An empty field therefore stores an empty string, not null.
        holder.this$0.mWork.title = holder.mEdtTitle.getText().toString();
    }
}
