/*
 * Pairs the editor activity with the id of a chosen music entry. Both fields are final and are set
 * once in the constructor.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

public final class WorkEditorActivity$8
{
    // region variables ............................................................................

    public final WorkEditorActivity activity;
    /**
     * This is a boxed Integer, so it can hold null when no id is given, which a primitive int
     * could not do.
     */
    public final Integer            selectedMusicId;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$8(WorkEditorActivity activity, Integer musicId)
    {
        this.activity = activity;
        selectedMusicId = musicId;
    }

    // endregion constructor *******************************************************************
}
