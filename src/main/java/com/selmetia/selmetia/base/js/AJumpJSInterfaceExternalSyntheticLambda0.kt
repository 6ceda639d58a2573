package com.selmetia.selmetia.base.js

import com.selmetia.selmetia.api.bean.Value
import com.selmetia.selmetia.pages.work.category.`CategorySeriesManageActivity$OnSelectedListener`

/**
 * Category listener for opening the series category screen only to manage it (kind 1, from the
 * series manage filter): a picked category is not taken, so it returns false and the screen stays
 * open, as AJumpJSInterface.jumpToSeriesCategory's listener does.
 */
class AJumpJSInterfaceExternalSyntheticLambda0(private val classId: Byte) : `CategorySeriesManageActivity$OnSelectedListener` {
    override fun onSelected(value: Value?): Boolean {
        return false
    }
}
