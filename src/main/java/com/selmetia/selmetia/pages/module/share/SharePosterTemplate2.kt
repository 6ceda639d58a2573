/*
 * Share poster variant that uses the white header drawable.
 */
package com.selmetia.selmetia.pages.module.share

import com.selmetia.selmetia.R

class SharePosterTemplate2 : SharePosterTemplate() {
    override val headerResId: Int = R.drawable.img_share_header_white
}
