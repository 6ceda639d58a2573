package component.ui.app.activity.delegate

import android.content.Intent

/**
 * Receives the result of an activity started with BaseActivity.startActivityForResult.
 */
fun interface IStartForResultListener {
    fun onActivityResult(resultCode: Int, data: Intent?)
}
