package com.selmetia.selmetia.pages.main.fragment.plaza

import android.app.Activity
import android.content.Intent
import android.view.View

/**
 * Opens the screen of the given class from the clicked view's context, with no data.
 */
class OpenActivityClickListener(
    private val target: Class<out Activity>
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.context.startActivity(Intent(view.context, target))
    }
}
