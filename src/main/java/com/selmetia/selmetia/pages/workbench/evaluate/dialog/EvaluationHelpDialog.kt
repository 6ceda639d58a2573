/*
 * Shows a full-screen help dialog that closes when its root is tapped. It only inflates the layout
 * and checks that the title and content text views exist; it binds nothing and sets no text
 * itself.
 */
package com.selmetia.selmetia.pages.workbench.evaluate.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class EvaluationHelpDialog : BaseFullScreenViewerDialog() {

    override fun getLayoutContent(container: FrameLayout): View {
        val rootView = layoutInflater.inflate(R.layout.dialog_evaluation_help, container, false)

        // Results are discarded; these lookups only make a layout that lacks either view fail at
        // once with the resource name.
        MathUtils.findChildViewById<TextView>(rootView, R.id.tv_content)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tv_content))
        MathUtils.findChildViewById<TextView>(rootView, R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tv_title))

        // The cast requires the layout's root to be a LinearLayout and throws ClassCastException
        // otherwise.
        return rootView as LinearLayout
    }

    override fun obtainClickRootDismiss() = true
    override fun obtainAnimations() = R.style.animations_dialog_guide

}
