package com.selmetia.selmetia.app.workbench.work.edit;

import android.view.View;

import org.dranetix.openid.a;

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
                // link and channel videos can't be previewed before saving
                a.show("请保存后预览");
                return;
            default:
                a.show("请保存后预览");
                return;
        }
    }
}
