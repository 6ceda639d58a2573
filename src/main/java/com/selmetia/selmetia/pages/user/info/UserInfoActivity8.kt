/*
 * Reports image-upload progress, success, failure and cancellation for several screens, with two
 * untyped fields whose meaning depends on the id. Each constructor stores the objects one screen
 * needs, and every override casts completer and outer back to those types, so a constructor and
 * its id must stay paired or a cast throws. onSuccess runs per image and writes the returned path
 * onto its BeanImage, then onComplete hands the results to the screen's callback. onFailure and
 * onDialogCancel restore the screen so it can submit again.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.app.start.init.RegisterFinishDialog
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.app.workbench.user.UserTeammateEditActivity
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileWechatDialog
import com.selmetia.selmetia.tools.base.OrderCompleter
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import kotlin.Pair
import org.dranetix.openid.a

/**
 * 按 classId 分发的上传进度回调。
 */
class UserInfoActivity8 : CommonProgressUploadCallback {

    /**
     * classId picks the behaviour of every override below. The other constructors fix it to
     * 5, 6, 4 and 7. The first takes it from the caller and is meant for 0 to 3. Any other value
     * falls into the else branches.
     */
    val classId: Byte
    /**
     * completer holds the follow-up for the id: an OrderCompleter for 0, a Runnable for 1 to 3,
     * the title for 4, the dialog for 5, the list callback for 6 and the image for 7; outer holds
     * the activity for 0 to 3 and the second object for the rest.
     */
    val completer: Any?
    val outer: Any?

    constructor(activity: SelmeTiaActivity, manager: FragmentManager, completer: Any?, classId: Byte) : super(manager) {
        this.classId = classId
        this.outer = activity
        this.completer = completer
    }

    /**
     * For id 5, completer keeps the dialog whose mWechat value is sent with the QR code, and outer
     * is the callback passed on to modifyUserInfo.
     */
    constructor(dialog: UserInfoEditProfileWechatDialog, callback: () -> Unit, fragmentManager: FragmentManager) : super(fragmentManager) {
        this.classId = 5
        this.completer = dialog
        this.outer = callback
    }

    /**
     * Id 6 has no branch of its own in onComplete or onSuccess; it uses the else branches, which
     * collect server paths and skip super.onSuccess.
     */
    constructor(callback: (List<String>) -> Unit, images: ArrayList<*>, fragmentManager: FragmentManager) : super(fragmentManager) {
        this.classId = 6
        this.completer = callback
        this.outer = images
    }

    /**
     * A null title is returned unchanged by obtainDialogTitle, while onComplete casts outer to
     * Function0 without a null check, so onComplete must not be null here.
     */
    constructor(title: String?, onComplete: Function0<*>?, fragmentManager: FragmentManager) : super(fragmentManager) {
        this.classId = 4
        this.completer = title
        this.outer = onComplete
    }

    /**
     * The register screen's avatar (classId 7): once uploaded, registration finishes with the
     * image's server path.
     */
    constructor(image: BeanImage, dialog: RegisterFinishDialog, fragmentManager: FragmentManager) : super(fragmentManager) {
        this.classId = 7
        this.completer = image
        this.outer = dialog
    }

    override fun obtainDialogTitle(): String? {
        // Ids 1, 5 and 7, and any other unlisted id, keep the default title; 0 and 6 show the same
        // image-upload text.
        return when (this.classId.toInt()) {
            0 -> "图片上传中"
            1 -> super.obtainDialogTitle()
            2 -> "内容上传"
            3 -> "封面上传"
            4 -> this.completer as String?
            5 -> super.obtainDialogTitle()
            6 -> "图片上传中"
            else -> super.obtainDialogTitle()
        }
    }

