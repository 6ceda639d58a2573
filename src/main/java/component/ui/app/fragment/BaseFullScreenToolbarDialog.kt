/*
 * A full-screen dialog that looks up a ToolbarView with the id toolbar in its window during
 * initBaseData. It registers itself as the toolbar's item listener, lets subclasses fill the menu,
 * and copies a non-empty title from getTitle. If no such view exists, none of these steps run.
 */
package component.ui.app.fragment

import com.selmetia.component.ui.R
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu` as Menu
import component.ui.widget.toolbar.`ToolbarView$OnOptionsItemSelectedListener` as OnOptionsItemSelectedListener

abstract class BaseFullScreenToolbarDialog : BaseFullScreenDialog(), OnOptionsItemSelectedListener {

    var toolbarView: ToolbarView? = null

    open fun getTitle(): CharSequence? = toolbarView?.title

    override fun initBaseData() {
        // requireDialog throws if the dialog has not been created yet.
        toolbarView = requireDialog().window?.findViewById(R.id.toolbar)
        toolbarView?.let {
            it.setOnOptionsItemSelectedListener(this)
            onCreateOptionsMenu(it.menu)
            // getTitle returns the toolbar's own title by default, so that title is written back
            // unchanged; an empty title from an override is ignored.
            getTitle()?.let { t ->
                if (t.isNotEmpty()) {
                    toolbarView?.title = t
                }
            }
        }
    }

    open fun onCreateOptionsMenu(menu: Menu) {
        // The default menu puts a home item on the left, and it dismisses the dialog.
        menu.left(android.R.id.home, getString(R.string.icon_left_1))
    }

    override fun onOptionsItemSelected(itemId: Int) {
        when (itemId) {
            // Other ids are ignored here, so subclasses override this to handle their own items.
            android.R.id.home -> dismiss()
        }
    }
}
