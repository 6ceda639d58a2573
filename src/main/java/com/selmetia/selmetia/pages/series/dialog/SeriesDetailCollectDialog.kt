/*
 * Shows the users who favorited a series in a full-screen dialog. The series params arrive first
 * through onDataReceived. initBaseData then wires the list, shows a progress dialog and fetches
 * favor records through RequestTool inside lifecycleScope. The response sets the title count and
 * switches between the empty text and the RecyclerView. Records are copied into list and submitted
 * to the nested Adapter, which binds each row's name, client type, dial button, avatar and
 * timestamp. parcel must be assigned before initBaseData's coroutine reads it.
 */
package com.selmetia.selmetia.pages.series.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.tracing.Trace
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.DialogWorkDetailCollectBinding
import com.selmetia.selmetia.databinding.ItemWorkDetailCollectBinding
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.series.ApiSeries
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto.SeriesFavorInfo
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.ext.loadImageUrl
import io.socket.utf8.UTF8
import kotlinx.coroutines.launch

/**
 * 收藏了套系的用户列表
 */
@Configuration
class SeriesDetailCollectDialog : BaseFullScreenDialog(), DataIntent.Listener {
    /**
     * Built by hand in getLayoutContent from views found by id, so getLayoutContent must run
     * before initBaseData touches it.
     */
    lateinit var binding: DialogWorkDetailCollectBinding
    lateinit var adapter: Adapter
    /**
     * Assigned only in onDataReceived and read by the request and setTitleCount; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var parcel: SeriesDetailsActivity.CollectParams

    /**
     * Backing list handed to the adapter; each successful load clears and refills it so it mirrors
     * only the latest response.
     */
    val list = arrayListOf<SeriesFavorInfo>()

    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out
    override fun obtainClickRootDismiss(): Boolean = true
    override fun getDimAmount(): Float = 0.5f


    override fun getLayoutContent(layout: FrameLayout): View {
        // Inflated with attachToRoot false; the base dialog attaches the returned view to the
        // layout.
        val view = layoutInflater.inflate(R.layout.dialog_series_detail_collect, layout, false)
        binding = DialogWorkDetailCollectBinding(
            view.findViewById(R.id.ll_close),
            view.findViewById(R.id.rv_visitor),
            view.findViewById(R.id.tv_empty),
            view.findViewById(R.id.tv_title)
        )
        return view
    }

    override fun initBaseData() {
        binding.rvVisitor.layoutManager = LinearLayoutManager(requireContext())
        adapter = Adapter(requireActivity())
        binding.rvVisitor.adapter = adapter

        binding.llClose.setOnClickListener { dismiss() }

        // Shown through childFragmentManager, so it belongs to this dialog; it is dismissed on
        // both the failure and success paths below.
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = childFragmentManager
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()

        lifecycleScope.launch {
            val response = RequestTool.create(ApiSeries::class.java)
                .getFavorMessages(ApiSeries.GetFavorMessages(parcel.seriesId))
            // Any non-Ok response only shows a zero count in the title and leaves view visibility
            // untouched.
            if (response !is ApiResponse.Ok) {
                setTitleCount(0)
                progressDialog.dismiss()
                return@launch
            }

            val data = response.data
            progressDialog.dismiss()

            setTitleCount(data.size)

            if (data.isEmpty()) {
                binding.tvEmpty.visibility = View.VISIBLE
                binding.rvVisitor.visibility = View.GONE
            } else {
                // INVISIBLE keeps the empty text's space, unlike the GONE used for the list in the
                // empty case.
                binding.tvEmpty.visibility = View.INVISIBLE
                binding.rvVisitor.visibility = View.VISIBLE

                list.clear()
                list.addAll(data)
                // With three records the title reads "3人喜欢套系《…》" and the list shows three rows.
                adapter.submitList(list)
            }
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null value dismisses the dialog; a non-null value of another type makes this cast
        // throw ClassCastException.
        val received = data as SeriesDetailsActivity.CollectParams?
        if (received == null) {
            dismiss()
            return
        }
        parcel = received
    }

    fun setTitleCount(count: Int) {
        // The series title goes through Trace.getOmissionText with 12 before it is placed in the
        // quoted brackets.
        binding.tvTitle.text = "${count}人喜欢套系《${Trace.getOmissionText(12, parcel.seriesTitle)}》"
    }

    class Adapter(val activity: FragmentActivity) :
        BaseQuickAdapter<SeriesFavorInfo, Adapter.VH>() {

        class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_series_detail_collect, parent, false)
        ) {
            // The item root must be a ConstraintLayout, or this cast throws.
            val binding: ItemWorkDetailCollectBinding = ItemWorkDetailCollectBinding(
                itemView as ConstraintLayout,
                itemView.findViewById(R.id.iv_avatar),
                itemView.findViewById(R.id.iv_phone),
                itemView.findViewById(R.id.tv_desc),
                itemView.findViewById(R.id.tv_name),
                itemView.findViewById(R.id.tv_type)
            )
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
            VH(parent)

        override fun onBindViewHolder(holder: VH, position: Int, item: SeriesFavorInfo?) {
            // A null item returns early, so the holder keeps whatever it showed before.
            if (item == null) return

            val binding = holder.binding
            val tvName = binding.tvName
            val ivAvatar = binding.ivAvatar
            val ivPhone = binding.ivPhone

            tvName.text = item.customerName
            // A null type maps to -1 and gets an empty label; 0 gives "H5" and 1 gives "Lite".
            binding.tvType.text = when (item.type ?: -1) {
                0 -> "H5"
                1 -> "Lite"
                else -> ""
            }

            if (item.phone.isNullOrEmpty()) {
                ivPhone.visibility = View.GONE
                // The empty listener replaces one a recycled holder kept from an earlier item, so
                // an old number is never dialed.
                ivPhone.setOnClickListener { }
            } else {
                ivPhone.visibility = View.VISIBLE
                ivPhone.setOnClickListener {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.phone}")))
                }
            }

            if (item.avatarUrl.isNullOrEmpty()) {
                // Setting the default explicitly stops a recycled row from keeping the previous
                // user's avatar.
                ivAvatar.setImageDrawable(context.getDrawable(R.drawable.icon_avatar_default))
            } else {
                ivAvatar.loadImageUrl(item.avatarUrl)
            }

            // A null createdAt leaves an empty date, so the text starts with a space before 收藏了套系.
            binding.tvDesc.text =
                "${item.createdAt?.let { UTF8.toSelmetiaFormatDateYMDHmStr(it) } ?: ""} 收藏了套系"
        }
    }
}
