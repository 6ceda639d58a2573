/*
 * Applies the committed result of the image collator to the editor. The committed videos replace
 * the work's videos, and the crop, cover and image list replace the activity's fields. After that,
 * updateRecycler is called. It returns Unit so it can serve as a Kotlin Function0.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class WorkEditorActivity$18$$ExternalSyntheticLambda0 implements Function0 {
    public final /* synthetic */ WorkEditorActivity$18 parcel;
    public final /* synthetic */ List videos;
    public final /* synthetic */ BeanImage coverCrop;
    public final /* synthetic */ BeanImage cover;
    public final /* synthetic */ List images;

    public /* synthetic */ WorkEditorActivity$18$$ExternalSyntheticLambda0(WorkEditorActivity$18 parcel, List videos, BeanImage coverCrop, BeanImage cover, List images) {
        this.parcel = parcel;
        this.videos = videos;
        this.coverCrop = coverCrop;
        this.cover = cover;
        this.images = images;
    }

    @Override
    public final Object invoke() {
        WorkEditorActivity$18 workEditorActivity$18 = this.parcel;
        List list = this.videos;
        BeanImage beanImage = this.coverCrop;
        BeanImage beanImage2 = this.cover;
        List list2 = this.images;
        WorkEditorActivity workEditorActivity = workEditorActivity$18.this$0;
        workEditorActivity.mWork.videos = list;
        workEditorActivity.mCoverCrop = beanImage;
        workEditorActivity.mCover = beanImage2;
        workEditorActivity.mImages = list2;
        // This is called after all four assignments, so the refresh reads the new values and not a
        // mix of old and new.
        workEditorActivity.updateRecycler();
        return Unit.INSTANCE;
    }
}
