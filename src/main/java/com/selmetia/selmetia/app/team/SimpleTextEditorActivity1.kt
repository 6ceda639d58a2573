package com.selmetia.selmetia.app.team

import android.text.Editable
import com.selmetia.selmetia.app.start.init.RegisterFinishDialog
import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher

/**
 * Text watcher of the register finish dialog's nickname (kind 1): every change rechecks the
 * nickname, which also recolours the finish button.
 */
class SimpleTextEditorActivity1(
    private val kind: Int,
    private val dialog: RegisterFinishDialog
) : CommonAbsTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        dialog.checkNickname()
    }
}
