package com.selmetia.selmetia.app.workbench.work.edit;

import kotlin.jvm.functions.Function0;

/**
 * A single Function0 class stands in for several suppliers of the video-add holder.
 */
public final class WorkEditorActivity$VideoAddHolder$$ExternalSyntheticLambda0 implements Function0
{
    // region variable .............................................................................

    public final byte                              action;
    public final WorkEditorActivity.VideoAddHolder videoAddHolder;

    // endregion variable **********************************************************************

    // region contructor ...........................................................................

    public WorkEditorActivity$VideoAddHolder$$ExternalSyntheticLambda0(WorkEditorActivity.VideoAddHolder videoAddHolder, byte action)
    {
        this.action = action;
        this.videoAddHolder = videoAddHolder;
    }

    // endregion constructor *******************************************************************

    // action selects which supplier of the holder runs
    @Override
    public final Object invoke()
    {
        // Actions 0 to 3 each select one supplier, and any other value falls to the last. The
        // supplier's result is returned unchanged.
        switch (action)
        {
            case 0:
                return WorkEditorActivity.VideoAddHolder.$r8$lambda$8gwISukqTb5I5rgVy5_abQyegHw(videoAddHolder);
            case 1:
                return WorkEditorActivity.VideoAddHolder.$r8$lambda$Kg3aeoPue_U46H9_nGCxW6zHWBI(videoAddHolder);
            case 2:
                return WorkEditorActivity.VideoAddHolder.$r8$lambda$tizStUx41GCz8_JAxQi6H7KOW5Q(videoAddHolder);
            case 3:
                return WorkEditorActivity.VideoAddHolder.$r8$lambda$6Wdr8UBoGXIXfBwq6GbjnvqUVF4(videoAddHolder);
            default:
                return WorkEditorActivity.VideoAddHolder.$r8$lambda$jVAL3I4BhmJ74zk1YRhnM5rcQZQ(videoAddHolder);
        }
    }
}
