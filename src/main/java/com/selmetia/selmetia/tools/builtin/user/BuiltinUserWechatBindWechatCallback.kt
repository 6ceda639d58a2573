package com.selmetia.selmetia.tools.builtin.user

import androidx.fragment.app.FragmentActivity

/**
 * What the repeat-bind page needs once the WeChat bind goes through there: the activity that
 * started the bind and its success callback.
 */
interface BuiltinUserWechatBindWechatCallback {
    val activity: FragmentActivity
    val onSuccess: () -> Unit
}
