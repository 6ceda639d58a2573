/*
 * Receives the WeChat image and name committed in the WeChat profile dialog and passes them to the
 * screen that opened it. The home fragment constructor fixes classId 3, and the user info
 * constructor fixes 0 and passes false as the last super argument. The remaining constructor takes
 * classId from its caller, together with a dialog parcel whose owner is the poster activity that
 * onCommit updates.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity
import com.selmetia.selmetia.app.team.CommonConfirmParcel as TeamDialogParcel
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileWechatDialog
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import org.dranetix.openid.a

// classId tells which caller this parcel serves: 0 user info, 1 photographer poster, 2 work poster, else home page
class WechatCommitParcel : UserInfoEditProfileWechatDialog.Parcel {
    private val classId: Byte
    private val outer: Any

    constructor(bean: BeanImage?, fragment: HomeFragment, content: String?)
            : super(content, bean, true) {
        classId = 3
        outer = fragment
    }

    /**
     * Here outer is a dialog parcel, which onCommit handles only under classId 1 or 2; any other
     * code casts it to HomeFragment.
     */
    constructor(parcel: CommonDialog.Parcel, content: String?, bean: BeanImage?, classId: Byte)
            : super(content, bean, true) {
        this.classId = classId
        outer = parcel
    }

    constructor(activity: UserInfoActivity, name: String?, bean: BeanImage?)
            : super(name, bean, false) {
        classId = 0
        outer = activity
    }

    override fun onCommit(image: BeanImage?, name: String?) {
        when (classId) {
            // The user info screen stores the image and name itself, and no toast is shown.
            0.toByte() -> (outer as UserInfoActivity).updateWechat(image, name)
            1.toByte() -> {
                a.show("保存成功")
                (outer as TeamDialogParcel).apply {
                    with(this.owner as PhotographerPosterActivity) {
                        // Applies the currently selected template again after the save.
                        switchTemplate(mSelectedTemplate)
                    }
                }
            }
            2.toByte() -> {
                a.show("保存成功")
                (outer as TeamDialogParcel).apply {
                    with(this.owner as WorkPosterActivity) {
                        switchTemplate(mTemplateSelected, mTemplateQrCodeType)
                    }
                }
            }
            else -> {
                // The home page shows a success toast and then requests its data again.
                a.showSuccess("修改成功")
                (outer as HomeFragment).apply {
                    requestData()
                }
                return
            }
        }
    }
}
