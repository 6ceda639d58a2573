/*
 * Acts as a one-argument callback whose kind picks the action: kind 0 removes a category tag and
 * saves the list, and any other kind switches the fragment's view type to 1.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapterCategoryTag as CategoryTag
import com.selmetia.selmetia.tools.network.api.misc.dto.WechatDto
import org.dranetix.openid.a

class ModifyWorkFragmentCallback(private val fragment: ModifyWorkFragment, private val kind: Byte) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when(kind) {
            0.toByte() -> {
                val tag = o as CategoryTag;
                // The last remaining tag is never removed, so the fragment always keeps at least
                // one category.
                if (fragment.currentCategoryTags.size == 1) {
                    a.show("分类数量不能少于一个")
                } else {
                    fragment.currentCategoryTags.remove(tag)
                    fragment.saveCategoryAndRefreshList()
                }
            }

            else -> {
                // A value of any other type throws ClassCastException here, before the view type
                // changes.
                o as WechatDto.GetWxappVersionByKeyDto;
                fragment.updateViewType(1);
            }
        }
    }
}
