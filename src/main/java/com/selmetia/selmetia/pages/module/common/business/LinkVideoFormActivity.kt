/*
 * Holds the form for attaching one external video, either a channel video given by a 视频号ID and
 * 视频ID or a video given by a link, together with a cover image. A VideoLinkParcel supplies the
 * starting values through onDataReceived and gets the result through onCommitted when 确定 is
 * tapped. Row taps go to LinkVideoFormClickListener, whose dialog, input screens and image
 * selector write back into the public fields here; switchType and the cover loaders read those
 * fields to redraw the rows. A picked cover is cropped, returned through imageLauncher and
 * uploaded, and CoverUploadCallback stores the resulting address.
 */
package com.selmetia.selmetia.pages.module.common.business

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ActivityLinkVideoFormBinding
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.yalantis.ucrop.UCrop

import component.utilities.android.DataIntent
import component.utilities.text.StringEditor

import java.io.File

class LinkVideoFormActivity : BindingActivity<ActivityLinkVideoFormBinding>(), DataIntent.Listener {

    /**
     * Selects which link and cover 确定 hands back and which rows switchType shows. It is changed by
     * onDataReceived and VideoTypeDialogCallback.
     */
    var videoType= VideoType.CHANNEL_VIDEO
    var channelId:String?=null
    var channelVideoId:String=""
    var tencentVideoUrl:String=""
    /**
     * An empty or null cover means no cover icon. A non-empty one makes init install a
     * LinkVideoFormCoverLoader that reads the field back.
     */
    var channelCoverUrl:String?=null
    var tencentVideoCoverUrl:String?=null

    /**
     * Registered in init, and ImageSelectCallback launches the crop screen through it, so init
     * must have run before an image is picked.
     */
    lateinit var imageLauncher: ActivityResultLauncher<Intent>
    private var file: File? = null
    /**
     * Set only by onDataReceived and read when 确定 is tapped, so the data must arrive before the
     * button is used.
     */
    private lateinit var parcel: VideoLinkParcel

    /**
     * The form starts from the parcel's type, link and cover. A channel video's link holds its
     * 视频号ID and 视频ID in the shape of tvVideoUrl's example: channel/(视频号ID)/vid/(视频ID).
     */
    override fun onDataReceived(data: Any?) {
        parcel = data as VideoLinkParcel
        videoType = parcel.type ?: VideoType.CHANNEL_VIDEO
        if (videoType == VideoType.CHANNEL_VIDEO) {
            // For a link ending in /channel/sph1/vid/export/a, channelId becomes sph1 and
            // channelVideoId becomes export/a. With no /channel/, both steps give an empty string.
            // With no /vid/, channelVideoId is empty and channelId keeps the whole text after
            // /channel/.
            channelId = parcel.url.substringAfter("/channel/", "").substringBefore("/vid/")
            channelVideoId = parcel.url.substringAfter("/vid/", "")
            channelCoverUrl = parcel.coverUrl
        } else {
            tencentVideoUrl = parcel.url
            tencentVideoCoverUrl = parcel.coverUrl
        }
    }

    override fun init(savedInstanceState: Bundle?) {

        imageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A result other than RESULT_OK, or one without a crop output, leaves the form
            // unchanged; only a cropped file is uploaded.
            val path = (if (it.resultCode == Activity.RESULT_OK) it.data?.let { data -> UCrop.getOutput(data)?.path } else null)
                ?: return@registerForActivityResult
            file = File(path)
            uploadImage(file!!)
        }
        binding.tvTipsLabel.text = getTipsLabelText()
        // The three value rows start from an omission text of the parcel's values;
        // LinkVideoInputData.onCommit later replaces each with the committed value.
        binding.ivDisplay.setDefaultText(StringEditor.getOmissionText(15, channelId.orEmpty(), ""))
        binding.layoutDisplay.setDefaultText(StringEditor.getOmissionText(15, channelVideoId, ""))
        binding.rvClassify.setDefaultText(StringEditor.getOmissionText(15, tencentVideoUrl, ""))
        binding.btnGiven.shapeDrawableBuilder.setSolidColor(color(R.color.black)).setCornersRadius(20.dpInt())
            .pressedSolidColor = color(R.color.blackW15)

