/*
 * Passes the cover images committed on the cover screen back to the user info activity's
 * updateCovers.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import java.util.ArrayList

class CoverCommitParcel(private val outer: UserInfoActivity) : UserInfoCoverActivity.Parcel() {
    override fun onCommitted(list: ArrayList<BeanImage>) {
        outer.updateCovers(list)
    }
}
