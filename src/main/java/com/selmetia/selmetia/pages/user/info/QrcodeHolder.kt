/*
 * Pairs a QR code image with its user info activity.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

class QrcodeHolder(val outer: UserInfoActivity, val qrcode: BeanImage)