        // Ids 0 to 5 select the action in LinkVideoFormClickListener: the type dialog, the 视频号ID
        // input, the 视频ID input, the link input, then the two cover pickers.
        binding.clAccountType.setOnClickListener(LinkVideoFormClickListener(this, 0))
        binding.clAccountId.setOnClickListener(LinkVideoFormClickListener(this, 1))
        binding.clVideoId.setOnClickListener(LinkVideoFormClickListener(this, 2))
        binding.clVideoData.setOnClickListener(LinkVideoFormClickListener(this, 3))
        // A cover row gets an icon loader only when its address is non-empty, so the non-null
        // assertions in LinkVideoFormCoverLoader hold when it is installed.
        if (channelCoverUrl.orEmpty().isEmpty()) binding.banner.setDefaultIcon(null as Drawable?)
        else binding.banner.setDefaultIcon(LinkVideoFormCoverLoader(this, 0))
        binding.banner.setOnClickListener(LinkVideoFormClickListener(this, 4))
        if (tencentVideoCoverUrl.orEmpty().isEmpty()) binding.llUsingSkill.setDefaultIcon(null as Drawable?)
        else binding.llUsingSkill.setDefaultIcon(LinkVideoFormCoverLoader(this, 1))
        binding.llUsingSkill.setOnClickListener(LinkVideoFormClickListener(this, 5))
        // Runs after the rows are filled, so the type label and the row visibility match the type
        // taken from the parcel.
        switchType()

        // 确定 hands the link of the chosen type, that type's cover and the type to the parcel,
        // then closes the form.
        binding.btnGiven.setOnClickListener {
            if (videoType == VideoType.CHANNEL_VIDEO) {
                // The link is built in the channel/…/vid/… shape that onDataReceived splits. For
                // example, channelId sph1 and channelVideoId export/a give
                // …/channel/sph1/vid/export/a, which reads back as the same pair.
                parcel.onCommitted("https://links.example/channel/${channelId.orEmpty()}/vid/$channelVideoId", channelCoverUrl.orEmpty(), videoType)
            } else {
                parcel.onCommitted(tencentVideoUrl, tencentVideoCoverUrl.orEmpty(), videoType)
            }
            callFinish()
        }
    }

    override fun onBackClick() {
        callFinish()
    }

    private fun uploadImage(file: File) {
        val uploader = UploadTool.newImageUploader(this, ImageSource.VIDEO_COVER, null, null)
        uploader.add(BeanImage(Uri.fromFile(file)))
        // Uploads one image per call and hands this activity to the callback, which writes the
        // address into the cover field of the current type.
        uploader.start(CoverUploadCallback(this, supportFragmentManager))
    }

    /**
     * url, coverUrl and type are read only when the form opens; a null type falls back to
     * CHANNEL_VIDEO.
     */
    abstract class VideoLinkParcel(val url:String, val coverUrl:String, val type: VideoType?) {
        abstract fun onCommitted(url: String, coverUrl: String, videoType: LinkVideoFormActivity.VideoType)
    }

    /**
     * Reads videoType, so callers must set it first. The channel type shows the two ID rows and
     * hides the link row, the other type does the reverse, and the label and example text change
     * with it.
     */
    fun switchType() {
        if(videoType == VideoType.CHANNEL_VIDEO){
            binding.clAccountType.setDefaultText("视频号")
            binding.tvVideoTitle.text="视频号ID"
            binding.clAccountId.visibility = View.VISIBLE
            binding.clVideoId.visibility = View.VISIBLE
            binding.clVideoData.visibility = View.GONE
            binding.tvVideoUrl.text="https://links.example/channel/vid/export/***"

        }else{
            binding.clAccountType.setDefaultText("腾讯视频")
            binding.tvVideoTitle.text="腾讯视频外链"
            binding.clAccountId.visibility = View.GONE
            binding.clVideoId.visibility = View.GONE
            binding.clVideoData.visibility = View.VISIBLE
            binding.tvVideoUrl.text="https://links.example/tencent/***"
        }
    }

    private fun getTipsLabelText(): CharSequence {
        return HtmlCompat.fromHtml("互利互推请先在资源库添加视频号或外链视频<font color=\"#FF2266\"> (须视频号管理员) </font> 仅支持添加1个视频 ", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * index is the video_type a work's video entry stores; initType reads it back.
     */
    enum class VideoType(val index: Int) {

        CHANNEL_VIDEO(3),
        TENCENT_VIDEO(2);

        companion object {
            @JvmStatic
            fun initType(value: Int): VideoType {
                // Any value other than 2 or 3, including 0, maps to CHANNEL_VIDEO, the same
                // default onDataReceived uses for a null type.
                return when (value) {
                    2 -> TENCENT_VIDEO
                    3 -> CHANNEL_VIDEO
                    else -> CHANNEL_VIDEO
                }
            }
        }
    }
}
