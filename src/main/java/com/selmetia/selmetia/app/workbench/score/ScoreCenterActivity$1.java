/*
 * Receives the exchange-application list at the end of the score center's request chain and turns
 * it into the pending badge on mTvRequestCount.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.view.View;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Score;

import java.util.List;

public final class ScoreCenterActivity$1 extends APIObserver {
    public final ScoreCenterActivity activity;

    public ScoreCenterActivity$1(ScoreCenterActivity scoreCenterActivity) {
        this.activity = scoreCenterActivity;
    }

    @Override // com.selmetia.selmetia.api.observer.APIObserver
    public final void onSuccess(Object result) {
        // Only entries with state 0 are counted. For example, states 0, 1, 0 give a count of 2, so
        // the badge shows with the text 2.
        int pendingCount = 0;
        for (Score.ApplyInfo applyInfo : (List<Score.ApplyInfo>) result) {
            if (applyInfo.state == 0) {
                pendingCount++;
            }
        }
        ScoreCenterActivity scoreCenterActivity = this.activity;
        // The badge is hidden when the count is zero, including for an empty list.
        scoreCenterActivity.mTvRequestCount.setVisibility(pendingCount > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so it stays current for the next refresh.
        scoreCenterActivity.mTvRequestCount.setText(String.valueOf(pendingCount));
    }
}
