/*
 * Pairs the editor activity with the WorkInfo that ObjectUtils.copy returns for the given source,
 * rather than with the source reference itself.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.bean.WorkInfo;

import component.utilities.reflect.ObjectUtils;

public final class WorkEditorActivity$9
{
    // region variables ............................................................................

    public final WorkEditorActivity activity;

    /**
     * This holds the result of ObjectUtils.copy cast to WorkInfo. A result of any other type fails
     * that cast with a ClassCastException inside the constructor.
     */
    public final WorkInfo           work;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$9(WorkEditorActivity activity, WorkInfo source)
    {
        this.activity = activity;
        // keeps a copy of the given work
        this.work = (WorkInfo) ObjectUtils.copy(source);
    }

    // endregion constructor *******************************************************************
}
