/*
 * Configures the image picker for adding images to the series editor. It caps the selection
 * through limit and checks each picked image by its side ratio. On commit it totals the picked
 * files' sizes, passes that total to a BuiltinImageUploadGuard bound to the enclosing
 * SeriesEditorActivity, and then starts the guard. selected hands back the activity's mImages
 * field itself, not a copy.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.tools.image.ImageFileTool;
import androidx.core.view.NestedScrollingParentHelper;

import com.blankj.utilcode.util.Utils;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.CharsKt;

import org.dranetix.openid.a;

public final class SeriesEditorActivity$AddImageHolder$1 extends CommonImageSelectorActivity.Parcel {
    public final SeriesEditorActivity.AddImageHolder this$1;

    public SeriesEditorActivity$AddImageHolder$1(SeriesEditorActivity.AddImageHolder addImageHolder) {
        this.this$1 = addImageHolder;
    }

    @Override
    public final int limit() {
        return 81;
    }

    @Override
    public final boolean onSelected(BeanImage beanImage) {
        // Only images with a URI are measured; any other image is accepted without a ratio check.
        if (beanImage.hasUri()) {
            ImageFileTool.Size localSize = beanImage.getLocalSize();
            int width = localSize.getWidth();
            int height = localSize.getHeight();
            // Reject images whose side ratio exceeds 1:8 (integer ratio)
            if (width / height > 8 || height / width > 8) {
                a.showWarn("\u957f\u56fe\u6bd4\u4f8b\u4e0d\u5f97\u8d85\u8fc71:8");
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onCommit(ArrayList arrayList) {
        // This is the running total of file sizes. Images without a URI add nothing, so an empty
        // list gives 0 and the guard still runs.
        Long valueOf = 0L;
        Iterator<BeanImage> it = arrayList.iterator();
        while (true) {
            Long l = valueOf;
            if (!it.hasNext()) {
                SeriesEditorActivity seriesEditorActivity = this.this$1.this$0;
                BuiltinImageUploadGuard builtinImageUploadGuard = new BuiltinImageUploadGuard(seriesEditorActivity);
                builtinImageUploadGuard.requireBaseCheckWithSize(l.longValue());
                // The guard starts only after the whole list has been summed, and the lambda
                // receives the same list.
                builtinImageUploadGuard.runFrom(0, new SeriesEditorActivity$AddImageHolder$1$$ExternalSyntheticLambda0(this, arrayList, (byte) 0));
                return;
            }
            BeanImage next = it.next();
            if (next.hasUri()) {
                valueOf = Long.valueOf(CharsKt.getFileSizeFromUri(Utils.getApp(), next.uri) + l.longValue());
            } else {
                valueOf = l;
            }
        }
    }

    @Override
    public final List selected() {
        return this.this$1.this$0.mImages;
    }
}
