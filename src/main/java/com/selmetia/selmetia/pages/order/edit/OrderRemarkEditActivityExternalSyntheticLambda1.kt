/*
 * Two-argument callback shared by two screens and chosen by kind. Kind 0 loads an image entry into
 * a grid ImageView with Glide for the remark editor. Any other kind treats the first argument as a
 * row index and opens the consumption edit screen for that row, ignoring the second argument.
 */
package com.selmetia.selmetia.pages.order.edit

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridEditAdapter
import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterItem
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import component.utilities.android.DataIntent

public class OrderRemarkEditActivityExternalSyntheticLambda1(
    private val activity: SelmeTiaActivity,
    private val kind: Byte
) : Function2<Any, Any, Unit> {
    // kind selects which of the shared callbacks runs
    public override fun invoke(data: Any, imgView: Any) {
        when (kind) {
            0.toByte() -> {
                val remarkActivity = activity as OrderRemarkEditActivity
                val imageData = data as CommonColumn3GridEditAdapter.ImageData
                val view = imgView as ImageView
                val manager: RequestManager = Glide.with(remarkActivity)
                // The preview url is the image url followed by the ORDER_PHOTO_PREVIEW suffix, the
                // same form the preview dialog in Lambda2 uses.
                val url = imageData.url + ImageUrlPreset.ORDER_PHOTO_PREVIEW.suffix
                ImageRequest(manager.load(url)).into(view)
            }
            else -> {
                val it: OrderExternalTradeConsumeActivity = this.activity as OrderExternalTradeConsumeActivity
                val index = data as Int
                // index must lie within list, or the lookup throws; the row must also be an
                // OrderExternalTradeConsumeAdapterItem to pass the cast.
                val item = it.list[index] as OrderExternalTradeConsumeAdapterItem
                // The commit parcel passed to the edit screen carries the row item together with
                // this activity and the row's index.
                it.startActivity(DataIntent.post(it, OrderExternalTradeConsumeEditActivity::class.java,
                    OrderExternalTradeConsumeItemCommit(item, it, index)))
            }
        }
    }
}
