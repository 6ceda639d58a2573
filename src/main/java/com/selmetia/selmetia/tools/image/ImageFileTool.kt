package com.selmetia.selmetia.tools.image

/**
 * Plain width and height pair; data class gives value equality.
 */
class ImageFileTool {
    data class Size(val width: Int, val height: Int)

    /** The album folder (under Pictures) that a saved picture goes to. */
    enum class FolderType(val folder: String) {
        FOLDER_COMMON("Selmetia"),
        FOLDER_HOMEPAGE_PHOTO("Selmetia/Homepage"),
        FOLDER_POSTER("Selmetia/Poster"),
        FOLDER_QR_CODE("Selmetia/QRCode"),
    }
}
