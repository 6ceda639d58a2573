package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class WorkEditorActivity$18$$ExternalSyntheticLambda0 implements Function0 {
    public final /* synthetic */ WorkEditorActivity$18 f$0;
    public final /* synthetic */ List f$1;
    public final /* synthetic */ BeanImage f$2;
    public final /* synthetic */ BeanImage f$3;
    public final /* synthetic */ List f$4;

    public /* synthetic */ WorkEditorActivity$18$$ExternalSyntheticLambda0(WorkEditorActivity$18 workEditorActivity$18, List list, BeanImage beanImage, BeanImage beanImage2, List list2) {
        this.f$0 = workEditorActivity$18;
        this.f$1 = list;
        this.f$2 = beanImage;
        this.f$3 = beanImage2;
        this.f$4 = list2;
    }

    /**
     * Applies the collator result to the editor.
     */
    @Override
    public final Object invoke() {
        WorkEditorActivity$18 workEditorActivity$18 = this.f$0;
        List list = this.f$1;
        BeanImage beanImage = this.f$2;
        BeanImage beanImage2 = this.f$3;
        List list2 = this.f$4;
        WorkEditorActivity workEditorActivity = workEditorActivity$18.this$0;
        // All four fields are set before updateRecycler, so the refresh shows the new videos,
        // cover and images together.
        workEditorActivity.mWork.videos = list;
        workEditorActivity.mCoverCrop = beanImage;
        workEditorActivity.mCover = beanImage2;
        workEditorActivity.mImages = list2;
        workEditorActivity.updateRecycler();
        return Unit.INSTANCE;
    }
}
