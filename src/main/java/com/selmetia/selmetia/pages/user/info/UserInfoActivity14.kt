package com.selmetia.selmetia.pages.user.info

import android.widget.EditText

import androidx.lifecycle.`LiveData$1`

import com.selmetia.selmetia.app.start.fragment.RegisterChooseAvatarOptionsDialog
import com.selmetia.selmetia.app.start.init.RegisterFinishDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.qiniu.android.http.dns.DnsCacheFile
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import component.utilities.log.LogUtils

import org.dranetix.openid.a

/**
 * cid 0 expects outer to be a UserInfoActivity and handles unbinding. Any other cid expects a
 * DnsCacheFile that holds a progress dialog and the page to fill (a UserInfoCompleteActivity, the
 * RegisterFinishDialog or the RegisterChooseAvatarOptionsDialog), and fills the avatar and name
 * from the login data.
 */
class UserInfoActivity14(val outer: Any, private val cid: Byte) : UMAuthListener {
    override fun onStart(media: SHARE_MEDIA?) {
    }

    override fun onComplete(media: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
        when (cid) {
            0.toByte() -> {
                val activity = outer as UserInfoActivity

                // The follow-up is posted to the UI thread instead of running inside this
                // callback.
                activity.runOnUiThread(`LiveData$1`(this, 22))
            }
            else -> {
                val file = outer as DnsCacheFile
                (file.directory as CommonProgressDialog).dismiss()
                val page = file.f
                val binding = page as? UserInfoCompleteActivity

                // The dialog has already been dismissed, so it closes even when a finishing,
                // saving or already saved page ignores the data.
                if (binding != null && (binding.isDestroyed || binding.isFinishing || binding.saving || binding.profileSaved)) {
                    return
                }
                // profile_image_url is preferred, and a blank value counts as missing so iconurl
                // is used instead. A null data map throws here.
                var r = data!!["profile_image_url"]
                if (r.isNullOrBlank()) r = null
                if (r == null) r = data["iconurl"]

                val name = data["name"]
                if (page is RegisterChooseAvatarOptionsDialog) {
                    // The register avatar chooser (kind 24) hands both on to the dialog that
                    // opened it, which keeps a typed name.
                    if (!r.isNullOrBlank()) {
                        page.parcel?.onImageSelected(BeanImage(r), name)
                    } else {
                        a.show("获取微信头像失败")
                    }
                    return
                }

                if (!r.isNullOrBlank()) {
                    if (page is RegisterFinishDialog) page.loadAvatar(BeanImage(r)) else binding!!.loadAvatar(BeanImage(r))
                } else {
                    a.show("获取微信头像失败")
                }

                // A name the user has already typed is kept. The platform name only fills an empty
                // field. The register dialog (kind 18) keeps it in its shared binding's b.
                val nameInput = if (page is RegisterFinishDialog) page.binding.b as EditText else binding!!.binding.edtNickname
                if (nameInput.text.isNullOrBlank() && !name.isNullOrBlank()) {
                    nameInput.setText(name)
                }
            }
        }


    }

    override fun onError(media: SHARE_MEDIA?, action: Int, throwable: Throwable) {
        when (cid) {
            0.toByte() -> {
                a.show("解绑失败，请重试")
                LogUtils.exception(throwable)
            }
            else -> {
                (outer as DnsCacheFile).onError(throwable)
            }
        }

    }

    override fun onCancel(media: SHARE_MEDIA?, action: Int) {
        when (cid) {
            0.toByte() -> {
                a.show("取消解绑")
            }
            else -> {
                // Cancelling only closes the dialog and leaves the page unchanged.
                val dialog = (outer as DnsCacheFile).directory as CommonProgressDialog
                dialog.dismiss()
            }
        }
    }
}
