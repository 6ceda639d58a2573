/*
 * Applies the result of the description editor: when the returned intent carries a non-null "dec"
 * string, that text is passed to updateDescription on the activity reached through the click
 * listener's holder.
 */
package com.selmetia.selmetia.pages.user.info

import android.content.Intent
import component.ui.app.activity.delegate.IStartForResultListener

class DescriptionEditResultListener(
    val click: DescriptionImagesHolderClickListener
) : IStartForResultListener {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        // The result code is never checked, so only the presence of the "dec" extra decides
        // whether the description changes.
        if (data != null && data.getStringExtra("dec") != null) {
            val imagesHolder = click.holder
            imagesHolder.activity.updateDescription(data.getStringExtra("dec"))
        }
    }
}
