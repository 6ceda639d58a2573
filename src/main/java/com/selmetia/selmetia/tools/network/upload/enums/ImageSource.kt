package com.selmetia.selmetia.tools.network.upload.enums

import com.selmetia.selmetia.base.application.Session

/**
 * Where an uploaded image is used. The declaration order matters: UploadTool picks the bucket,
 * the object path and the server's upload type by ordinal.
 */
enum class ImageSource(private val prefix: String) {
    UNKNOWN("unknown_"),
    WORK_COVER("work_"),
    WORK_IMAGE("work_"),
    WORK_CATEGORY_COVER("img_cover_category_"),
    SERIES_IMAGE("series_"),
    SERIES_SPEC("series_"),
    SERIES_QUESTIONNAIRE("img_questionnaire_"),
    ORDER_REMARK("img_order_remark_"),
    USER_AVATAR("user_avatar_"),
    USER_QRCODE("user_qrcode_"),
    USER_COVER("user_cover_"),
    USER_INFO_IMAGE("img_user_info_"),
    USER_SPLASH("user_splash_"),
    TEAM_AVATAR("img_team_avatar_"),
    VIDEO_COVER("img_cover_video_"),
    VIDEO_COVER_HOMEPAGE("img_cover_video_"),
    CUSTOMER_CHANNEL_LOGO("logo_source_channel_logo_"),
    GIFT_COVER("gift_cover_"),
    EXPORT_LOGO("logo_longphoto_"),
    KLL_IMAGE("img_kll_");

    /**
     * The object key of a new upload: the source's prefix, then user id, epoch millis and nanoTime,
     * e.g. "work_42_1000_5000.JPG".
     */
    fun getPath(): String =
        prefix + Session.sSession.userInfo.id + "_" + System.currentTimeMillis() + "_" + System.nanoTime() + ".JPG"
}
