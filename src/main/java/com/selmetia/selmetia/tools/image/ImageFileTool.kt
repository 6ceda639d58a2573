package com.selmetia.selmetia.tools.image

/**
 * Plain width and height pair; data class gives value equality.
 */
class ImageFileTool {
    data class Size(val width: Int, val height: Int)

    /**
     * The album folder that a saved image goes to, by what it is: common images, QR codes,
     * posters and homepage photos. folderName is the folder's name under the gallery directory.
     */
    enum class FolderType(val folderName: String) {
        FOLDER_COMMON("我的图片"),
        FOLDER_QR_CODE("我的二维码"),
        FOLDER_POSTER("我的海报"),
        FOLDER_HOMEPAGE_PHOTO("我的主页"),
    }
}
