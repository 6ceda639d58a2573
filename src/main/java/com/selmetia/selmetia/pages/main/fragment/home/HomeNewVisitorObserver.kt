/*
 * Shows the new-visitor badge on the home fragment from an unread-visitor count. Permission for
 * the visitor module decides visibility first; the count then sets the label and an animation that
 * slides and fades the badge into place.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import android.view.View
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.APIOldVisitor
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.utilities.android.DisplayUtils

class HomeNewVisitorObserver(
    private val fragment: HomeFragment
) : APIObserver<Any>() {

    override fun discarded(): Boolean {
        // Results are dropped once the fragment is detached, so the binding is not touched after
        // removal.
        return !fragment.isAdded || super.discarded()
    }

    override fun onSuccess(response: Any) {
        response as APIOldVisitor.UnreadCount

        // Show container if this module has permission
        if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().MSG_VISITOR_MODULE)) {
            if (fragment.binding.layoutNewVisitor.visibility != View.VISIBLE) {
                // Placing a newly shown badge 70dp to the right lets the translationX animation
                // below slide it in.
                fragment.binding.layoutNewVisitor.translationX = DisplayUtils.dp2px(70f).toFloat()
                fragment.binding.layoutNewVisitor.visibility = View.VISIBLE
            }
        } else {
            fragment.binding.layoutNewVisitor.visibility = View.GONE
            return
        }

        if (response.count > 0)
            // Counts above 99 are capped, so 150 shows "+99" and 5 shows "+5"; zero or less clears
            // the text.
            fragment.binding.tvNewVisitorCount.text = String.format(
                "+%s",
                if (response.count > 99) "99" else response.count.toString()
            )
        else fragment.binding.tvNewVisitorCount.text = ""

        // With visitors the badge slides fully in at full opacity; with none it rests 20dp right
        // at 0.2 alpha.
        val targetRight = when (response.count > 0) {
            true -> 0f
            else -> DisplayUtils.dp2px(20f).toFloat()
        }
        val targetAlpha = when (response.count > 0) {
            true -> 1f
            else -> 0.2f
        }

        fragment.binding.layoutNewVisitor
            .animate()
            .alpha(targetAlpha)
            .translationX(targetRight)
            .start()
    }
}
