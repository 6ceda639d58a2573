package com.selmetia.selmetia.app.workbench.work.edit;

import android.view.View;

/**
 * A single listener class serves several header clicks, and action picks the handler.
 */
public final class WorkEditorActivity$HeadHolder$$ExternalSyntheticLambda0 implements View.OnClickListener
{
    // region variables ............................................................................

    public final byte                          action;
    public final WorkEditorActivity.HeadHolder headHolder;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$HeadHolder$$ExternalSyntheticLambda0(WorkEditorActivity.HeadHolder headHolder, byte action)
    {
        this.action = action;
        this.headHolder = headHolder;
    }

    // endregion constructor *******************************************************************

    // action selects which click handler of the header runs
    @Override
    public final void onClick(View v)
    {
        // In the order the header binds them: 0 clear, 1 change cover, 2 description, 3 empty
        // placeholder (both edit the description), then automatic description.
        // Actions 0 to 3 each map to one handler. Any other value, negatives included, runs the
        // last handler, so an unlisted action still fires something.
        switch (action)
        {
            case 0:
                headHolder.clearDesc();
                // Each case returns at once, so exactly one handler runs per click.
                return;
            case 1:
                headHolder.changeCover();
                return;
            case 2:
                headHolder.editDesc();
                return;
            case 3:
                headHolder.editDesc();
                return;
            default:
                headHolder.onAutoClick();
                return;
        }
    }
}
