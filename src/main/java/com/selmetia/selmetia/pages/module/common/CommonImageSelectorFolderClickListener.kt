/*
 * Switches the grid to the tapped folder. It stores the folder name as currentBucket, shows it in
 * tvVisitorTips, re-renders the images for that name and then closes the dropdown.
 */
package com.selmetia.selmetia.pages.module.common

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.pages.module.common.adapter.CommonImageSelectorFolderAdapter

/**
 * 文件夹点击监听类。
 */
class CommonImageSelectorFolderClickListener(
    private val activity: CommonImageSelectorActivity
) : BaseQuickAdapter.OnItemClickListener<CommonImageSelectorFolderAdapter.Folder> {
    override fun onClick(
        adapter: BaseQuickAdapter<CommonImageSelectorFolderAdapter.Folder, *>,
        view: View,
        position: Int
    ) {
        // The item is read from activity.folderAdapter, not from the adapter passed in, and a null
        // result leaves everything unchanged.
        activity.folderAdapter.getItem(position)
            .let { it as CommonImageSelectorFolderAdapter.Folder? }
            ?.let { item ->
                activity.currentBucket = item.name
                (activity.binding.tvVisitorTips as AppCompatTextView).text = item.name
                activity.renderImages(item.name)
                activity.closeFolderDropdown()
            }
    }
}
