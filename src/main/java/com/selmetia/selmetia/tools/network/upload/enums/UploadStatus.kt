package com.selmetia.selmetia.tools.network.upload.enums

/**
 * State of an uploader (UNLOCK until started, LOCK while it runs) and of a single upload.
 */
enum class UploadStatus {
    UNLOCK,
    LOCK,
    STARTED,
    SUCCESS,
    FAIL,
    MISSING,
}
