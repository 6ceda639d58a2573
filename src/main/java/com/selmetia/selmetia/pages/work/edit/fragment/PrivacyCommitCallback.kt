/*
 * Commits a chosen privacy setting. The callback is seeded with the work's current type, and on
 * commit it sends the work id and the type's index to the server, leaving the result to
 * RequestModifyPrivacyObserver.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.pages.work.edit.dialog.WorkPrivacySettingDialog
import java.util.HashMap

class PrivacyCommitCallback(
    private val fragment: ModifyWorkFragment,
    type: WorkPrivacySettingDialog.TYPE
) : WorkPrivacySettingDialog.Parcel() {
    init {
        this.type = type
    }

    override fun onCommitted(type: WorkPrivacySettingDialog.TYPE) {
        fragment.mWork!!.id.let { workId ->
            API.ask(Work::class.java)
                .modify(
                    HashMap<String, Any>().apply {
                        put("id", workId)
                        put("user_set_category", type!!.index)
                    })
                .subscribe(RequestModifyPrivacyObserver(fragment, type))
        }
    }
}
