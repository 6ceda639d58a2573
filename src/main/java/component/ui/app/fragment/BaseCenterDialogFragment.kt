/*
 * Replaces the base dialog creation with the same ComponentDialog setup under the
 * AppSheetTipsDialogTheme style. The setup removes the title, turns off fitting the decor to
 * system windows, assigns windowInsetsController for onViewCreated, and adds a back callback that
 * calls dismiss().
 */
package component.ui.app.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.lifecycle.WeakReference
import com.selmetia.component.ui.R

abstract class BaseCenterDialogFragment : BaseDialogFragment() {
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val localDialog =
            ComponentDialog(requireContext(), R.style.AppSheetTipsDialogTheme)
        localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        localDialog.window!!.apply {
            WindowCompat.setDecorFitsSystemWindows(this, false)
            windowInsetsController = WeakReference(this, decorView)
        }

        val onBackPressedDispatcher = localDialog.onBackPressedDispatcher
        // Read once when the dialog is built, so overriding obtainCancelable() later does not turn
        // this back callback on or off.
        val obtainCancelable = obtainCancelable()
        onBackPressedDispatcher.addCallback(localDialog, object : OnBackPressedCallback(obtainCancelable) {
            override fun handleOnBackPressed() {
                dismiss()
            }
        })
        return localDialog
    }
}
