/*
 * Handles an activity result in one of two ways chosen by cid. With 0 it reads a "url" extra into
 * the UserInfoActivity's redBookUrl and refreshes that display. Any other cid treats the result as
 * a uCrop crop: it loads the cropped image as the avatar of a UserInfoCompleteActivity, or reports
 * the crop error.
 */
package com.selmetia.selmetia.pages.user.info

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.yalantis.ucrop.UCrop

import org.dranetix.openid.a

class UserInfoActivityResultCallback(private val activity: SelmeTiaActivity, private val cid: Byte) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (cid) {
            0.toByte() -> {
                val activity = activity as UserInfoActivity
                // Only an OK result carrying data is used; any other result leaves redBookUrl
                // unchanged.
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    try {
                        val data = result.data!!
                        // A missing extra sets redBookUrl to null before updateRedBook runs. A
                        // NullPointerException from either call is caught and ignored.
                        activity.redBookUrl = data.getStringExtra("url")
                        activity.updateRedBook()
                    } catch (e: NullPointerException) {

                    }
                }
            }
            else -> {
                val activity = activity as UserInfoCompleteActivity
                // Without data, neither the crop output nor the crop error can be read, so every
                // result code is ignored in that case.
                if (result.data == null) return
                if (result.resultCode == Activity.RESULT_OK) {
                    val uri = UCrop.getOutput(result.data!!)
                    if (uri != null) {
                        activity.loadAvatar(BeanImage(uri))
                    }
                } else if (result.resultCode == UCrop.RESULT_ERROR) {
                    val error = UCrop.getError(result.data!!)
                    val message = error?.message ?: "头像裁剪失败"
                    a.show(message)
                }
            }
        }

    }
}
