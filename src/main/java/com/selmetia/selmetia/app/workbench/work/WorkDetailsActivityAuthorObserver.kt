/*
 * Handles the list of team members related to the work, then starts the next load step: on success
 * it may append an author-list row, and on completion it requests the work's evaluations for
 * WorkDetailsActivityEvaluationObserver.
 */
package com.selmetia.selmetia.app.workbench.work

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Evaluation
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import io.reactivex.android.schedulers.AndroidSchedulers

class WorkDetailsActivityAuthorObserver(val activity: WorkDetailsActivity) : SelmeTiaActivity.ActivityObserver<List<*>>(activity) {
    override fun onSuccess(data: List<*>) = with(Session.sSession.userInfo) {
        // The author row is added only for users whose VIP type is custom or team, and only when
        // the list has at least one entry.
        if (this.vipLevel().vipType.isCustomOrTeam && data.isNotEmpty())
            activity.mAdapter.addItem(WorkDetailsActivity.AuthorListHolder::class.java, data)
    }

    override fun onComplete(f: Boolean) {
        // The flag argument is not read; issuing the evaluation request here keeps those rows
        // after the member rows.
        API.ask(Evaluation::class.java).work(activity.mWorkId).observeOn(AndroidSchedulers.mainThread()).subscribe(WorkDetailsActivityEvaluationObserver(activity))
    }
}
