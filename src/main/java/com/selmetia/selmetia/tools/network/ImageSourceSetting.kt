package com.selmetia.selmetia.tools.network

/**
 * The storage backend that UploadTool sends an image to: Qiniu, or Tencent COS.
 */
enum class ImageSourceSetting {
    QINIU,
    TENCENT,
}
