/*
 * A Function0 that forwards invoke to one of five no-argument methods of a VideoHolder and returns
 * that method's result unchanged. The method is chosen by the action byte fixed at construction.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import kotlin.jvm.functions.Function0;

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
        // Actions 0 to 3 each select one method. Any other value, including negative ones, falls
        // through to selectVideoThen. For example, action 1 calls onVideoChangeByLink and action
        // -1 calls selectVideoThen.
        switch (action)
        {
            case 0:
                // in the order of the replace flow
                return videoHolder.showVideoTypeSelector();
            case 1:
                return videoHolder.onVideoChangeByLink();
            case 2:
                return videoHolder.onVideoChangeByLocal();
            case 3:
                return videoHolder.linkTo();
            default:
                return videoHolder.selectVideoThen();
        }
    }
}
