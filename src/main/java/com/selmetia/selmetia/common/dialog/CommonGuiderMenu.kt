package com.selmetia.selmetia.common.dialog

import android.view.View
import androidx.annotation.DrawableRes

/**
 * Holder type only; each Item binds a title and drawable resource to its click handler.
 */
class CommonGuiderMenu {

    /**
     * 菜单项目
     * @param title 标题
     * @param iconResId 图标资源id
     * @param onClickListener 点击回调
     */
    data class Item(
        val title: String,
        @DrawableRes val iconResId: Int,
        val onClickListener: View.OnClickListener,
    )
}
