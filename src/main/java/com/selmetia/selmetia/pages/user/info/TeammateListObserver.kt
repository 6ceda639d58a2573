/*
 * Replaces the activity's teammates with the fetched list and refills the adapter inside a
 * transaction, handing over a comparator that decides which old and new rows match.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter

class TeammateListObserver(private val outer: UserInfoActivity) : APIObserver<Any>() {
    override fun onSuccess(result: Any?) {
        val list = result as List<User.Teammate>

        with(outer) {
            mTeamAdapter!!.beginTransaction()
            // Keeps a mutable copy because the drag callback reorders mTeammateList in place.
            mTeammateList = list.toMutableList()
            mTeamAdapter!!.clear().add(mTeammateList, UserInfoActivity.TeammateHolder::class.java)
            mTeamAdapter!!.commitTransaction(object : CommonRecyclerAdapter.DifferenceComparator<Any>(UserInfoActivity.TeammateHolder::class.java) {
                // Two teammates count as the same item only when id, name, job, description and
                // avatar URL all match, so changing any one of these fields makes the row differ.
                override fun areItemsTheSame(item1: Any?, item2: Any?): Boolean {
                    val teammate1 = item1 as User.Teammate
                    val teammate2 = item2 as User.Teammate
                    return teammate1.avatar_url == teammate2.avatar_url &&
                            teammate1.job == teammate2.job &&
                            teammate1.description == teammate2.description &&
                            teammate1.name == teammate2.name &&
                            teammate1.id == teammate2.id
                }
            })
        }
    }
}
