/*
 * Forwards every item click from the category adapter to the fragment's onCategoryEditClick,
 * ignoring the item, view and position.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

//回调类
class CategoryEditClickListener(private val fragment: ModifyWorkFragment) : BaseQuickAdapter.OnItemClickListener<Any> {
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, i: Int) {
        fragment.onCategoryEditClick();
    }
}
