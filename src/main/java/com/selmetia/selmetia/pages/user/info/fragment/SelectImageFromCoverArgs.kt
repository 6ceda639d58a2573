/*
 * Pairs a cover fragment with a maximum count, carried together as one argument value.
 */
package com.selmetia.selmetia.pages.user.info.fragment

class SelectImageFromCoverArgs(
    val fragment: UserInfoCoverFragment,
    val limitMax: Int,
)
