/*
 * Runs one of two UI actions chosen by cid. With 0, it builds a guide frame from
 * guide_add_teammate pointed at the avatar-add view of a UserInfoActivity, then plays it through
 * an IOParser.Decoder on the content view. Any other cid opens UserInfoCoverTipsDialog on a
 * UserInfoCoverActivity.
 */
package com.selmetia.selmetia.pages.user.info

import android.view.Gravity
import android.widget.FrameLayout

import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoCoverTipsDialog

import component.utilities.android.viewer.agent.OverAnimationAgent
import component.utilities.android.viewer.use.`Guider$Frame$Builder`

import io.socket.parser.IOParser

class UserInfoActivityRunnable(private val activity: SelmeTiaActivity, private val cid: Byte) :
    Runnable {
    override fun run() {
        when (cid) {
            0.toByte() -> {
                // The cast throws a ClassCastException if cid and the passed activity's type do
                // not match.
                val activity = activity as UserInfoActivity
                // The frames are laid over the activity's content FrameLayout.
                val decor = activity.findViewById<FrameLayout>(android.R.id.content)
                val decoder = IOParser.Decoder(decor)
                val builder = `Guider$Frame$Builder`(R.layout.guide_add_teammate)
                builder.target = activity.mIvAvatarAdd
                builder.setGravity(Gravity.BOTTOM or Gravity.START)
                builder.animationAgent = OverAnimationAgent(0)
                decoder.addFrame(builder)
                decoder.play()
            }
            else -> {
                val activity = activity as UserInfoCoverActivity
                // The dialog is shown with an empty tag.
                UserInfoCoverTipsDialog().show(activity.supportFragmentManager, "")
            }
        }

    }
}
