package com.selmetia.selmetia.tools

import androidx.core.math.MathUtils
import com.blankj.utilcode.util.Utils
import org.dranetix.openid.ToastHelper

/**
 * Toasts that go with an action.
 */
object ToastTools {

    /**
     * Copies the text to the clipboard and says so.
     */
    @JvmStatic
    fun showClipper(text: String?) {
        MathUtils.copyToBoard(Utils.getApp(), text)
        ToastHelper.show("已复制")
    }
}
