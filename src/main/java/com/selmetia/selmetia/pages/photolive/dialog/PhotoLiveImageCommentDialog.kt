/*
 * Shows, in a full-screen dark dialog, the comments for one photo-live image. The image id arrives
 * through onDataReceived as a Parcel and must be set before initBaseData runs, because
 * initBaseData reads it to build the request. initBaseData wires the close button and list, shows
 * the spinner, then launches a coroutine that fetches comments, copies them into list and submits
 * them to the adapter. showProgress decides between empty text and list by reading list, so it is
 * called only after list has been refilled.
 */
package com.selmetia.selmetia.pages.photolive.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogPhotoliveCommentBinding
import com.selmetia.selmetia.databinding.ItemPhotoLiveImageCommentBinding
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.photolive.ApiPhotoLive
import com.selmetia.selmetia.tools.network.api.photolive.dto.PhotoLiveDto

import component.network.data.ApiResponse
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.BaseFullScreenViewerDarkDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.socket.utf8.UTF8

import kotlinx.coroutines.launch

@Configuration
class PhotoLiveImageCommentDialog: BaseFullScreenViewerDarkDialog(), DataIntent.Listener {

    data class Parcel(
        var imageId: Int = 0
    )

    /**
     * Reading this before onDataReceived assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var parcel: Parcel

    override fun obtainAnimations(): Int? = R.style.animations_dialog_right_in_right_out

    /**
     * Holds the last fetched comments; showProgress checks its emptiness to choose what to show.
     */
    val list = ArrayList<PhotoLiveDto.CommentInfo>()
    lateinit var adapter: Adapter
    lateinit var binding: DialogPhotoliveCommentBinding

    override fun getLayoutContent(parent: FrameLayout): View {
        binding = DialogPhotoliveCommentBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun onDataReceived(data: Any?) {
        // A null payload dismisses the dialog and leaves parcel unset; a non-null payload of
        // another type throws ClassCastException from the cast.
        parcel = (data as Parcel?) ?: return dismiss()
    }

    override fun initBaseData() {

        BaseFullScreenDialog.setMarginTop(binding.tvClose)
        binding.tvClose.setOnClickListener {
            dismiss()
        }

        binding.rvCommentList.layoutManager = LinearLayoutManager(requireContext())
        adapter = Adapter()
        binding.rvCommentList.adapter = adapter

        showProgress(true)
        // Runs in lifecycleScope, so the request is cancelled when the dialog's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            RequestTool.create(ApiPhotoLive::class.java).getLiveComments(
                ApiPhotoLive.GetLiveCommentsParams(
                    imageId = parcel.imageId
                )
            ).let {
                // Any non-Ok response leaves list untouched, so on first load it stays empty and
                // the empty text is shown.
                if (it is ApiResponse.Ok) {
                    this@PhotoLiveImageCommentDialog.list.clear()
                    this@PhotoLiveImageCommentDialog.list.addAll(it.data)
                    // 刷新适配器数据
                    adapter.submitList(this@PhotoLiveImageCommentDialog.list)
                }
            }.also {
                // Runs after both the Ok and non-Ok branches, but is skipped if getLiveComments
                // throws.
                showProgress(false)
            }
        }
    }

    fun showProgress(show: Boolean) {
        if (show) {
            binding.progress.visibility = View.VISIBLE
            binding.rvCommentList.visibility = View.GONE
            binding.tvEmpty.visibility = View.GONE
            return
        }
        binding.progress.visibility = View.GONE
        // For example, a response with zero comments leaves list empty, so the empty text is shown
        // and the list is hidden.
        if (list.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.rvCommentList.visibility = View.GONE
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.rvCommentList.visibility = View.VISIBLE
        }
    }

    class Adapter(
        config: AsyncDifferConfig<PhotoLiveDto.CommentInfo>? = null
    ) : BaseQuickAdapter<PhotoLiveDto.CommentInfo, Adapter.VH>() {

        data class VH(
            val parent: ViewGroup,
            val binding: ItemPhotoLiveImageCommentBinding = ItemPhotoLiveImageCommentBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
        ): RecyclerView.ViewHolder(binding.root)

        /**
         * Every holder inflates a new item binding through VH's default argument.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int)= VH(parent)

        // 重写回调方法
        override fun onBindViewHolder(holder: VH, position: Int, item: PhotoLiveDto.CommentInfo?) {
            /**
             * A null item binds nothing, so the holder keeps whatever views it last showed.
             */
            if (item == null) return
            holder.binding.ivCommentAvatar.avatar(item.author?.avatarUrl, null)
            holder.binding.tvCommentName.text = item.author?.nickname
            /**
             * A null createdAt yields null text, leaving the date blank.
             */
            holder.binding.tvCommentDate.text = item.createdAt?.let { UTF8.toSelmetiaFormatDateYMDHmStr(it) }
            holder.binding.tvCommentContent.text = item.content
        }
    }
}
