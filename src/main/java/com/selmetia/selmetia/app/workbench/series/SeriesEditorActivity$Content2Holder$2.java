/*
 * Observer for the template products request: on success it adds the result list to mTempsAdapter
 * with Content2Holder.ProductHolder as the holder type.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.observer.APIObserver;

import java.util.List;

public final class SeriesEditorActivity$Content2Holder$2 extends APIObserver {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$2(SeriesEditorActivity.Content2Holder content2Holder) {
        this.this$1 = content2Holder;
    }

    @Override
    public final void onSuccess(Object o) {
        List list = (List) o;
        this.this$1.mTempsAdapter.add(list, SeriesEditorActivity.Content2Holder.ProductHolder.class);
    }
}
