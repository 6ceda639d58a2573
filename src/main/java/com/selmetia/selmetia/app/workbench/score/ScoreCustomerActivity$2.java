/*
 * Fills the customer list once a search result arrives. An empty list adds a single
 * CommonEmpty4Holder row that carries a ScoreRequestEmptyHolder with type 1. Otherwise one
 * RecordHolder row per record is appended.
 */
package com.selmetia.selmetia.app.workbench.score;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty4Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter;

import java.util.List;

public final class ScoreCustomerActivity$2 extends APIObserver {
    public final ScoreCustomerActivity activity;

    public ScoreCustomerActivity$2(ScoreCustomerActivity scoreCustomerActivity) {
        this.activity = scoreCustomerActivity;
    }

    @Override // com.selmetia.selmetia.api.observer.APIObserver
    public final void onSuccess(Object data) {
        List list = (List) data;
        CommonLoadingRecyclerAdapter adapter = this.activity.mAdapter;
        if (list.isEmpty()) {
            adapter.addItem(CommonEmpty4Holder.class, new ScoreRequestEmptyHolder(this, (byte) 1));
        } else {
            // Rows are appended, so the clear(true) in getCustomerList is what stops one search's
            // results from stacking on the last.
            adapter.addItems(list, ScoreCustomerActivity.RecordHolder.class);
        }
    }
}
