/*
 * Passes an edited description back to UserInfoActivity: when the result intent has a "dec" extra,
 * that value goes to updateDescription, whatever requestCode is.
 */
package com.selmetia.selmetia.pages.user.info

import android.content.Intent

import component.ui.app.activity.delegate.IStartForResultListener

class UserInfoActivityStartResultListener(private val activity: UserInfoActivity) :
    IStartForResultListener {
    override fun onActivityResult(requestCode: Int, data: Intent?) {
        if (data != null) {
            if (data.getStringExtra("dec") != null) {
                activity.updateDescription(data.getStringExtra("dec"))
            }
        }
    }
}
