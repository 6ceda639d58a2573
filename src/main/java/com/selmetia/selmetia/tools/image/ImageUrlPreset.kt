package com.selmetia.selmetia.tools.image

/**
 * Size presets of images on the image host. The suffix is the host's image processing query that
 * is appended to an image URL (see IcoMoon.resolveUrl).
 */
enum class ImageUrlPreset(val suffix: String) {
    ICON("?imageView2/1/w/120/h/120"),
    AVATAR("?imageView2/1/w/200/h/200"),
    QR_CODE("?imageView2/2/w/600"),
    MAIN_AD("?imageView2/2/w/1080"),
    MAIN_HOME_PREVIEW("?imageView2/2/w/1080"),
    COMMON_SQUARE_LIST_ITEM("?imageView2/1/w/300/h/300"),
    WORK_COVER("?imageView2/2/w/1080"),
    WORK_COVER_THUMBNAIL("?imageView2/1/w/300/h/300"),
    WORK_DETAIL_BODY("?imageView2/2/w/1080"),
    SERIES_COVER("?imageView2/2/w/1080"),
    PLAZA_THUMBNAIL("?imageView2/2/w/540"),
    USER_BACKGROUND_COVER("?imageView2/2/w/1080"),
    ORDER_THUMBNAIL("?imageView2/1/w/300/h/300"),
    ORDER_SURVEY_THUMBNAIL("?imageView2/1/w/300/h/300"),
    ORDER_SERIES_COVER("?imageView2/1/w/300/h/300"),
    ORDER_PHOTO_PREVIEW("?imageView2/2/w/1440"),
}
