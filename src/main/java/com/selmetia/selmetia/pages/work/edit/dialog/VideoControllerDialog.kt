/*
 * Shows a bottom dialog of actions for one video item, where the item's state and every action
 * come from a Listener passed to onDataReceived inside a Parcel. getLayoutContent inflates the
 * layout and builds binding. initBaseData then reads the listener to fill the labels, the cover
 * image and the enabled look of the sort rows. Each clickable view closes the dialog and forwards
 * one callback to the listener. If no listener arrived, initBaseData returns before setting any
 * text or click handler.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.FragmentTodoBinding
import com.selmetia.selmetia.tools.image.ImageRequest
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils

@Configuration
class VideoControllerDialog: BaseBottomDialogFragment(), DataIntent.Listener {

    /**
     * Stays null until onDataReceived gets a Parcel, and it is the object the click handlers call
     * back into.
     */
    private var listener: Listener? = null
    /**
     * Assigned only in getLayoutContent, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTodoBinding

    // 监听器. 回调事件
    interface Listener {
        /**
         * A value of 1 selects the first source label, 2 and 3 each pick their own text for
         * tvMonth, and any other value leaves tvMonth blank.
         */
        val videoType: Int
        val coverUrl: String?
        val sortTopEnable: Boolean
        val sortDownEnable: Boolean
        fun onClickedChange()
        fun onClickedDelete()
        fun onSortTop()
        fun onSortDown()
        fun onCoverChanged(result: Boolean)
    }
    /**
     * Carries the listener; a null listener is allowed and leaves the dialog without actions.
     */
    class Parcel(val listener: Listener?)

    override fun onDataReceived(data: Any?) {
        /**
         * A non-null value that is not a Parcel throws ClassCastException, and null data sets
         * listener to null.
         */
        val parcel = data as Parcel?
        listener = parcel?.listener
    }

    override fun applyContentInset(): Boolean = false

    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_video_controller, container, false)
        // Holds the ID being looked up, so the exception after the loop names the first view that
        // was not found.
        var missingId: Int
        // Stops at the first child view that the layout lacks
        do {
            missingId = R.id.iv_video_cover
            val ivVideoCover = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break
            missingId = R.id.ll_sort_down
            val llSortDown = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break
            missingId = R.id.ll_sort_top
            val llSortTop = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break
            missingId = R.id.ll_video_change
            val llVideoChange = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break
            missingId = R.id.ll_video_cover
            val llVideoCover = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break
            missingId = R.id.ll_video_delete
            val llVideoDelete = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break
            missingId = R.id.tv_cancel
            val tvCancel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
            missingId = R.id.tv_link_video_type
            val tvLinkVideoType = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
            missingId = R.id.tv_video_cover
            val tvVideoCover = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
            missingId = R.id.tv_video_type
            val tvVideoType = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            val root = view as LinearLayout
            binding = FragmentTodoBinding(
                root, ivVideoCover, llSortDown, llSortTop, llVideoChange, llVideoCover,
                llVideoDelete, tvCancel, tvLinkVideoType, tvVideoCover, tvVideoType
            )
            return root
        } while (false)
        // Reached only through a break, because the success path returns from inside the loop.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        // Works on a local copy, and the lambdas below read the sort flags and coverUrl from this
        // object at click time, not when the dialog opens.
        val listener = this.listener ?: return
        (binding.viewpager as TextView).text = if (listener.videoType == 1) "本地视频" else "视频外链"
        (binding.tvMonth as TextView).text = when (listener.videoType) {
            2 -> "腾讯视频"
            3 -> "视频号"
            else -> ""
        }
        binding.llLoading.run { visibility = View.VISIBLE }
        // Null and empty coverUrl are treated alike, and both hide the image view and show the
        // placeholder text.
        val coverUrlEmpty = TextUtils.isEmpty(listener.coverUrl)
        if (coverUrlEmpty) {
            (binding.tvWeek as TextView).text = "未设置"
            binding.rootView.run { visibility = View.GONE }
        } else {
            (binding.tvWeek as TextView).text = ""
            binding.rootView.run {
                // 加载图片
                setVisibility(View.VISIBLE)
                // CenterCrop runs before RoundedCorners, so the 6 dp corners are cut on the
                // already cropped image.
                ImageRequest(Glide.with(requireActivity()).load(listener.coverUrl)).apply {
                    transform(CenterCrop(), RoundedCorners(DisplayUtils.dp2px(6f)))
                }.into(binding.rootView as ImageView)
            }
        }
        binding.indicator.run { visibility = View.VISIBLE }
        binding.fitStatus.run { visibility = View.VISIBLE }
        // A disabled direction stays visible but is dimmed to 0.3, and clicking it only closes the
        // dialog.
        binding.indicator.alpha = if (listener.sortTopEnable) 1f else 0.3f
        binding.fitStatus.alpha = if (listener.sortDownEnable) 1f else 0.3f
        binding.ivCover.setOnClickListener {
            // The field is read before dismiss() and called after it, so the callback runs once
            // the dialog has been asked to close.
            val current = this.listener
            dismiss()
            current?.onClickedChange()
        }
        binding.tvMonth.setOnClickListener {
            val current = this.listener
            dismiss()
            current?.onClickedChange()
        }
        binding.indicator.setOnClickListener {
            if (listener.sortTopEnable) {
                val current = this.listener
                dismiss()
                current?.onSortTop()
            } else dismiss()
        }
        binding.fitStatus.setOnClickListener {
            if (listener.sortDownEnable) {
                val current = this.listener
                dismiss()
                current?.onSortDown()
            } else dismiss()
        }
        // Shared by the three cover views; it passes true when a cover URL is set, so an empty
        // coverUrl reports false.
        fun clickCover(){
            val current = this.listener
            dismiss()
            current?.onCoverChanged(!TextUtils.isEmpty(listener.coverUrl))
        }
        binding.llLoading.setOnClickListener { clickCover() }
        binding.rootView.setOnClickListener { clickCover() }
        binding.tvWeek.setOnClickListener { clickCover() }
        binding.tvCalendarOld.setOnClickListener {
            val current = this.listener
            dismiss()
            current?.onClickedDelete()
        }
        // Closes the dialog without calling the listener.
        binding.tvDayOfMonth.setOnClickListener { dismiss() }
    }

}
