/*
 * A Function0 that forwards invoke to one of five no-argument methods of a VideoAddHolder and
 * returns that method's result unchanged. The method is chosen by the action byte fixed at
 * construction.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import kotlin.jvm.functions.Function0;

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
        // Actions 0 to 3 each select one method. Any other value, including negative ones, falls
        // through to selectAddedLocalVideo instead of failing. For example, action 2 calls
        // onVideoAddByLocal and action 7 calls selectAddedLocalVideo.
        switch (action)
        {
            case 0:
                // in the order of the add flow
                return videoAddHolder.showAddVideoContent();
            case 1:
                return videoAddHolder.onVideoAddByLink();
            case 2:
                return videoAddHolder.onVideoAddByLocal();
            case 3:
                return videoAddHolder.linkFromAdd();
            default:
                return videoAddHolder.selectAddedLocalVideo();
        }
    }
}
