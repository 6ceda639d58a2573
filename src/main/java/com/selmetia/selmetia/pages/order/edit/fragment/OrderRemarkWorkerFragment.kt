/*
 * Shows an order's private and public remarks, with the private remark's images in a three-column
 * grid, and opens the remark editor when either remark is tapped. initDataLazy builds the grid
 * adapter, then asks the hosting OrderRemarkActivity for the remark info. Its callback stores the
 * texts, images, image source and order id in fields, and refreshData copies those fields into the
 * views. onResumeLazy repeats refreshData. A tap must pass a VIP check, and then the stored fields
 * are packed into an OrderRemarkParcel for OrderRemarkEditActivity.
 */
package com.selmetia.selmetia.pages.order.edit.fragment

import androidx.core.os.BundleCompat.requireVip
import component.utilities.ext.loadImageUrl
import android.widget.ImageView
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.view.View
import androidx.emoji2.text.EmojiProcessor
import androidx.recyclerview.widget.GridLayoutManager
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridAdapter
import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridEditAdapter
import com.selmetia.selmetia.databinding.FragmentOrderRemarkWorkerBinding
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity
import com.selmetia.selmetia.pages.order.edit.OrderRemarkEditActivity
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class OrderRemarkWorkerFragment : BasePagerFragment() {
    private lateinit var binding: FragmentOrderRemarkWorkerBinding
    /**
     * This is the source for the private grid. The adapter only ever gets copies of it, so changes
     * here appear only after the next refreshData.
     */
    val privateImageList = ArrayList<CommonColumn3GridAdapter.Item>()
    var privateText: String = ""
    var publicText: String = ""
    /**
     * Stays null until getRemarkInfoThen delivers the order.
     */
    private var orderImageSource: Int? = null
    /**
     * While this is null, both click handlers return before starting any activity.
     */
    private var orderId: Int? = null

    /**
     * Stores the binding before returning the root. Every other method reads the lateinit binding,
     * which would throw if it were read before this runs.
     */
    override fun getLayoutContent(): View {
        return FragmentOrderRemarkWorkerBinding.inflate(layoutInflater)
            .also { binding = it }
            .root
    }

    private lateinit var adapter: CommonColumn3GridAdapter
    private fun initAdapter() {
        // The first lambda loads each item's url into its cell. The second handles a tap on an
        // image.
        adapter = CommonColumn3GridAdapter({ item, imageView -> (imageView as ImageView).loadImageUrl(item.url) }, { item ->
            // show the tapped image in a preview dialog
            val fragmentManager = childFragmentManager
            // The preview url is the item url with the ORDER_PHOTO_PREVIEW suffix added, so the
            // grid and the preview can request different image sizes.
            val parcel = CommonImagePreviewDialog.Parcel(
                EmojiProcessor(item.url + ImageUrlPreset.ORDER_PHOTO_PREVIEW.suffix)
            )
            val dialog: BaseDialogFragment = CommonImagePreviewDialog()
            // The parcel is posted to the dialog before show is called.
            DataIntent.post(dialog, parcel)
            dialog.show(fragmentManager, "")
        })
        binding.rvPrivate.adapter = adapter
        binding.rvPrivate.layoutManager = GridLayoutManager(requireContext(), 3)
        // Runs refreshData straight away, so on first use the grid shows the empty list and the
        // texts show blank.
        refreshData()
    }

    override fun initDataLazy() {
        initAdapter()
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        val remarkActivity: OrderRemarkActivity = requireActivity() as OrderRemarkActivity
        remarkActivity.getRemarkInfoThen {
            // Each executeRemarkImg entry becomes one grid Item, in the same order.
            val remarkImgList = it.executeRemarkImg.map {
                CommonColumn3GridAdapter.Item(it)
            }.toList()
            // The list is cleared and refilled in place; refreshData hands the adapter a copy
            // of it.
            privateImageList.clear()
            privateImageList.addAll(remarkImgList)
            privateText = it.executeRemarks
            publicText = it.publicRemarks
            orderImageSource = it.imageSource
            orderId = it.orderId
            refreshData()
        }
        // 绑定点击事件
        binding.tvRemarkPrivate.setOnClickListener { onTvRemarkPrivateClick() }
        binding.tvRemarkPrivateEdit.setOnClickListener { onTvRemarkPrivateClick() }
        binding.tvRemarkPublic.setOnClickListener { onTvRemarkPublicClick() }
        binding.tvRemarkPublicEdit.setOnClickListener { onTvRemarkPublicClick() }
        // 创建adapter
        initAdapter()
    }

    /**
     * Re-applies the stored fields each time the page resumes, so views match whatever the fields
     * last held.
     */
    override fun onResumeLazy() {
        refreshData()
    }

    private fun onTvRemarkPrivateClick() {
        // When requireVip returns false, the handler stops here and no editor opens.
        if(!requireVip(requireContext(), childFragmentManager,
                `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any), Entrance.Other)){
            return
        }
        // Nothing opens if the remark is tapped before getRemarkInfoThen has delivered the
        // order. Only the private remark sends its images, copied into a new list of ImageData.
        val from = requireContext()
        from.startActivity(
            DataIntent.post(
                from,
                OrderRemarkEditActivity::class.java,
                OrderRemarkParcel(
                    this,
                    1,
                    isPrivate = true,
                    text = privateText,
                    orderId = orderId ?: return,
                    orderImageSource = orderImageSource,
                    imageList = ArrayList(privateImageList.map { CommonColumn3GridEditAdapter.ImageData(it.url) })
                )
            )
        )
    }

    private fun onTvRemarkPublicClick() {
        if(!requireVip(requireContext(), childFragmentManager,
                `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any), Entrance.Other)){
            return
        }
        val from = requireContext()
        from.startActivity(
            DataIntent.post(
                from,
                OrderRemarkEditActivity::class.java,
                OrderRemarkParcel(
                    this,
                    0,
                    isPrivate = false,
                    text = publicText,
                    orderId = orderId ?: return,
                    orderImageSource = orderImageSource,
                    imageList = null
                )
            )
        )
    }

    /**
     * Needs both binding and adapter to be initialised. Calling it before initAdapter throws.
     */
    fun refreshData() {
        binding.tvRemarkPrivate.text = privateText
        binding.tvRemarkPublic.text = publicText
        // A new ArrayList is built on every call. Clearing privateImageList in place therefore
        // never changes a list the adapter already holds.
        adapter.submitList(ArrayList(privateImageList))

    }

}
