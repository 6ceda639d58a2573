/*
 * Handles results for the privacy editor by kind. Kind 0 deletes a category tag from the
 * fragment's list, and any other kind switches the fragment's view type.
 */
package com.selmetia.selmetia.app.workbench.work.edit

import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapter
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapterCategoryTag
import com.selmetia.selmetia.tools.network.api.misc.dto.WechatDto
import org.dranetix.openid.a

class PrivacyCategoryCallback(
    private val fragment: WorkEditorPrivacyFragment,
    private val kind: Byte,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (kind) {
            0.toByte() -> {
                // 删除 tag
                val categoryTag = value as WorkDetailCategoryTagsEditAdapterCategoryTag
                // apply is inline, so the return below leaves invoke itself. With one tag left,
                // nothing is removed and only the message is shown, which keeps at least one
                // category.
                fragment.currentCategoryTags.apply {
                    if (size == 1) {
                        a.show("分类数量不能少于一个")
                        return
                    }
                    remove(categoryTag)
                    // The same list instance is handed back to the adapter after the removal.
                    fragment.workDetailCategoryTagsAdapter.submitList(this)
                }
            }

            else -> {
                // Other kinds expect this DTO, and a value of another type throws
                // ClassCastException.
                val workDetailDto = value as WechatDto.GetWxappVersionByKeyDto
                fragment.changeViewTypeToSx()
            }
        }
    }
}
