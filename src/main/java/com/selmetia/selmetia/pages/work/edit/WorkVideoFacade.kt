/*
 * Holds the callback type that receives an uploaded video's server path.
 */
package com.selmetia.selmetia.pages.work.edit

/**
 * 视频组件
 */
class WorkVideoFacade {
    fun interface OnUploadSuccess {
        fun onSuccess(serverPath: String)
    }
}
