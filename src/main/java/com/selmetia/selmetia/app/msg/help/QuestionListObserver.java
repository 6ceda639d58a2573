/*
 * Puts the help questions returned by an API call into the search activity's adapter, replacing
 * whatever was shown before.
 */
package com.selmetia.selmetia.app.msg.help;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Help;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder$Bean;

import java.util.List;

public final class QuestionListObserver extends APIObserver<List<Help.Question>> {
    public final HelpQuestionSearchActivity activity;

    public QuestionListObserver(HelpQuestionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(List<Help.Question> result) {
        // Clearing first makes each response replace the previous results instead of appending to
        // them. An empty list leaves a single placeholder row with a fixed message, and a
        // non-empty list adds one QuestionHolder row per question. A non-null list is expected.
        activity.mAdapter.clear();
        if (result.isEmpty()) {
            activity.mAdapter.add(CommonEmpty2Holder.class,
                    new CommonEmpty2Holder$Bean(null, "没有相关问题，请联系人工客服"));
            return;
        }
        activity.mAdapter.add(result, HelpQuestionSearchActivity.QuestionHolder.class);
    }
}
