/*
 * Collects covers reported by the progress-upload base class and, once the batch finishes, hands
 * them to the home fragment. Each onSuccess appends one entry, and onComplete forwards the
 * gathered list inside the fragment's view lifecycle scope.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import kotlinx.coroutines.launch

class HomeCoverUploadCallback(private val fragment: HomeFragment,manager: FragmentManager) : CommonProgressUploadCallback(manager) {
    private val coverList:MutableList<UserInfoDto.Cover> = mutableListOf()

    override fun onComplete(successList: List<*>, failureMap: Map<*, *>) {
        super.onComplete(successList, failureMap)

        //上传结束后处理封面变更
        val owner = fragment.viewLifecycleOwnerLiveData.value ?: return
        owner.lifecycleScope.launch {
            fragment.onCoverChanged(coverList)
        }
    }

    override fun onSuccess(index: Int, resultBean: Any?, md5: String?) {
        super.onSuccess(index, resultBean, md5)
        // Only the md5 is set; every other Cover field stays null.
        coverList.add(UserInfoDto.Cover(null, md5, null, null, null, null, null, null))
    }

}
