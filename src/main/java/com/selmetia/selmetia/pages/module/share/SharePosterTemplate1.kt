/*
 * Share poster variant that uses the black header drawable.
 */
package com.selmetia.selmetia.pages.module.share

import com.selmetia.selmetia.R

class SharePosterTemplate1 : SharePosterTemplate() {
    override val headerResId: Int = R.drawable.img_share_header_black
}
