/*
 * Dispatches a click by classId. With 0, target is cast to ScheduleListFragment, and the order
 * pre-create screen opens only when the team check on ORDER_BUTTON_ADD returns false. Any other
 * value casts target to ScheduleCardCreatorActivity and passes the view to its onViewClicked.
 */
package com.selmetia.selmetia.pages.schedule

import android.view.View

import com.selmetia.selmetia.pages.order.edit.OrderPreCreateActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession

class ScheduleListClickListener(
    val target: Any,
    val classId: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A target whose type does not match classId fails the `as` cast with a
        // ClassCastException.
        when (classId.toInt()) {
            0  -> with(target as ScheduleListFragment) {
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_ADD)) {
                    OrderPreCreateActivity.start(requireContext())
                }
            }
            1 -> with(target as ScheduleCardCreatorActivity) { onViewClicked(view) }
            else -> with(target as ScheduleCardCreatorActivity) { onViewClicked(view) }
        }
    }
}
