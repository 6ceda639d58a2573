package com.selmetia.selmetia.app.workbench.score;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Score;

import java.util.List;

public final class ScoreCenterActivity$1 extends APIObserver {
    public final ScoreCenterActivity activity;

    public ScoreCenterActivity$1(ScoreCenterActivity scoreCenterActivity) {
        this.activity = scoreCenterActivity;
    }

    @Override // com.selmetia.selmetia.api.observer.APIObserver
    public final void onSuccess(Object obj) {
        int i = 0;
        for (Score.ApplyInfo applyInfo : (List<Score.ApplyInfo>) obj) {
            // Only entries with state 0 are counted.
            if (applyInfo.state == 0) {
                i++;
            }
        }
        ScoreCenterActivity scoreCenterActivity = this.activity;
        // 0 is View.VISIBLE and 8 is View.GONE, so the badge is hidden when the count is zero,
        // including for an empty list.
        scoreCenterActivity.mTvRequestCount.setVisibility(i > 0 ? 0 : 8);
        scoreCenterActivity.mTvRequestCount.setText(String.valueOf(i));
    }
}
