package com.selmetia.selmetia.app.poster.photographer

import android.graphics.Bitmap
import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType

/**
 * Payload of the card preview: the captured card and the code type it carries. A normal code may
 * be shared everywhere, a mini-program code only to WeChat.
 */
class PhotographerPosterActivity1(
    @JvmField val outer: PhotographerPosterActivity,
    @JvmField val mType: QrCodeType,
    @JvmField val image: Bitmap
)
