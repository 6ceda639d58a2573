package component.ui.app.activity.delegate.impl

import component.ui.app.activity.BaseActivity
import component.ui.app.activity.delegate.IActivityDelegate
import component.utilities.android.DataIntent

/**
 * Hands the object posted with DataIntent to an activity that is a DataIntent.Listener, before
 * initBaseData runs, and releases it when the activity finishes.
 */
class DataIntentActivityDelegate(val activity: BaseActivity) : IActivityDelegate {

    override fun onViewCreated() {
        val listener = activity as? DataIntent.Listener ?: return
        val data = try {
            DataIntent.extract(activity)
        } catch (e: Exception) {
            null
        }
        try {
            listener.onDataReceived(data)
        } catch (e: ClassCastException) {
            listener.onDataReceived(null)
        }
    }

    override fun onDestroy() {
        if (activity.isFinishing) {
            DataIntent.release(activity)
        }
    }
}
