/*
 * Shows a fixed layout as a full-screen dark viewer dialog that closes when its root is tapped and
 * uses the popup drop-in/drop-out animations.
 */
package com.selmetia.selmetia.pages.user.info.dialog

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.LinearLayoutCompat

import com.selmetia.selmetia.R

import component.ui.app.fragment.BaseFullScreenViewerDarkDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class UserDescriptionViewerDialog :
    BaseFullScreenViewerDarkDialog() {

    override fun getLayoutContent(container: FrameLayout): View {
        // The layout is inflated without attaching it to the container; a null result throws, and
        // a root that is not a LinearLayoutCompat fails the cast.
        return layoutInflater.inflate(
            R.layout.dialog_user_description_guide,
            container,
            false
        ).run {
            (this ?: throw NullPointerException("rootView")) as LinearLayoutCompat
        }
    }

    override fun obtainClickRootDismiss() = true

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out
}
