package com.selmetia.selmetia.app.workbench.work.edit;

/**
 * Runnable that runs one of two image-holder tasks, chosen by action.
 */
public final class WorkEditorActivity$ImageHolder$$ExternalSyntheticLambda0 implements Runnable
{
    // region variables ............................................................................

    public final byte                           action;
    public final WorkEditorActivity.ImageHolder imageHolder;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$ImageHolder$$ExternalSyntheticLambda0(WorkEditorActivity.ImageHolder imageHolder, byte action)
    {
        this.action = action;
        this.imageHolder = imageHolder;
    }

    // endregion constructor *******************************************************************

    // action selects which task of the image holder runs
    @Override
    public final void run()
    {
        // Only 0 selects the first task; every other value runs the second.
        switch (action)
        {
            case 0:
                // the auto-height callback, which posts the relayout
                imageHolder.postItemLayout();
                return;
            default:
                imageHolder.requestItemLayout();
                return;
        }
    }
}
