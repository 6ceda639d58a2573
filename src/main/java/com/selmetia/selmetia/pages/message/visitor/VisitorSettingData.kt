package com.selmetia.selmetia.pages.message.visitor

/**
 * What the visitor password screen opens with: whether a password is set and which one. onCommit
 * gets the password to save; an empty one turns the password off.
 */
interface VisitorSettingData {
    val isOpen: Boolean
    val password: String

    fun onCommit(password: String)
}
