package com.selmetia.selmetia.common.dialog

import androidx.fragment.app.FragmentManager
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

/**
 * The common dialog raised for a server answer, such as a refused (403) action.
 */
@Configuration
class CommonAlertDialog : CommonDialog() {

    /**
     * code is the answer's code; a null negative shows only the positive button.
     */
    open class Parcel(
        val code: Int,
        title: String?,
        content: String?,
        positive: String?,
        negative: String?,
    ) : CommonDialog.Parcel(title, content, positive, negative) {

        override fun show(manager: FragmentManager) {
            val fragment = CommonAlertDialog()
            DataIntent.post(fragment, this)
            fragment.show(manager, "")
        }
    }
}
