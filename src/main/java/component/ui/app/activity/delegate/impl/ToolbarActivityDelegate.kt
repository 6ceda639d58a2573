package component.ui.app.activity.delegate.impl

import com.selmetia.component.ui.R
import component.ui.app.activity.BaseActivity
import component.ui.app.activity.delegate.IActivityDelegate
import component.ui.widget.toolbar.ToolbarView

/**
 * Binds the layout's ToolbarView (R.id.toolbar), if any: the activity receives its item clicks,
 * builds its menu and gives it the screen's title.
 */
class ToolbarActivityDelegate(val activity: BaseActivity) : IActivityDelegate {

    /** The layout's toolbar, or null when the layout has none. */
    var toolbarView: ToolbarView? = null

    override fun onViewCreated() {
        val view = activity.findViewById<ToolbarView>(R.id.toolbar) ?: return
        toolbarView = view
        view.setOnOptionsItemSelectedListener(activity)
        activity.onCreateOptionsMenu(view.menu)
        // the screen's own title (getActivityTitle) becomes the activity's, which onTitleChanged shows;
        // the layout's title stays where the screen has none but the app's name
        val title = activity.getActivityTitle()
        val onlyAppName = title == activity.applicationInfo.loadLabel(activity.packageManager).toString()
        activity.title = if (onlyAppName && !view.title.isNullOrEmpty()) view.title else title
    }
}
