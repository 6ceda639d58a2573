/*
 * Lists where the VIP centre is opened from, each with a fixed code; the codes skip 12 and 14, so
 * from Mine on, code and ordinal differ.
 */
package com.selmetia.selmetia.common.dialog.manager.enums

/**
 * 打开VIP中心的入口，code作为entrance拼进VIP中心的地址，供统计来源。
 * 已知的入口号：13 我的主页，15 微信访客；其余按顺序编号。
 */
enum class Entrance(val code: Int) {
    Other(0),
    ShareWork(1),
    ShareSeries(2),
    Marketing(3),
    WorkPoster(4),
    WorkPhotoDownload(5),
    WorkPhotoDownloadSwitch(6),
    WorkPhotoDesc(7),
    EditAttributes(8),
    UploadOriginalPhoto(9),
    AddCustomer(10),
    MineMiniProgram(11),
    Mine(13),
    WechatVisitor(15),
}
