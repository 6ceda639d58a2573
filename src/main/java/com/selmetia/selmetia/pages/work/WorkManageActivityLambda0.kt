package com.selmetia.selmetia.pages.work

/**
 * Each instance runs one of two fixed actions on the activity, chosen by classId.
 */
class WorkManageActivityLambda0(
    val activity: WorkManageActivity,
    // 0 recolours the second state label, any other value refreshes the page
    val classId: Byte,
) : Runnable {

    override fun run() {
        when (classId.toInt()) {
            // setTextColor takes a packed ARGB int, hence the negative literal.
            0 -> activity.binding.tvState2.setTextColor(-757387)
            else -> activity.onRefresh()
        }
    }
}
