package com.selmetia.selmetia.base.js

import com.selmetia.selmetia.pages.user.info.UserInfoCoverActivity
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import java.util.ArrayList

/**
 * The covers editor opened where nothing waits for its answer, as in AJumpJSInterface's
 * jumpToUserCover; kind tells the openers apart (1: the home tab's cover viewer, which reloads the
 * profile when it resumes). The committed covers are already saved, so a commit does nothing here.
 */
class AJumpJSInterfaceParcel(val kind: Int) : UserInfoCoverActivity.Parcel() {
    override fun onCommitted(covers: ArrayList<BeanImage>) {
    }
}
