/*
 * Receives a list of exchange logs from an API call and fills the owning fragment's adapter with
 * it. An empty list becomes a single empty-text row, so the list shows one placeholder row instead
 * of none.
 */
package com.selmetia.selmetia.app.workbench.score;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder$EmptyText;

import java.util.List;

public final class ExchangeLogsObserver extends APIObserver {
    private final ScoreDetailsApplyFragment outerFragment;

    /**
     * Keeps the fragment so onSuccess can reach its mAdapter, which initBaseData must already have
     * created before a result arrives.
     */
    public ExchangeLogsObserver(ScoreDetailsApplyFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        List<Score.ExchangeLog> typeList = (List<Score.ExchangeLog>) data;

        if (typeList.isEmpty()) {
            // 空显示
            outerFragment.mAdapter.clear().add(CommonEmptyTextHolder.class, new CommonEmptyTextHolder$EmptyText("暂无记录", ""));
        } else {
            outerFragment.mAdapter.clear().add(typeList, ScoreDetailsApplyFragment.ExchangeLogHolder.class);
        }
    }
}
