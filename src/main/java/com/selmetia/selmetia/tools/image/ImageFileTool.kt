package com.selmetia.selmetia.tools.image

/**
 * Plain width and height pair; data class gives value equality.
 */
class ImageFileTool {
    data class Size(val width: Int, val height: Int)
}
