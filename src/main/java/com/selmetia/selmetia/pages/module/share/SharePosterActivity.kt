package com.selmetia.selmetia.pages.module.share

import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.base.activity.SelmeTiaActivity

/**
 * 分享海报: shows the black-header share poster (avatar, name and invite QR code of the current
 * user). The page bridge opens it with a "posterText" extra, which the poster does not show.
 */
class SharePosterActivity : SelmeTiaActivity() {

    private val container by lazy { FrameLayout(this).apply { id = android.R.id.primary } }

    override fun getActivityTitle(): String = "分享海报"

    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View = container

    override fun initViewBeforeDataIntent() {
        supportFragmentManager.beginTransaction()
            .replace(container.id, SharePosterTemplate1())
            .commit()
    }
}
