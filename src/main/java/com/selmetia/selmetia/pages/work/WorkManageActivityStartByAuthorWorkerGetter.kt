/*
 * WorkerGetter whose onGetWork ignores the picked work, so picking only closes the page.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto

class WorkManageActivityStartByAuthorWorkerGetter(justGetWork: Boolean) : WorkManageActivity.WorkerGetter(justGetWork) {

    override fun onGetWork(workListItem: WorkDto.WorkListItem) {}
}
