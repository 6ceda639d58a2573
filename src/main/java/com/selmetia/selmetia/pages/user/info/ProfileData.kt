/*
 * Carries edited profile fields together with the screen they came from: the home-fragment
 * constructor sets withUpdate true and classId 1, and the user-info constructor sets withUpdate
 * false and classId 0.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

class ProfileData(
        var avatar: BeanImage?, var name: String?, var location: String?,
        var detail_address: String?,
        var locate_address: String?, var lng: Double, var lat: Double, var slogan: String?, var desc: String?,
        val withUpdate: Boolean
) {
    /**
     * Only the secondary constructors set this, so building through the primary constructor leaves
     * classId 0 and outer null.
     */
    private var classId: Byte = 0
    private var outer: Any? = null

    /**
     * The fragment goes into outer; the second argument order differs from the activity
     * constructor, which takes the caller first.
     */
    constructor(
            bean: BeanImage?, fragment: HomeFragment, name: String?, location: String?,
            detailAddress: String?,
            localAddress: String?, lng: Double, lat: Double, slogan: String?, description: String?
    ) : this(bean, name, location, detailAddress, localAddress, lng, lat, slogan, description, true) {
        classId = 1
        outer = fragment
    }

    constructor(
            activity: UserInfoActivity, bean: BeanImage?, name: String?, location: String?,
            detailAddress: String?,
            localAddress: String?, lng: Double, lat: Double, slogan: String?, description: String?
    ) : this(bean, name, location, detailAddress, localAddress, lng, lat, slogan, description, false) {
        classId = 0
        outer = activity
    }
}
