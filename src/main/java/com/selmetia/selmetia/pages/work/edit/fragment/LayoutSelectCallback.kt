package com.selmetia.selmetia.pages.work.edit.fragment

import androidx.fragment.app.Fragment

/**
 * This holds the current layout selection plus either a fragment with a caller's code or a
 * function.
 */
class LayoutSelectCallback(val currentSelected: Int) {

    // 2 when built from a function, otherwise the code passed with the fragment
    var code: Byte = 0

    // The fragment or the function this callback was built with
    var target: Any? = null

    /**
     * The function form always sets code to 2.
     */
    constructor(currentSelected: Int, function: Function2<Int, Boolean, Unit>) : this(currentSelected) {
        code = 2
        target = function
    }

    constructor(fragment: Fragment, currentSelected: Int, code: Byte) : this(currentSelected) {
        this.code = code
        target = fragment
    }
}
