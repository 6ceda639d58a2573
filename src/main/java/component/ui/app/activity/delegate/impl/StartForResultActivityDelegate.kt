package component.ui.app.activity.delegate.impl

import android.content.Intent
import component.ui.app.activity.BaseActivity
import component.ui.app.activity.delegate.IActivityDelegate
import component.ui.app.activity.delegate.IStartForResultListener

/**
 * Starts activities for a result with a listener instead of a request code: each start gets its
 * own code, and the listener is called once with the result.
 */
class StartForResultActivityDelegate(val activity: BaseActivity) : IActivityDelegate {

    private val listeners = HashMap<Int, IStartForResultListener>()

    private var nextRequestCode = REQUEST_CODE_START

    @Suppress("DEPRECATION")
    fun startActivityForResult(intent: Intent, listener: IStartForResultListener) {
        val requestCode = nextRequestCode++
        listeners[requestCode] = listener
        activity.startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        listeners.remove(requestCode)?.onActivityResult(resultCode, data)
    }

    override fun onDestroy() {
        listeners.clear()
    }

    companion object {
        // Request codes must fit in the lower 16 bits.
        private const val REQUEST_CODE_START = 0x1000
    }
}
