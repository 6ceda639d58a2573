package com.selmetia.selmetia.app.workbench.series

import com.selmetia.selmetia.app.workbench.marketing.PosterEditorAfterSelectActivity
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmpty3Holder$Bean`
import com.selmetia.selmetia.pages.marketing.fragment.MarketingPosterFragment

/**
 * The single retry row that replaces a list whose load failed; tapping it loads the list again.
 * classId picks the owner: 3 the marketing poster list, anything else the poster editor's template
 * strip.
 */
class SeriesDetailsRetryItem(
    private val classId: Byte,
    private val owner: Any,
    msg: String
) : `CommonEmpty3Holder$Bean`(msg) {

    constructor(activity: PosterEditorAfterSelectActivity) : this(0, activity, "模板加载失败\n点击重试")

    override fun onClick() {
        when (classId.toInt()) {
            3 -> (owner as MarketingPosterFragment).initDataLazy()
            else -> (owner as PosterEditorAfterSelectActivity).requestPosterTemplate()
        }
    }
}
