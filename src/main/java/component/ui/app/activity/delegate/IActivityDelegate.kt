package component.ui.app.activity.delegate

import android.content.Intent

/**
 * 代理Activity的一项能力
 * BaseActivity calls each registered delegate at these points of its lifecycle, in the order the
 * delegates were registered.
 */
interface IActivityDelegate {

    /** Before super.onCreate: no content view yet. */
    fun beforeCreate() {}

    /** After the content view is set and initBaseActivity ran, before initBaseData. */
    fun onViewCreated() {}

    fun onResume() {}

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onDestroy() {}
}
