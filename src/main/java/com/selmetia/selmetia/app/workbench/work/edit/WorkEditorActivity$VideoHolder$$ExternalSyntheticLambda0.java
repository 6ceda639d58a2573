package com.selmetia.selmetia.app.workbench.work.edit;

import kotlin.jvm.functions.Function0;

/**
 * A single Function0 class stands in for several suppliers of the video holder.
 */
public final class WorkEditorActivity$VideoHolder$$ExternalSyntheticLambda0 implements Function0
{
    // region variable .............................................................................

    public final byte                           action;
    public final WorkEditorActivity.VideoHolder videoHolder;

    // endregion variable **********************************************************************

    // region contructor ...........................................................................

    public WorkEditorActivity$VideoHolder$$ExternalSyntheticLambda0(WorkEditorActivity.VideoHolder videoHolder, byte action)
    {
        this.action = action;
        this.videoHolder = videoHolder;
    }

    // endregion constructor *******************************************************************

    // action selects which supplier of the holder runs
    @Override
    public final Object invoke()
    {
        // Actions 0 to 3 each select one supplier, and any other value falls to the last. Whatever
        // the supplier returns is passed straight back.
        switch (action)
        {
            case 0:
                return WorkEditorActivity.VideoHolder.$r8$lambda$3G1TnRQ0fQ3wglBgmWxehsuAE2Y(videoHolder);
            case 1:
                return WorkEditorActivity.VideoHolder.$r8$lambda$MLkLU2CKJgTn5qrrfX9ENBLQWpA(videoHolder);
            case 2:
                return WorkEditorActivity.VideoHolder.$r8$lambda$ocmHsowjgEeYpcpGILdiAn2tXZU(videoHolder);
            case 3:
                return WorkEditorActivity.VideoHolder.$r8$lambda$7N6hGBtfHAWAwLkbjnbekiCKBqE(videoHolder);
            default:
                return WorkEditorActivity.VideoHolder.$r8$lambda$V_jTrbX93Q0kxuyFxuzt9Bi4mLA(videoHolder);
        }
    }
}
