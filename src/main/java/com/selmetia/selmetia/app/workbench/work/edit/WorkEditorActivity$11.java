/*
 * Holds a snapshot of a work's editing state: a cover image, a description, whether text is
 * present, and a copy of the work taken at construction.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import component.utilities.reflect.ObjectUtils;

public final class WorkEditorActivity$11 {
    public final BeanImage cover;
    public final String description;
    /**
     * hasText and description are stored as given, not derived from the work.
     */
    public final boolean hasText;
    public final WorkInfo work;
    public final /* synthetic */ WorkEditorActivity this$0;

    public WorkEditorActivity$11(WorkEditorActivity workEditorActivity, BeanImage beanImage, WorkInfo workInfo, String description, boolean hasText) {
        this.this$0 = workEditorActivity;
        this.cover = beanImage;
        this.description = description;
        this.hasText = hasText;
        // Keep a copy so later edits don't change this snapshot
        this.work = (WorkInfo) ObjectUtils.copy(workInfo);
    }
}
