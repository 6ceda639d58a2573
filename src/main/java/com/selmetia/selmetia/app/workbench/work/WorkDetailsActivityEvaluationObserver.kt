/*
 * Appends the evaluation section to the work page: a head row, then rows for each visible
 * evaluation, or an empty-state row. On completion it adds the about-user row, which ends the
 * chain started by WorkDetailsActivityCoverRunnable.
 */
package com.selmetia.selmetia.app.workbench.work

import com.selmetia.selmetia.api.server.Evaluation
import com.selmetia.selmetia.base.activity.SelmeTiaActivity

class WorkDetailsActivityEvaluationObserver(val activity: WorkDetailsActivity) : SelmeTiaActivity.ActivityObserver<List<*>?>(activity) {
    override fun onSuccess(it: List<*>?) {
        // A null or empty list goes to the outer else branch, which shows the head without a count
        // and an empty row with 0.
        if (it != null && it.isNotEmpty()) {
            val lives = ArrayList<Evaluation.Work>()
            it.forEach {
                // Only entries with is_hide 0 are kept, and each element is cast to
                // Evaluation.Work.
                if ((it as Evaluation.Work).is_hide == 0) lives.add(it) }
            if (lives.size > 0) {
                // The head gets the visible count; for example, 5 received with 2 hidden gives 3.
                activity.mAdapter.addItem(WorkDetailsActivity.EvaluateHeadHolder::class.java, lives.size)
                lives.forEach {
                    activity.mAdapter.addItem(WorkDetailsActivity.EvaluateItemHolder::class.java, it)
                    if (it.replies != null && it.replies.isNotEmpty())
                        // Only the first reply of each evaluation gets a row.
                        activity.mAdapter.addItem(WorkDetailsActivity.EvaluateRepliesHolder::class.java, it.replies[0])
                    activity.mAdapter.addItem(WorkDetailsActivity.EvaluateDividerHolder::class.java, null)
                }
            } else {
                activity.mAdapter.addItem(WorkDetailsActivity.EvaluateHeadHolder::class.java, null)
                // When every entry is hidden, the empty row gets the total received count, not 0.
                activity.mAdapter.addItem(WorkDetailsActivity.EvaluateEmptyHolder::class.java, it.size)
            }
        } else {
            activity.mAdapter.addItem(WorkDetailsActivity.EvaluateHeadHolder::class.java, null)
            activity.mAdapter.addItem(WorkDetailsActivity.EvaluateEmptyHolder::class.java, 0)
        }
    }

    override fun onComplete(f: Boolean) {
        activity.mAdapter.addItem(WorkDetailsActivity.AboutUserHolder::class.java, activity.mWorkDetails)
    }
}
