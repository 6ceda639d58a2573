package component.ui.module.text.impl

/**
 * A shared Runnable told apart by classId. Id 1 is the work guide opened from the help button:
 * the guide was asked for, so nothing follows when it closes.
 */
class RichTextViewLambda(
    // Selects which action this instance runs
    val classId: Int,
) : Runnable {

    override fun run() {
        when (classId) {
            1 -> Unit
        }
    }
}
