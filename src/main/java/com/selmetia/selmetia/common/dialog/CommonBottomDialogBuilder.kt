/*
 * A mutable holder for the dialog's texts and positive action; every field starts as null and is
 * read when CommonBottomDialog receives the builder.
 */
package com.selmetia.selmetia.common.dialog

import android.text.Spanned

class CommonBottomDialogBuilder {
    @JvmField
    var title: String? = null

    @JvmField
    var content: String? = null

    @JvmField
    var positive: String? = null

    @JvmField
    var onPositive: Runnable? = null

    @JvmField
    var negative: String? = null

    /**
     * When this is non-null it is shown instead of content.
     */
    @JvmField
    var spanned: Spanned? = null
}
