/*
 * Sends the first selected image as a chat message. It builds a user-sourced image row with a new
 * requestId and the local uri, and attaches an ImageSendState tied to the socket. It then requests
 * an upload token, whose result goes to OrderDetailObserver with that state, inserts the row at
 * adapter position 0, and scrolls the list after 300 ms.
 */
package com.selmetia.selmetia.pages.message.kll

import com.selmetia.selmetia.api.message.KllSocket
import com.selmetia.selmetia.api.message.server.KllServer
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.pages.message.kll.misc.ImageSendState
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

import component.utilities.reflect.ObjectUtils

class KllActivityImageSelectorParcel internal constructor(val host: KllActivity) : CommonImageSelectorActivity.Parcel() {
    override fun onCommit(images: ArrayList<BeanImage>) {
        val bean = KllServer.GetHistoryMessagesResponseBody.RowsBean().apply {
            // This runs before content.uri is assigned, and that assignment needs content to be
            // non-null.
            ObjectUtils.inflaterNullField(this)
            type = "user"//消息来源
            message_type = "image"//图片消息为 image
            // Only images[0] is used, so an empty list throws.
            content.uri = images[0].uri
            requestId = KllSocket.createRequestId()
        }
        val state = ImageSendState(host.mKllSocket, bean.requestId, bean.content.uri)
        bean.mImageSendState = state
        KllServer.Helper.getImageUploadToken().subscribe(OrderDetailObserver(state, host, 14))
        host.mAdapter.add(0, host.getMessageType(bean), bean)
        host.mRecycler.postDelayed(KllActivityRunnable(this, 1), 300)
    }
}
