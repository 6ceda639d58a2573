package com.selmetia.selmetia.pages.main.fragment.message

import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Selmetia

/**
 * Passed to Session.updateUserInfo with the message index just loaded; once the user info is
 * fresh, the message tab draws the counters.
 */
class MessageFragmentRefreshUiCallback(
    val fragment: MessageFragment,
    val data: Selmetia.MessageIndexData
) : APIObserver<UserInfo>() {

    override fun onSuccess(result: UserInfo) {
        fragment.refreshUi(data)
    }
}
