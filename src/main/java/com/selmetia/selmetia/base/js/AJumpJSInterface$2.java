package com.selmetia.selmetia.base.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selmetia.selmetia.app.workbench.marketing.PosterEditorAfterSelectActivity$6;
import com.selmetia.selmetia.app.workbench.marketing.poster.IPosterEditAble;
import com.yalantis.ucrop.UCrop;

import component.ui.app.activity.delegate.IStartForResultListener;

/**
 * Receives the result of a started screen. classId 1: the crop of a poster image, owner is the
 * PosterEditorAfterSelectActivity$6 that started it; the cropped image replaces the one in its view.
 */
public final class AJumpJSInterface$2 implements IStartForResultListener {
    public final Object owner;
    public final byte classId;

    public AJumpJSInterface$2(Object owner, byte classId) {
        this.owner = owner;
        this.classId = classId;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // A cancelled crop or a missing result leaves the image as it was.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri output = UCrop.getOutput(data);
        if (output != null) {
            // changeData saves the path under the view's key and shows the image.
            ((IPosterEditAble) ((PosterEditorAfterSelectActivity$6) owner).view).changeData(output.toString());
        }
    }
}
