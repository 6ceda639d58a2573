/*
 * Carries one WorkInfo as a WorkEditorActivity$Parcel. The constructor stores the reference
 * exactly as given, so the caller's object is shared rather than duplicated, and a null work is
 * kept as null.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.bean.WorkInfo;

public final class WorkEditorActivity$2 implements WorkEditorActivity$Parcel
{
    // region variables ............................................................................

    public final WorkInfo work;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$2(WorkInfo work)
    {
        this.work = work;
    }

    // endregion constructor *******************************************************************
}
