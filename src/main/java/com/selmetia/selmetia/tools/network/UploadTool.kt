/*
 * Builds uploader objects for images and videos, choosing between a Tencent COS uploader and a
 * Qiniu uploader for images. newImageUploader first picks the backend from an explicit modelType
 * or, when that is null, from the session user's img_source setting. It then reads
 * storage_upload_line to set the COS line flag or to choose the Qiniu upload host. Every image
 * uploader gets a check callback that reports its upload token to the server and a naming callback
 * that gives the object key or path. The check code and the COS bucket and key layout are both
 * chosen by ImageSource.ordinal, so reordering that enum changes where files land and which code
 * is reported.
 */
package com.selmetia.selmetia.tools.network

import android.content.Context
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.tools.network.upload.AbsImageUploader
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.tools.network.upload.enums.VideoSource
import com.selmetia.selmetia.tools.network.upload.impl.QiniuImageUploaderImpl
import com.selmetia.selmetia.tools.network.upload.impl.TencentImageUploaderImpl
import com.selmetia.selmetia.tools.network.upload.impl.TencentVideoUploaderImpl
import java.util.UUID

abstract class UploadTool {

    companion object {

        /**
         * Returns an uploader for one image source. modelType picks the backend: null defers to
         * the user's img_source setting for each source, 2 forces Tencent, and any other value
         * forces Qiniu. modelId only feeds idOrTime in COS keys, so it has no effect on the Qiniu
         * path.
         */
        @JvmStatic
        fun newImageUploader(context: Context, source: ImageSource, modelType: Int? = null, modelId: Int? = null): AbsImageUploader {
            val imgSource = when (modelType) {
                // With no modelType, KLL_IMAGE always goes to Qiniu, the five work, order and
                // series sources below follow img_source, and every other source goes to Tencent.
                null -> when { // 根据套系/作品设置
                    source in arrayOf(
                        ImageSource.KLL_IMAGE
                    ) -> ImageSourceSetting.QINIU
                    source in arrayOf(
                        ImageSource.WORK_COVER, ImageSource.WORK_IMAGE, ImageSource.WORK_CATEGORY_COVER,
                        ImageSource.ORDER_REMARK, ImageSource.SERIES_IMAGE
                    ) -> {
                        // img_source is read as a digit string. One digit applies to all five
                        // sources. With two digits, the first governs work cover and work image,
                        // and the second governs order remarks and series images. A digit of 2
                        // means Tencent and any other digit Qiniu. Example: "21" sends WORK_COVER
                        // to Tencent and ORDER_REMARK to Qiniu.
                        val imageSourceSetting = Session.sSession.userInfo.img_source.toString()
                        if (imageSourceSetting.length == 1) {
                            if (imageSourceSetting.substring(0, 1).toInt() == 2) {
                                ImageSourceSetting.TENCENT
                            } else {
                                ImageSourceSetting.QINIU
                            }
                        } else if (imageSourceSetting.length == 2) {
                            when {
                                source in arrayOf(
                                    ImageSource.WORK_COVER, ImageSource.WORK_IMAGE
                                ) -> {
                                    if (imageSourceSetting.substring(0, 1).toInt() == 2) {
                                        ImageSourceSetting.TENCENT
                                    } else {
                                        ImageSourceSetting.QINIU
                                    }
                                }
                                source in arrayOf(
                                    ImageSource.ORDER_REMARK, ImageSource.SERIES_IMAGE
                                ) -> {
                                    if (imageSourceSetting.substring(1, 2).toInt() == 2) {
                                        ImageSourceSetting.TENCENT
                                    } else {
                                        ImageSourceSetting.QINIU
                                    }
                                }
                                else -> {
                                    // WORK_CATEGORY_COVER reaches this branch when the setting has
                                    // two digits, so it ignores both digits and uses Tencent.
                                    ImageSourceSetting.TENCENT
                                }
                            }
                        } else {
                            // A setting of any other length falls back to Tencent for all five
                            // sources.
                            ImageSourceSetting.TENCENT
                        }
                    }
                    else -> ImageSourceSetting.TENCENT
                }
                2 -> {
                    ImageSourceSetting.TENCENT
                }
                else -> {
                    ImageSourceSetting.QINIU
                }
            }
            // Both backends share this check. The image argument is ignored, and nothing is sent
            // unless the session is logged in. subscribe() starts the request without handlers, so
            // its result never reaches the uploader.
            val onCheck: (image: BeanImage, token: String) -> Unit = { _, token ->
                if (Session.sSession.mLogin) {
                    val storage = API.ask(Selmetia::class.java)
                    // upload type per ImageSource constant, by declaration order
                    val uploadType = when (source.ordinal) {
                        0 -> 0
                        1 -> 4
                        2 -> 5
                        3 -> 52
                        4, 5 -> 6
                        6 -> 56
                        7 -> 54
                        8 -> 1
                        9 -> 53
                        10 -> 2
                        11 -> 57
                        12 -> 61
                        13 -> 58
                        14, 15 -> 51
                        16 -> 60
                        17 -> 55
                        18 -> 59
                        19 -> 50
                        else -> throw NoWhenBranchMatchedException()
                    }
                    storage.uploadDataCheck(token, uploadType).subscribe()
                }
            }
            // From here the backends need different inputs: COS takes a bucket and a key per
            // upload, Qiniu an upload host and a path.
            if (imgSource == ImageSourceSetting.TENCENT) { // 腾讯云COS
                val lineType = Session.sSession.userInfo.storage_upload_line.toString()
                // Falls back to "2010" when the line setting has fewer than four characters, and
                // keeps its first two characters. Example: "2312" gives "23", which turns on the
                // uploader's boolean flag; the default gives "20", which leaves it off.
                val cosLine = (if (lineType.isEmpty() || lineType.length < 4) "2010" else lineType).substring(0, 2)
                val bucket: BucketInfo
                // A lambda rather than a string, so each call yields a fresh key: a new UUID and,
                // for a null or zero modelId, a fresh timestamp from idOrTime.
                val name: () -> String
                // Chooses the bucket and key prefix by ordinal. Ordinal 0 and any ordinal above 18
                // use the default biz bucket with a userId/idOrTime/uuid key. Every key starts
                // with the session user id.
                when (source.ordinal) {
                    1 -> {
                        bucket = BucketInfo("pbworkimage", "pbworkimage-YOUR_APP_ID", "https://work-images.example")
                        name = { "${Session.sSession.userInfo.id}/cover/${idOrTime(modelId)}/${UUID.randomUUID()}" }
                    }
                    2 -> {
                        bucket = BucketInfo("pbworkimage", "pbworkimage-YOUR_APP_ID", "https://work-images.example")
                        name = { "${Session.sSession.userInfo.id}/${idOrTime(modelId)}/${UUID.randomUUID()}" }
                    }
                    3 -> {
                        bucket = BucketInfo("pbworkimage", "pbworkimage-YOUR_APP_ID", "https://work-images.example")
                        name = { "${Session.sSession.userInfo.id}/category/${idOrTime(modelId)}/${UUID.randomUUID()}" }
                    }
                    4 -> {
                        bucket = BucketInfo("pbseriesimage", "pbseriesimage-YOUR_APP_ID", "https://series-images.example")
                        name = { "${Session.sSession.userInfo.id}/series/${idOrTime(modelId)}/${UUID.randomUUID()}" }
                    }
                    5 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/series_specs/${idOrTime(modelId)}/${UUID.randomUUID()}" }
                    }
                    6 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/user_series_q/${idOrTime(modelId)}/${UUID.randomUUID()}" }
                    }
                    7 -> {
                        bucket = BucketInfo("orderimage", "pborderimage-YOUR_APP_ID", "https://order-images.example")
                        // Only this order-remark layout puts the id segment before a fixed folder
                        // name.
                        name = { "${Session.sSession.userInfo.id}/${idOrTime(modelId)}/remarks/${UUID.randomUUID()}" }
                    }
                    // Ordinals 8 and 9 share one key layout, and it takes no modelId.
                    8, 9 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/user_settings/${UUID.randomUUID()}" }
                    }
                    10 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/user_cover/${UUID.randomUUID()}" }
                    }
                    11 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/user_profile/${UUID.randomUUID()}" }
                    }
                    12 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/splash/${UUID.randomUUID()}" }
                    }
                    13 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/team_avatar/${UUID.randomUUID()}" }
                    }
                    14 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/video_cover/${idOrTime(modelId)}/${UUID.randomUUID()}" }
                    }
                    15 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/video_cover/homepage/${UUID.randomUUID()}" }
                    }
                    16 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/customer_channel/${UUID.randomUUID()}" }
                    }
                    17 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/gift_cover/${UUID.randomUUID()}" }
                    }
                    18 -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/logo_export/${UUID.randomUUID()}" }
                    }
                    else -> {
                        bucket = BucketInfo("pbbizimage", "pbbizimage-YOUR_APP_ID", "https://biz-images.example")
                        name = { "${Session.sSession.userInfo.id}/${idOrTime(modelId)}/${UUID.randomUUID()}" }
                    }
                }
                // The check and name callbacks are wrapped in new lambdas, so onCheck and name run
                // only when the uploader calls them.
                return TencentImageUploaderImpl(
                    context,
                    bucket,
                    cosLine == "23",
                    { image, token ->
                        onCheck.invoke(image, token)
                    }, {
                        name.invoke()
                    }
                )
            } else { // 七牛云
                val line = Session.sSession.userInfo.storage_upload_line.toString()
                // Qiniu uses the third and fourth characters of the same setting. "11", "12" and
                // "13" pick dedicated hosts; anything else, including the "10" from the "2010"
                // default, picks the plain upload host.
                val qiniuLine = (if (line.isEmpty() || line.length < 4) "2010" else line).substring(2, 4)
                val lineDomain = when (qiniuLine) {
                    "11" -> {
                        "upload-beta.qiniup.com"
                    }
                    "12" -> {
                        "accelerated-upload.example"
                    }
                    "13" -> {
                        "up-z0.qiniup.com"
                    }
                    else -> "upload.qiniup.com"
                }
                // If a selmetia.storage system property is set, it replaces the chosen host. The
                // object path comes from source.getPath() instead of a per-upload key.
                return QiniuImageUploaderImpl(
                    context,
                    arrayOf(System.getProperty("selmetia.storage", lineDomain)),
                    {
                        image, token -> onCheck.invoke(image, token)
                    }, { source.getPath() }
                )
            }
        }

        @JvmStatic
        fun newImageUploader(context: Context, source: ImageSource): AbsImageUploader {
            return newImageUploader(context, source, null, null)
        }

        /**
         * Videos always use the Tencent video uploader with one fixed bucket, a check callback
         * that does nothing, and the path given by the VideoSource.
         */
        @JvmStatic
        fun newVideoUploader(context: Context, source: VideoSource): TencentVideoUploaderImpl {
            val bucket = BucketInfo("", "pbvideo-YOUR_APP_ID", "https://videos.example")
            return TencentVideoUploaderImpl(
                context,
                bucket,
                { _, _ ->
                }, {
                    source.getPath()
                }
            )
        }

        /**
         * Returns the id as text, or the current Unix time in whole seconds when the id is null or
         * 0. Example: idOrTime(42) gives "42", and idOrTime(0) at 5,999 ms gives "5".
         */
        @JvmStatic
        fun idOrTime(id: Int?): String {
            return if (null == id || 0 == id) {
                (System.currentTimeMillis() / 1000).toString()
            } else {
                id.toString()
            }
        }

    }

}
