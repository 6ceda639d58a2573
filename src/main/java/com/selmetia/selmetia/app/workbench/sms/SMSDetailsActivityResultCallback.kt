package com.selmetia.selmetia.app.workbench.sms

import android.app.Activity
import android.content.Intent
import com.selmetia.selmetia.app.workbench.user.UserInfoBasicActivity
import component.ui.app.activity.delegate.IStartForResultListener
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView
import com.yalantis.ucrop.UCrop

/**
 * Result listener of the studio profile editor (UserInfoBasicActivity). kind tells the results
 * apart: 2 the description editor (code 200, text in the "dec" extra), 3 the avatar crop.
 */
class SMSDetailsActivityResultCallback(
    private val activity: UserInfoBasicActivity,
    private val kind: Int
) : IStartForResultListener {

    override fun onActivityResult(resultCode: Int, data: Intent?) {
        when (kind) {
            2 -> {
                if (resultCode == 200 && data != null) {
                    val desc = data.getStringExtra("dec") ?: ""
                    (activity.binding.rvClassify as PBTextView).setText(desc)
                    activity.parcel.desc = desc
                }
            }
            else -> {
                // A cancelled crop leaves the avatar unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = UCrop.getOutput(data) ?: return
                    val avatar = BeanImage(uri)
                    (activity.binding.ivDisplay as PBImageView).avatar(avatar)
                    activity.parcel.avatar = avatar
                }
            }
        }
    }
}
