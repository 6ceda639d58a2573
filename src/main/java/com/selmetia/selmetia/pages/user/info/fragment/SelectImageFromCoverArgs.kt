package com.selmetia.selmetia.pages.user.info.fragment

internal class SelectImageFromCoverArgs(
    val fragment: UserInfoCoverFragment,
    val limitMax: Int,
)
