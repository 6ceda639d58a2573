/*
 * A Function1 that hands a picked BeanVideo to an upload method and returns that method's result.
 * It serves both video holders: action 0 treats the stored holder as a VideoHolder and calls
 * uploadVideo, and any other action treats it as a VideoAddHolder and calls uploadAddedVideo.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo;

import kotlin.jvm.functions.Function1;

public final class WorkEditorActivity$VideoHolder$$ExternalSyntheticLambda8 implements Function1
{
    // region variable .............................................................................

    public final byte                         action;
    /**
     * The field is typed as the common CommonRecyclerAdapter.Holder so either holder fits. The
     * action byte must match the holder's real type, or the cast in invoke throws a
     * ClassCastException.
     */
    public final CommonRecyclerAdapter.Holder holder;

    // endregion variable **********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$VideoHolder$$ExternalSyntheticLambda8(CommonRecyclerAdapter.Holder holder, byte action)
    {
        this.action = action;
        this.holder = holder;
    }

    // endregion constructor *******************************************************************

    // action selects whether the video or the video-add holder handles the picked video
    @Override
    public final Object invoke(Object data)
    {
        switch (action)
        {
            case 0:
                // data must be a BeanVideo or null, since any other type fails the cast.
                return ((WorkEditorActivity.VideoHolder) holder).uploadVideo((BeanVideo) data);
            default:
                return ((WorkEditorActivity.VideoAddHolder) holder).uploadAddedVideo((BeanVideo) data);
        }
    }
}