    override fun onComplete(fromObject: List<*>, resultBean: Map<*, *>) {
        // Every branch calls super.onComplete before its own follow-up, so the base completion
        // handling always runs first.
        when (this.classId.toInt()) {
            0 -> {
                super.onComplete(fromObject, resultBean)
                (this.completer as OrderCompleter).complete()
            }
            1 -> {
                super.onComplete(fromObject, resultBean)
                (this.completer as Runnable).run()
            }
            2 -> {
                super.onComplete(fromObject, resultBean)
                (this.completer as Runnable).run()
            }
            3 -> {
                super.onComplete(fromObject, resultBean)
                (this.completer as Runnable).run()
            }
            4 -> {
                super.onComplete(fromObject, resultBean)
                (this.outer as Function0<*>).invoke()
            }
            5 -> {
                super.onComplete(fromObject, resultBean)
                // Takes the first value in the map's insertion order as the uploaded QR-code URL;
                // the cast requires a LinkedHashMap, and first() requires at least one entry.
                var imageUrl = (resultBean as LinkedHashMap<*, *>).values.first() as String?
                val dialog = this.completer as UserInfoEditProfileWechatDialog
                // A missing or empty URL is sent as an empty string, so wx_qrcode_url is always in
                // the parameters.
                if (imageUrl == null || imageUrl.isEmpty()) {
                    imageUrl = ""
                }
                val params = mapOf(
                    Pair("admin_wx", dialog.mWechat),
                    Pair("wx_qrcode_url", imageUrl)
                )
                @Suppress("UNCHECKED_CAST")
                dialog.modifyUserInfo(params, this.outer as () -> Unit)
            }
            7 -> {
                super.onComplete(fromObject, resultBean)
                (this.outer as RegisterFinishDialog).registerFinish((this.completer as BeanImage).serverPath)
            }
            else -> {
                super.onComplete(fromObject, resultBean)
                @Suppress("UNCHECKED_CAST")
                val callback = this.completer as (List<String>) -> Unit
                // Keeps the order of outer's images and drops those whose serverPath is still
                // null: for three images where the second has no path, the callback gets two
                // paths.
                val arrayList = ArrayList<String>()
                @Suppress("UNCHECKED_CAST")
                for (beanImage in this.outer as List<BeanImage>) {
                    val serverPath = beanImage.serverPath
                    if (serverPath == null) continue
                    arrayList.add(serverPath)
                }
                callback.invoke(arrayList)
            }
        }
    }

    override fun onDialogCancel() {
        // Only ids 0, 2 and 3 react to cancellation; every other id leaves state untouched.
        when (this.classId.toInt()) {
            0 -> {
                MathUtils.sHandler = null
                MathUtils.sRunnableQueue = null
            }
            2, 3 -> {
                // Lets the work editor submit again by clearing its submitting flag and
                // re-enabling its submit item when one exists.
                val outer = this.outer as WorkEditorActivity
                outer.mSubmitting = false
                val mSubmitItem = outer.mSubmitItem
                if (mSubmitItem != null) {
                    mSubmitItem.isEnabled = true
                }
            }
        }
    }

    override fun onFailure(message: String?) {
        // Ids 0, 2 and 3 dismiss this dialog themselves instead of calling super.onFailure.
        val dialog = this.progressDialog
        when (this.classId.toInt()) {
            0 -> {
                a.show(message)
                // For id 0, outer must be a non-null UserInfoActivity, because the cast is
                // followed by !! before isSaveCanceled is set.
                dialog.dismiss()
                (this.outer as UserInfoActivity?)!!.isSaveCanceled = true
            }
            2, 3 -> {
                a.show(message)
                dialog.dismiss()
                val outer = this.outer as WorkEditorActivity
                outer.mSubmitting = false
                val mSubmitItem = outer.mSubmitItem
                if (mSubmitItem != null) {
                    mSubmitItem.isEnabled = true
                }
            }
            else -> super.onFailure(message)
        }
    }

    override fun onSuccess(index: Int, beanImage: Any?, imagePath: String?) {
        when (this.classId.toInt()) {
            // These ids call super first, then store the returned path on the same image object.
            0, 2, 3, 4, 5 -> {
                val image = beanImage as BeanImage
                super.onSuccess(index, image, imagePath)
                image.serverPath = imagePath
                if (this.classId.toInt() == 2 || classId.toInt() == 3) {
                    // flag becomes true exactly when the image has a uri; an image without one
                    // gets false.
                    image.flag = image.uri != null
                }
            }
            1 -> {
                val image = beanImage as BeanImage
                // Id 1 also writes the path to the teammate editor's mAvatarObj, so outer must be
                // a UserTeammateEditActivity.
                super.onSuccess(index, image, imagePath)
                (this.outer as UserTeammateEditActivity).mAvatarObj.serverPath = imagePath
            }
            else -> {
                // Ids 6 and 7, and any other unlisted id, only record serverPath and never call
                // super.onSuccess.
                val image = beanImage as BeanImage
                image.serverPath = imagePath
            }
        }
    }
}
