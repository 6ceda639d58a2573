/*
 * Lets the user manage the video of a splash setting: with no video URL it shows an empty state,
 * and otherwise a preview of the stored video. videoUrl, coverUrl and isPfop start from the
 * constructor, and refreshUi renders whatever they hold. Refreshing the preview reloads user info
 * and replaces them from the first video entry of the splash content. Adding or changing a video
 * runs the upload guard's steps before opening the video selector. The remaining control opens a
 * confirmation dialog that holds a precheck callback. binding must be set by getLayoutContent
 * before initBaseData or refreshUi run.
 */
package com.selmetia.selmetia.pages.user.wechatapp.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.view.video.CommonVideoPreviewView
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.pages.module.common.CommonVideoSelectorActivity
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacadeSelectVideoThen1
import com.selmetia.selmetia.tools.builtin.DelPrecheckToolCallback
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadGuard
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadStepCallback
import com.selmetia.selmetia.tools.network.UploadToolExternalSyntheticLambda3
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseFragment
import component.utilities.android.DataIntent
import org.dranetix.openid.a

class WechatAppSplashVideoFragment(
    var videoUrl: String? = null,
    var coverUrl: String? = null,
    var isPfop: Int = 0,
    val onChanged: () -> Unit = {},
) : BaseFragment() {
    // Set only in getLayoutContent; onPause and the refresh callback check isInitialized before
    // they touch it.
    lateinit var binding: DialogFilterBinding

    override fun getLayoutContent(): View {
        // With a null parent and attachToRoot false, the root's layout_ attributes are not
        // resolved against any container.
        val view = layoutInflater.inflate(R.layout.fragment_wxapp_splash_video, null, false)
        // Every view of the layout must be present; the id of the first missing one is reported
        var id = R.id.fl_video
        val flVideo = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id)
        if (flVideo != null) {
            id = R.id.ll_no_video
            val llNoVideo = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id)
            if (llNoVideo != null) {
                id = R.id.tv_add_video
                val tvAddVideo = ViewBindings.findChildViewById<PBTextView>(view, id)
                if (tvAddVideo != null) {
                    id = R.id.tv_video_change
                    val tvVideoChange = ViewBindings.findChildViewById<PBTextView>(view, id)
                    if (tvVideoChange != null) {
                        id = R.id.tv_video_delete
                        val tvVideoDelete = ViewBindings.findChildViewById<PBTextView>(view, id)
                        if (tvVideoDelete != null) {
                            id = R.id.tv_video_tips
                            val tvVideoTips = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (tvVideoTips != null) {
                                id = R.id.video_preview
                                val videoPreview = ViewBindings.findChildViewById<CommonVideoPreviewView>(view, id)
                                if (videoPreview != null) {
                                    // The cast requires the layout's root to be a
                                    // LinearLayoutCompat.
                                    val root = view as LinearLayoutCompat
                                    binding = DialogFilterBinding(
                                        root, flVideo, llNoVideo, tvAddVideo,
                                        tvVideoChange, tvVideoDelete, tvVideoTips, videoPreview
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    // Two views share selectVideo, one opens the confirmation dialog, and the preview's refresh
    // reloads the setting; refreshUi then renders the state passed to the constructor.
    override fun initBaseData() {
        (binding.tvAppendOption as PBTextView).setOnClickListener { selectVideo() }
        (binding.tvAppendOption2 as PBTextView).setOnClickListener { selectVideo() }
        (binding.filterRecycler as PBTextView).setOnClickListener {
            // The callback is attached with DataIntent.post before show, so the dialog already
            // holds it when it appears; the tag is empty.
            val supportFragmentManager = requireActivity().supportFragmentManager
            val callback = DelPrecheckToolCallback(this)
            val dialog = CommonDialog()
            DataIntent.post(dialog, callback)
            dialog.show(supportFragmentManager, "")
        }
        (binding.llAppendOption2 as CommonVideoPreviewView).setOnRefreshClick {
            a.show("已刷新")
            Session.sSession.updateUserInfo(object : APIObserver<UserInfo>() {
                // The response counts as discarded once the fragment is no longer added, as well
                // as whenever the base observer says so.
                override fun discarded(): Boolean {
                    return !isAdded || super.discarded()
                }

                override fun onSuccess(userInfo: UserInfo) {
                    val innerSetting = userInfo.tb_user_wxapp_setting_append
                    // A null setting or content list, or no entry whose media_type is "video",
                    // gives null; when several match, only the first is used.
                    val splashContent = innerSetting?.wxapp_splash_content?.find { it.media_type == "video" }
                    // Without a video entry the previous values stay, and refreshUi redraws them
                    // unchanged.
                    if (splashContent != null) {
                        videoUrl = splashContent.video_url
                        coverUrl = splashContent.cover_url
                        isPfop = splashContent.is_pfop
                    }
                    if (this@WechatAppSplashVideoFragment::binding.isInitialized) {
                        refreshUi()
                    }
                }
            })
        }
        refreshUi()
    }

    override fun onPause() {
        super.onPause()
        // The check lets onPause run without error when the layout was never built.
        if (this::binding.isInitialized) {
            (binding.llAppendOption2 as CommonVideoPreviewView).pause()
        }
    }

    fun refreshUi() {
        // Null, "" and "   " all count as having no video, so they show the empty state.
        val showToolbar = videoUrl.isNullOrBlank()
        (binding.filterMask as LinearLayoutCompat).isVisible = showToolbar
        (binding.rootView as LinearLayoutCompat).isVisible = !showToolbar
        // Only a non-blank URL rebinds the preview; in the empty state the preview is hidden and
        // left as it was.
        if (!showToolbar) {
            // No cost type or id: a preview of the setting counts no plays.
            (binding.llAppendOption2 as CommonVideoPreviewView).bind(videoUrl, coverUrl, isPfop, 0, 0)
        }
    }

    fun selectVideo() {
        // The cast requires the host activity to be a SelmeTiaActivity; any other host throws
        // ClassCastException.
        val activity = requireActivity() as SelmeTiaActivity
        val guard = BuiltinVideoUploadGuard(activity)
        val entrance = Entrance.Other
        // Two steps are appended to the guard's list in this order; runFrom(0) starts at index 0
        // of that list.
        val steps = guard.steps
        // The step gets the guard and Entrance.Other as its entry point.
        steps.add(UploadToolExternalSyntheticLambda3(guard, entrance))
        steps.add(BuiltinVideoUploadStepCallback(guard, 0))
        guard.requireBaseCheck()
        // The traffic requirement is given false and an empty callback.
        guard.requireTraffic(false) {}
        // Open the video selector once every check has passed
        guard.runFrom(0) {
            val context = requireContext()
            // The selector intent carries a WorkVideoFacadeSelectVideoThen1 built from this
            // fragment and 1, attached through DataIntent.post.
            context.startActivity(
                DataIntent.post(context, CommonVideoSelectorActivity::class.java, WorkVideoFacadeSelectVideoThen1(this, 1))
            )
        }
    }
}
