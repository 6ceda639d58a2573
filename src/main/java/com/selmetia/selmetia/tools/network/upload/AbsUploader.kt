/*
 * Uploads queued beans strictly one at a time: add queues them while status is UNLOCK, and start
 * locks the queue, fetches one token and walks the list by index. Each success is stored in
 * resultMap on the main thread before the next index begins. Any failure reports onFailure and
 * ends the chain, so onComplete follows only when every upload succeeds.
 */
package com.selmetia.selmetia.tools.network.upload

import android.os.Handler
import android.os.Looper
import com.selmetia.selmetia.tools.network.upload.bean.IBean
import com.selmetia.selmetia.tools.network.upload.enums.UploadStatus

abstract class AbsUploader {

    internal var isCreated = false
    private val taskList = mutableListOf<IBean>()
    /**
     * Keeps insertion order, and null means not yet uploaded. Equal beans share one entry.
     */
    private val resultMap = LinkedHashMap<IBean, String?>()
    var status: UploadStatus = UploadStatus.UNLOCK

    abstract fun getUploadToken(
        onSuccess: (token: Any) -> Unit,
        onFailure: (String) -> Unit,
    )

    abstract fun upload(
        bean: IBean,
        token: Any,
        onSuccess: (bean: IBean, result: String) -> Unit,
        onProgress: (percent: Float) -> Unit,
        onFailure: (String) -> Unit,
    )

    abstract fun cancel() : Boolean

    fun add(bean: IBean) {
        if (status != UploadStatus.UNLOCK) return
        taskList.add(bean)
        resultMap[bean] = null
    }

    fun addAll(beans: Collection<IBean>): AbsUploader {
        beans.forEach { add(it) }
        return this
    }

    fun start(callback: IUploadCallback): AbsUploader {
        if (status != UploadStatus.UNLOCK) return this
        status = UploadStatus.LOCK
        callback.onCreated(this)
        // Set only after onCreated returns, so the callback still sees false.
        isCreated = true

        getUploadToken(
            onSuccess = { token -> upload(token, 0, callback) },
            onFailure = { error -> callback.onFailure(error) },
        )

        return this
    }

    internal fun upload(
        token: Any,
        index: Int,
        callback: IUploadCallback,
    ) {
        // An empty queue completes at once, on whatever thread delivered the token.
        if (index >= taskList.size) {
            callback.onComplete(taskList, resultMap)
            return
        }
        val task = taskList[index]
        callback.onStart(index, resultMap, task)

        // A bean that already has a serverPath reuses it, posted to the main thread like a real
        // result.
        if (task.serverPath != null) {
            Handler(Looper.getMainLooper()).post {
                resultMap[task] = task.serverPath!!
                callback.onSuccess(index, task, task.serverPath!!)
                upload(token, index + 1, callback)
            }
            return
        }

        upload(
            task,
            token,
            onProgress = { progress -> Handler(Looper.getMainLooper()).post { callback.onProgress(task, progress) } },
            onSuccess = { task, result ->
                Handler(Looper.getMainLooper()).post {
                    // task here is the bean the subclass passes back, which shadows the queued
                    // one.
                    resultMap[task] = result
                    callback.onSuccess(index, task, result)
                    upload(token, index + 1, callback)
                }
            },
            onFailure = { Handler(Looper.getMainLooper()).post { callback.onFailure(it) } }
        )
    }
}
