/*
 * Swaps the plus button for the send button when the input goes from empty to non-empty, and back
 * again. mSendTextAble caches the last state, so visibility changes only on a transition and not
 * on every keystroke. classId 0 casts the host to KllActivity and any other id casts it to
 * ChatActivity; both branches toggle the same two views.
 */
package com.selmetia.selmetia.pages.message.kll

import android.text.Editable
import android.view.View

import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity
import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher
import com.selmetia.selmetia.pages.message.chat.ChatActivity

class KllActivityTextWatcher internal constructor(val host: SelmeTiaListCompatActivity, private val classId: Byte) : CommonAbsTextWatcher() {
    /**
     * Starts false to match an empty field. An edit that leaves the field empty returns early, and
     * the first non-empty text switches to send.
     */
    private var mSendTextAble = false

    override fun afterTextChanged(s: Editable) {
        val textAble = s.isNotEmpty()
        if (mSendTextAble == textAble)
            return
        mSendTextAble = textAble
        host.let {
            if (classId == 0.toByte()) {
                it as KllActivity
                if (textAble) {//切换为发送
                    it.mActionPlus.visibility = View.GONE
                    it.mActionSend.visibility = View.VISIBLE
                } else {//切换为加号
                    it.mActionPlus.visibility = View.VISIBLE
                    it.mActionSend.visibility = View.GONE
                }
            } else {
                it as ChatActivity
                if (textAble) {//切换为发送
                    it.mActionPlus.visibility = View.GONE
                    it.mActionSend.visibility = View.VISIBLE
                } else {//切换为加号
                    it.mActionPlus.visibility = View.VISIBLE
                    it.mActionSend.visibility = View.GONE
                }
            }
        }
    }
}
