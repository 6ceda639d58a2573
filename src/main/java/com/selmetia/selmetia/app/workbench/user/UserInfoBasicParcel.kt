package com.selmetia.selmetia.app.workbench.user

/**
 * What the basic-info screen hands to its editors: the screen itself (owner, also read as
 * activity) and, for the area search, the location that its search starts from.
 */
open class UserInfoBasicParcel(@JvmField val owner: UserInfoBasicActivity, @JvmField var location: String = "") {
    val activity: UserInfoBasicActivity get() = owner
}
