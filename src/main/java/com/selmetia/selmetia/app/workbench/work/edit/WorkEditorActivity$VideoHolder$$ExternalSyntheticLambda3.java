package com.selmetia.selmetia.app.workbench.work.edit;

import android.view.View;

/**
 * Click listener that keeps no holder; both handlers receive only the clicked view.
 */
public final class WorkEditorActivity$VideoHolder$$ExternalSyntheticLambda3 implements View.OnClickListener
{
    // region variables ............................................................................

    public final byte action;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$VideoHolder$$ExternalSyntheticLambda3(byte action)
    {
        this.action = action;
    }

    // endregion constructor *******************************************************************

    // action selects which click handler runs
    @Override
    public final void onClick(View v)
    {
        // 0 runs the first handler; any other value runs the second.
        switch (action)
        {
            case 0:
                WorkEditorActivity.VideoHolder.$r8$lambda$6KM6W2MsVqox04tNISJU4ZAej6A(v);
                return;
            default:
                WorkEditorActivity.VideoHolder.$r8$lambda$Zdz5UbW9SBSsoly1ipMEDJOHY34(v);
                return;
        }
    }
}
