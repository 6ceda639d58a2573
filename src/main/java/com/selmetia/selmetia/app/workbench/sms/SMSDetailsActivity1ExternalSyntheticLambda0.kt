package com.selmetia.selmetia.app.workbench.sms

import android.app.Activity
import android.content.Intent
import com.selmetia.selmetia.app.start.fragment.RegisterChooseAvatarOptionsDialog
import component.ui.app.activity.delegate.IStartForResultListener
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.yalantis.ucrop.UCrop

/**
 * Result listener of the register avatar options (kind 2): the cropped album image goes to the
 * dialog's callback as the chosen avatar, without a nickname. A cancelled crop changes nothing.
 */
class SMSDetailsActivity1ExternalSyntheticLambda0(
    private val kind: Int,
    private val dialog: RegisterChooseAvatarOptionsDialog
) : IStartForResultListener {

    override fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        val uri = UCrop.getOutput(data) ?: return
        dialog.parcel?.onImageSelected(BeanImage(uri), null)
    }
}
