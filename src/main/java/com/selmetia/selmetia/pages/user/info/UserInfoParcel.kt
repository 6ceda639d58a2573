package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

/**
 * One parcel for the profile editors opened from the profile page (UserInfoActivity) and the
 * home tab (HomeFragment): the basic-info editor (avatar, name, location, address, slogan,
 * description), the contact editor (phone and whether it shows) and the Douyin QR dialog.
 * classId tells the owners apart: 0 is UserInfoActivity, 1 HomeFragment.
 */
class UserInfoParcel {

    @JvmField
    val classId: Byte

    /** The page that opened the editor; UserInfoActivity for classId 0, else HomeFragment. */
    @JvmField
    val owner: Any

    @JvmField
    var avatar: BeanImage? = null
    @JvmField
    var name: String = ""
    @JvmField
    var location: String = ""
    @JvmField
    var detail_address: String = ""
    @JvmField
    var locate_address: String = ""
    @JvmField
    var lng: Double = 0.0
    @JvmField
    var lat: Double = 0.0
    @JvmField
    var slogan: String = ""
    @JvmField
    var desc: String = ""

    /** The basic-info editor saves to the server itself when true. */
    @JvmField
    var withUpdate: Boolean = true

    @JvmField
    var phone: String? = null
    @JvmField
    var show: Int = 0

    @JvmField
    var qrcode: BeanImage? = null

    /** Basic info from the profile page. */
    constructor(
        activity: UserInfoActivity, avatar: BeanImage?, name: String?, location: String?,
        detailAddress: String?, locateAddress: String?, lng: Double, lat: Double,
        slogan: String?, desc: String?
    ) {
        classId = 0
        owner = activity
        setBasic(avatar, name, location, detailAddress, locateAddress, lng, lat, slogan, desc)
    }

    /** Basic info from the home tab's location edit. */
    constructor(
        avatar: BeanImage?, fragment: HomeFragment, name: String?, location: String?,
        detailAddress: String?, locateAddress: String?, lng: Double, lat: Double,
        slogan: String?, desc: String?
    ) {
        classId = 1
        owner = fragment
        setBasic(avatar, name, location, detailAddress, locateAddress, lng, lat, slogan, desc)
    }

    /** Contact from the profile page. */
    constructor(activity: UserInfoActivity, phone: String?, show: Int) {
        classId = 0
        owner = activity
        this.phone = phone
        this.show = show
    }

    /** Contact from the home tab. */
    constructor(fragment: HomeFragment, phone: String?, show: Int, classId: Byte) {
        this.classId = classId
        owner = fragment
        this.phone = phone
        this.show = show
    }

    /** Douyin QR code from the profile page. */
    constructor(activity: UserInfoActivity, qrcode: BeanImage?) {
        classId = 0
        owner = activity
        this.qrcode = qrcode
    }

    /** The profile page, for the Douyin dialog's result. */
    val activity: UserInfoActivity
        get() = owner as UserInfoActivity

    private fun setBasic(
        avatar: BeanImage?, name: String?, location: String?, detailAddress: String?,
        locateAddress: String?, lng: Double, lat: Double, slogan: String?, desc: String?
    ) {
        this.avatar = avatar
        this.name = name.orEmpty()
        this.location = location.orEmpty()
        this.detail_address = detailAddress.orEmpty()
        this.locate_address = locateAddress.orEmpty()
        this.lng = lng
        this.lat = lat
        this.slogan = slogan.orEmpty()
        this.desc = desc.orEmpty()
    }
}
