/*
 * Abstract base exposing a mutable integer id as a plain Java field, starting at 0.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

abstract class VisitorTrackDialogParcel {
    @JvmField
    var id = 0
}
