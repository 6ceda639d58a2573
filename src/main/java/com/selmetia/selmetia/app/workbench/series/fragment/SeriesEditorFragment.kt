/*
 * Base for editor dialogs that take a typed parcel: after the view is created it focuses the first
 * EditText, the window keeps the keyboard shown and resizes for it, and a non-null parcel from
 * onDataReceived is stored before initAfterParcelDelivery runs.
 */
package com.selmetia.selmetia.app.workbench.series.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import com.selmetia.selmetia.R
import component.ui.app.fragment.BaseCenterDialogFragment
import component.utilities.android.DataIntent

abstract class SeriesEditorFragment<P> : BaseCenterDialogFragment(),
    DataIntent.Listener {

    companion object {

        /**
         * Searches depth-first in child index order and returns the view itself if it is an
         * EditText, or null for a null view or a tree without one.
         */
        @JvmStatic
        fun findFirstEditText(view: View?) : EditText? {
            var result = null as EditText?

            when (view) {
                null -> {}
                is EditText -> return view
                is ViewGroup -> {
                    for (index in 0 until view.childCount) {
                        val child = view.getChildAt(index)

                        result = findFirstEditText(child)

                        if (result != null) {
                            break
                        }

                    }
                }

            }

            return result
        }

    }


    var parcel: P? = null

    override fun getBackgroundColor() = Color.WHITE

    /**
     * Focus is posted so it runs after this callback returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* 初始化焦点，便于聚焦 */
        view.post { findFirstEditText(view)?.requestFocus() }
    }

    override fun obtainSoftInputMode() =
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE

    override fun obtainAnimations() = R.style.animations_edit

    override fun onDataReceived(parcel: Any?) {
        val unity = parcel ?: return

        // P is erased at runtime, so this cast does not check the type and the sender must deliver
        // a P.
        this.parcel = unity as P

        initAfterParcelDelivery()
    }

    /**
     * Runs only after parcel holds a non-null value.
     */
    abstract fun initAfterParcelDelivery()


}
