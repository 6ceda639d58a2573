package com.selmetia.selmetia.pages.series.center;

/**
 * Click action of the filter panel's "编辑分类" row: it closes the filter panel.
 */
public final /* synthetic */ class SeriesManageActivity$$ExternalSyntheticLambda9 implements Runnable {
    public final /* synthetic */ SeriesManageActivity f$0;

    public /* synthetic */ SeriesManageActivity$$ExternalSyntheticLambda9(SeriesManageActivity activity) {
        this.f$0 = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        f$0.mFilterDialog.closeFilterView();
    }
}
