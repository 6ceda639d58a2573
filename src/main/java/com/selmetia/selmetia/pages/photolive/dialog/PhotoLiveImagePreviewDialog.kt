/*
 * Shows one live photo full screen with a back action, a comment entry and a share action. The
 * companion show() posts an ImageBean through DataIntent and then shows the dialog, and
 * onDataReceived stores that bean in parcel. getLayoutContent inflates the layout and fills
 * binding. initBaseData reads both lateinit fields, so both must be assigned before it runs, or it
 * throws UninitializedPropertyAccessException.
 */
package com.selmetia.selmetia.pages.photolive.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.js.ShareResultListener
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.BaseFullScreenViewerDarkDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import org.dranetix.com.meizu.flyme.openidsdk.b

@Configuration
class PhotoLiveImagePreviewDialog : BaseFullScreenViewerDarkDialog(), DataIntent.Listener {

    /**
     * Assigned only after all six child lookups in getLayoutContent succeed.
     */
    lateinit var binding: b
    /**
     * Set by onDataReceived; stays unassigned when the posted data is null.
     */
    lateinit var parcel: ImageBean

    override fun getLayoutContent(layout: FrameLayout): View {
        // The view is inflated with attachToRoot false, so it is returned here instead of being
        // added to layout.
        val view = layoutInflater.inflate(R.layout.dialog_photolive_image_preview, layout, false)
        // Looks up every required child view; the id of the first one missing goes into the error.
        var missingId = R.id.ll_top
        val llTop: LinearLayoutCompat? = MathUtils.findChildViewById(view, missingId)
        if (llTop != null) {
            missingId = R.id.pv_content
            val pvContent: PhotoView? = MathUtils.findChildViewById(view, missingId)
            if (pvContent != null) {
                missingId = R.id.rl_bottom_menu
                val rlBottomMenu: RelativeLayout? = MathUtils.findChildViewById(view, missingId)
                if (rlBottomMenu != null) {
                    missingId = R.id.tv_back
                    val tvBack: PBTextView? = MathUtils.findChildViewById(view, missingId)
                    if (tvBack != null) {
                        missingId = R.id.tv_image_comment
                        val tvImageComment: PBTextView? = MathUtils.findChildViewById(view, missingId)
                        if (tvImageComment != null) {
                            missingId = R.id.tv_image_share
                            val tvImageShare: PBTextView? = MathUtils.findChildViewById(view, missingId)
                            if (tvImageShare != null) {
                                // The cast assumes the layout's root is a ConstraintLayout; any
                                // other root throws ClassCastException.
                                val root = view as ConstraintLayout
                                binding = b(root, llTop, pvContent, rlBottomMenu, tvBack, tvImageComment, tvImageShare)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_back is absent, missingId still holds R.id.tv_back, so the message
        // names that resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        BaseFullScreenDialog.setMarginBottom(binding.c as RelativeLayout)

        BaseFullScreenDialog.setMarginTop(binding.a as LinearLayoutCompat)

        // Glide is scoped to the host activity, and the request is wrapped in ImageRequest before
        // it targets the photo view.
        ImageRequest(Glide.with(requireActivity()).load(parcel.url)).into(binding.b as PhotoView)

        (binding.b as PhotoView).setOnClickListener { dismiss() }

        (binding.g as PBTextView).text = if (parcel.commentCount == 0) "评论" else "评论(${parcel.commentCount})"

        (binding.d as PBTextView).setOnClickListener {
            dismiss()
        }

        (binding.h as PBTextView).setOnClickListener {
            val activity = requireActivity()
            // Removes the "-liveImageHD" marker, so ".../a-liveImageHD.jpg" becomes ".../a.jpg";
            // the unchanged url is still passed separately below.
            val imageUrl = parcel.url.replace("-liveImageHD", "")
            // With workId 7 and id 42, this gives "/pages/live/image?workId=7&imageId=42".
            val path = "/pages/live/image?workId=${parcel.workId}&imageId=${parcel.id}"
            Toaster.shareMin(activity, "分享图片", "", imageUrl, path, parcel.url, ShareResultListener(null, 5))
        }

        (binding.g as PBTextView).setOnClickListener {
            val manager = requireActivity().supportFragmentManager
            val commentParcel = PhotoLiveImageCommentDialog.Parcel()
            commentParcel.imageId = parcel.id
            val fragment: BaseDialogFragment = PhotoLiveImageCommentDialog()
            // The parcel is posted before show(), the same order the companion show() uses, so the
            // comment dialog receives the image id.
            DataIntent.post(fragment, commentParcel)
            fragment.show(manager, "")
        }

    }

    override fun obtainAnimations() = R.style.animations_dialog_normal

    override fun onDataReceived(data: Any) {
        // A null is handled below, but a non-null value of another type throws ClassCastException
        // here.
        val parcelTemp = data as ImageBean?
        if (null == parcelTemp) {
            // With no bean, the dialog closes instead of rendering.
            dismiss()
        } else {
            parcel = parcelTemp
        }
    }

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, bean: ImageBean) {
            val fragment: BaseDialogFragment = PhotoLiveImagePreviewDialog()
            DataIntent.post(fragment, bean)
            // An empty string is passed as the fragment tag.
            fragment.show(manager, "")
        }
    }

    /**
     * A commentCount of 0 shows the plain label; any other count is appended in parentheses, e.g.
     * 12 gives "评论(12)".
     */
    data class ImageBean(
        val workId: Int,
        val id: Int,
        val url: String,
        val commentCount: Int,
    )

}
