/*
 * Shows a dimmed sheet listing the people who favorited one work. The caller passes a Parcel
 * through onDataReceived. initBaseData then shows a progress dialog and fetches the favor list for
 * parcel.workId in lifecycleScope. It sets the title from the result count and either shows the
 * empty label or passes the rows to Adapter. Each row shows a name, a type label, an optional dial
 * button, an avatar and the favor time.
 */
package com.selmetia.selmetia.pages.work.detail.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.tracing.Trace

import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.DialogWorkDetailCollectBinding
import com.selmetia.selmetia.databinding.ItemWorkDetailCollectBinding
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto

import component.network.data.ApiResponse
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.ext.loadImageUrl

import io.socket.utf8.UTF8

import kotlinx.coroutines.launch

@Configuration
class WorkDetailCollectDialog : BaseFullScreenDialog(), DataIntent.Listener {

    private lateinit var binding: DialogWorkDetailCollectBinding
    /**
     * onDataReceived must set this before initBaseData runs, because both the request and setTitle
     * read it.
     */
    private lateinit var parcel: Parcel
    /**
     * The list is reused across loads: it is cleared and refilled from each Ok response before
     * being submitted to the adapter.
     */
    private val list = mutableListOf<WorkDto.WorkFavorInfo>()

    /**
     * Callers pass an anonymous subclass that carries the work's id and title.
     */
    abstract class Parcel(
        @JvmField
        val workId: Int,
        val workTitle: String
    )

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getLayoutContent(parent: FrameLayout): View {
        val binding = DialogWorkDetailCollectBinding.inflate(layoutInflater, parent, false)
        this.binding = binding
        return binding.root
    }

    /**
     * A null payload closes the dialog, so parcel is never read while uninitialized.
     */
    override fun onDataReceived(data: Any?) {
        val intent = data as Parcel?
        if (intent == null) {
            dismiss()
            return
        }
        parcel = intent
    }

    override fun initBaseData() {
        binding.rvVisitor.layoutManager = LinearLayoutManager(requireContext())
        adapter = Adapter(requireActivity())
        binding.rvVisitor.adapter = adapter
        binding.llClose.setOnClickListener { dismiss() }
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = childFragmentManager
        // The loader can be cancelled by the user while the request is still pending.
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        lifecycleScope.launch {
            val response = RequestTool.create(ApiWork::class.java).getFavorMessages(
                ApiWork.GetFavorMessages(parcel.workId)
            )
            // Any non-Ok response skips this block and falls through to show a count of 0, leaving
            // the list and empty label as they were.
            if (response is ApiResponse.Ok) {
                val data = response.data
                progressDialog.dismiss()
                setTitle(data.size.toInt())
                // On an empty result the empty label replaces the list, and the early return
                // leaves the adapter untouched.
                if (data.isEmpty()) {
                    binding.tvEmpty.visibility = VISIBLE
                    binding.rvVisitor.visibility = GONE
                    return@launch
                }
                binding.tvEmpty.visibility = INVISIBLE
                binding.rvVisitor.visibility = VISIBLE
                // The list is cleared first so a repeated load replaces the rows instead of
                // appending to them.
                list.clear()
                list.addAll(data)
                adapter.submitList(list)
                return@launch
            }
            setTitle(0)
            progressDialog.dismiss()
        }
    }

    private fun setTitle(size: Int) {
        // The text is the count, a fixed phrase, and the title passed through
        // Trace.getOmissionText with 12, inside 《》. For example, 3 favorites of a work give
        // "3人喜欢客片《…》".
        binding.tvTitle.text = "$size" + "人喜欢客片《" + Trace.getOmissionText(12, parcel.workTitle) + "》"
    }

    /**
     * The adapter is assigned in initBaseData before any response can call submitList.
     */
    private lateinit var adapter: Adapter

    class Adapter(private val activity: FragmentActivity) : BaseQuickAdapter<WorkDto.WorkFavorInfo, RecyclerView.ViewHolder>() {

        class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_work_detail_collect, parent, false
            )
        ) {
            val binding: ItemWorkDetailCollectBinding = ItemWorkDetailCollectBinding.bind(itemView)
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: WorkDto.WorkFavorInfo?) {
            val viewHolder = holder as VH
            // A null item leaves the row as it was.
            val data = item ?: return
            val binding = viewHolder.binding
            val tvName = binding.tvName
            val ivAvatar = binding.ivAvatar
            val ivPhone = binding.ivPhone
            tvName.text = data.actorName
            // A null type becomes -1, so only 0 and 1 get a label, and every other value shows
            // blank.
            binding.tvType.text = when (data.type ?: -1) {
                0 -> "H5"
                1 -> "Lite"
                else -> ""
            }
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            if (data.phone?.isNotEmpty() == true) {
                ivPhone.visibility = VISIBLE
                ivPhone.setOnClickListener {
                    val intent = Intent()
                    intent.action = Intent.ACTION_DIAL
                    intent.data = Uri.parse("tel:${data.phone}")
                    activity.startActivity(intent)
                }
            } else {
                ivPhone.visibility = GONE
                // The empty listener replaces any dial action left on a recycled holder by an
                // earlier row.
                ivPhone.setOnClickListener { }
            }
            // A null or empty URL falls back to the default icon, which also clears a recycled
            // row's previous image.
            if (data.actorAvatar?.isNotEmpty() == true) {
                ivAvatar.loadImageUrl(data.actorAvatar)
            } else {
                ivAvatar.setImageDrawable(context.getDrawable(R.drawable.icon_avatar_default))
            }
            val avatar = data.createdAt
            // With no createdAt, only the " 收藏了作品" suffix is shown.
            binding.tvDesc.text = (if (avatar != null) UTF8.toSelmetiaFormatDateYMDHmStr(avatar) else "") + " 收藏了作品"
        }

    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun obtainClickRootDismiss(): Boolean {
        return true
    }

}
