package com.selmetia.selmetia.pages.work.category.dialog

import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool

/**
 * A new progress dialog for a request made from this fragment manager. It is not shown yet: the
 * caller sets its fragment manager and cancelable flag first, and createApi shows it.
 */
fun FragmentManager.createProgressDialog(): CommonProgressDialog = CommonProgressDialog()

/**
 * Shows this progress dialog and returns the service T; the caller dismisses the dialog once its
 * calls end. The two flags only name which of the shared error dialogs (expired login, no network)
 * the caller wants; failures themselves come back in the call's response.
 */
@Suppress("UNUSED_PARAMETER")
inline fun <reified T> CommonProgressDialog.createApi(useTokenDialog: Boolean, noNetDialog: Boolean): T {
    show()
    return RequestTool.create(T::class.java)
}
