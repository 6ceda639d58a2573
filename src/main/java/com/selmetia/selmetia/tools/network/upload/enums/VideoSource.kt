package com.selmetia.selmetia.tools.network.upload.enums

import com.selmetia.selmetia.base.application.Session
import java.util.UUID

/**
 * Where an uploaded video is used. Its path segment names the folder of the object key.
 */
enum class VideoSource(private val segment: String) {
    Work("work"),
    Live("live"),
    HomePage("homepage"),
    Series("series"),
    UserSplash("splash");

    /**
     * The object key of a new upload, e.g. "42/work/<uuid>/tencent_source".
     */
    fun getPath(): String =
        "${Session.sSession.userInfo.id}/$segment/${UUID.randomUUID()}/tencent_source"
}
