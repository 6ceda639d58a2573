/*
 * Holds the five views of one dialog_selected_item row; CommonBottomSelectedDialogAdapter fills it
 * once per inflated row and reuses it through the view's tag.
 */
package com.selmetia.selmetia.common.dialog

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import component.ui.module.image.RoundImageView

class CommonBottomSelectedDialogViewHolder {
     lateinit var titleView: AppCompatTextView
     lateinit var imageView: RoundImageView
     lateinit var itemTitleIcon: RoundImageView
     lateinit var descView: AppCompatTextView
     lateinit var checkBox: AppCompatCheckBox
}
