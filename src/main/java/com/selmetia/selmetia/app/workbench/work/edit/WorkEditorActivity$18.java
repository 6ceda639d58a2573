/*
 * Sets up the image collator for an existing work, opened with the editor's current covers, images
 * and videos. On commit it totals the size of the images that still point at a local URI and
 * passes that total to an upload guard. It then has the guard run the step that copies the
 * committed result back into the editor.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.blankj.utilcode.util.Utils;
import com.selmetia.selmetia.app.common.WorkImageCollatorActivity;
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.CharsKt;

public final class WorkEditorActivity$18 extends WorkImageCollatorActivity.Parcel {
    public final /* synthetic */ WorkEditorActivity this$0;

    public WorkEditorActivity$18(WorkEditorActivity workEditorActivity, BeanImage coverCrop, BeanImage cover, List images, List videos) {
        super(coverCrop, cover, images, videos);
        this.this$0 = workEditorActivity;
    }

    @Override
    public final void onCommit(BeanImage coverCrop, BeanImage cover, ArrayList images, List videos) {
        long localImagesSize = 0;
        // Images without a URI add nothing, so two local images of 2 MB and 3 MB plus one image
        // without a URI give a total of 5 MB.
        if (!images.isEmpty()) {
            for (BeanImage image : (ArrayList<BeanImage>) images) {
                if (image.hasUri()) {
                    localImagesSize += CharsKt.getFileSizeFromUri(Utils.getApp(), image.uri);
                }
            }
        }
        BuiltinImageUploadGuard builtinImageUploadGuard = new BuiltinImageUploadGuard(this.this$0);
        builtinImageUploadGuard.requireBaseCheckWithSize(localImagesSize);
        builtinImageUploadGuard.runFrom(0, new WorkEditorActivity$18$$ExternalSyntheticLambda0(this, videos, coverCrop, cover, images));
    }
}
