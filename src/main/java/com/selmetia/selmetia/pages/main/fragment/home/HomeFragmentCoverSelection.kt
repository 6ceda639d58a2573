/*
 * Carries the clicked banner position and the user info from the banner listener to the photo
 * viewer dialog.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import com.selmetia.selmetia.api.bean.UserInfo

class HomeFragmentCoverSelection(
    val position: Int,
    val details: UserInfo
)
