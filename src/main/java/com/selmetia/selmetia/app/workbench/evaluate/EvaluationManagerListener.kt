package com.selmetia.selmetia.app.workbench.evaluate

import android.view.View

/**
 * Click callback that the evaluation manager hands to its options menu with the menu's position.
 */
fun interface EvaluationManagerListener {
    fun onClick(v: View?)
}
