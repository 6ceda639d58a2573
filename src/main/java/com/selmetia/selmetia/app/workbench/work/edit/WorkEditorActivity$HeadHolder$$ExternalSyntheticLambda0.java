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
        // Actions 0 to 3 each map to one handler. Any other value, negatives included, runs the
        // last handler, so an unlisted action still fires something.
        switch (action)
        {
            case 0:
                WorkEditorActivity.HeadHolder.$r8$lambda$GkkRrPS0nNp21XwQyo1t_dLU_Rg(headHolder, v);
                // Each case returns at once, so exactly one handler runs per click.
                return;
            case 1:
                WorkEditorActivity.HeadHolder.$r8$lambda$AZg2fmvy4wh3yU8EoZkCaU0OT8I(headHolder, v);
                return;
            case 2:
                WorkEditorActivity.HeadHolder.$r8$lambda$7K3DIcB4EPm_isEeMBgKr9EXhKc(headHolder, v);
                return;
            case 3:
                WorkEditorActivity.HeadHolder.$r8$lambda$TEGbP9_W8F4r_mm6labfZjBbTlU(headHolder, v);
                return;
            default:
                WorkEditorActivity.HeadHolder.$r8$lambda$sm7sBWBurnGro_uXVNM5wpKmAx4(headHolder, v);
                return;
        }
    }
}
