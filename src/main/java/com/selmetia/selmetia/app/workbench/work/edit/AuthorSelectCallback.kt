package com.selmetia.selmetia.app.workbench.work.edit

import com.selmetia.selmetia.api.server.User

/**
 * Author choice on the privacy step of a work being created: the chosen teammates replace the
 * work's member list and the author row is redrawn. The list is sent with the work when it is
 * committed, so nothing is requested here.
 */
class AuthorSelectCallback(private val fragment: WorkEditorPrivacyFragment) : `WorkAuthorListActivity$Parcel` {

    override fun getSelectedList(): MutableList<User.Teammate> = fragment.mWork.member_list

    override fun onCommit(teammates: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        val list = teammates as ArrayList<User.Teammate>
        fragment.mWork.member_list.clear()
        fragment.mWork.member_list.addAll(list)
        fragment.loadAuthor()
    }
}
