/*
 * Lets the author list screen read and replace the work's members. It hands out the work's member
 * list, and on commit it overwrites that list in place, redraws the authors, then sends the member
 * ids to the server.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import com.selmetia.selmetia.app.workbench.work.edit.`WorkAuthorListActivity$Parcel`
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.workbench.work.edit.WorkAuthorListActivity
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.HashMap

class AuthorSelectCallback(fragment: ModifyWorkFragment) : `WorkAuthorListActivity$Parcel` {
    private val fragment = fragment
    override fun getSelectedList(): MutableList<User.Teammate> = fragment.mWork!!.member_list

    override fun onCommit(teammates: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        val list = teammates as ArrayList<User.Teammate>
        fragment.apply {
            // Clear then addAll mutates the existing list rather than assigning a new one, so
            // anyone still holding it from getSelectedList sees the new members.
            mWork!!.member_list.clear()
            mWork!!.member_list.addAll(list)
            loadAuthor()
            mWork!!.member_list.run {
                // Ids keep list order, so members with ids 7 and 9 send [7, 9]; an empty list
                // sends an empty array.
                val ids = IntArray(size)
                forEachIndexed { index, teammate ->
                    ids[index] = teammate.id
                }
                API.ask(User::class.java)
                    .modifyTeamMembersForWork(HashMap<String, Any>().apply {
                        put("work_id", mWork!!.id)
                        put("team_member_ids", ids)
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TeamPermissionObserver(20))
            }
        }
    }

}
