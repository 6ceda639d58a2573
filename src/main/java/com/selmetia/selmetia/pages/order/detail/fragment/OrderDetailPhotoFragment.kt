/*
 * Builds and fills the photo section of the order detail page. getLayoutContent inflates the
 * layout, looks up its ten child views and wraps them with the root in a FragmentTodoBinding.
 * initBaseData and refreshData both use that binding, so getLayoutContent must run first.
 * refreshData stores the order in detailInfo, writes the photo counts, the selection password and
 * three status texts according to the order's state code, and shows the section only for states
 * 3004 through 3013. Three click listeners read detailInfo and open OrderPhotoSelectActivity with
 * the ORIGINAL, SELECTED or DECORATED type, or show a toast when that photo list is empty.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.FragmentTodoBinding
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.utilities.android.DataIntent
import com.selmetia.selmetia.pages.order.edit.OrderPhotoSelectActivity
import org.dranetix.openid.ToastHelper

class OrderDetailPhotoFragment : AbsOrderDetailFragment() {

    /**
     * Set only when every child view lookup in getLayoutContent succeeds; because it is lateinit,
     * reading it earlier throws.
     */
    lateinit var binding: FragmentTodoBinding

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_order_detail_photo, null, false)
        // Bind every required child view; a missing one ends the block and is reported below
        var id = R.id.ll_decorated_photo
        // The label lets each ?: leave only this block, and id keeps the last resource tried, so
        // after an early exit it names the missing view.
        run missingId@{
            val llDecoratedPhoto: LinearLayoutCompat = MathUtils.findChildViewById(view, id) ?: return@missingId
            id = R.id.ll_original_photo
            val llOriginalPhoto: LinearLayoutCompat = MathUtils.findChildViewById(view, id) ?: return@missingId
            id = R.id.ll_selected_photo
            val llSelectedPhoto: LinearLayoutCompat = MathUtils.findChildViewById(view, id) ?: return@missingId
            id = R.id.tv_decorate_status
            val tvDecorateStatus: AppCompatTextView = MathUtils.findChildViewById(view, id) ?: return@missingId
            id = R.id.tv_decorated_num
            val tvDecoratedNum: AppCompatTextView = MathUtils.findChildViewById(view, id) ?: return@missingId
            id = R.id.tv_original_num
            val tvOriginalNum: AppCompatTextView = MathUtils.findChildViewById(view, id) ?: return@missingId
            id = R.id.tv_original_status
            val tvOriginalStatus: AppCompatTextView = MathUtils.findChildViewById(view, id) ?: return@missingId
            id = R.id.tv_select_pwd
            val tvSelectPwd: AppCompatTextView = MathUtils.findChildViewById(view, id) ?: return@missingId
            id = R.id.tv_selected_num
            val tvSelectedNum: AppCompatTextView = MathUtils.findChildViewById(view, id) ?: return@missingId
            id = R.id.tv_selected_status
            val tvSelectedStatus: AppCompatTextView = MathUtils.findChildViewById(view, id) ?: return@missingId
            // The root is cast, so the top view of the inflated layout must be a
            // LinearLayoutCompat.
            val root = view as LinearLayoutCompat
            binding = FragmentTodoBinding(root, llDecoratedPhoto, llOriginalPhoto, llSelectedPhoto,
                tvDecorateStatus, tvDecoratedNum, tvOriginalNum, tvOriginalStatus, tvSelectPwd,
                tvSelectedNum, tvSelectedStatus)
            // Returning here skips the throw below, which is reached only when a lookup fell out
            // of the block.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        // Each listener does nothing until refreshData has stored detailInfo, and it always acts
        // on the most recently stored order.
        binding.rootView.setOnClickListener {
            detailInfo?.let {
                if (it.originalImages.isNullOrEmpty()) {
                    ToastHelper.show("暂无原片")
                } else {
                    detailActivity.startActivity(DataIntent.post(detailActivity, OrderPhotoSelectActivity::class.java,
                        OrderPhotoSelectActivity.Parcel(OrderPhotoSelectActivity.Type.ORIGINAL, it)))
                }
            }
        }
        binding.fitStatus.setOnClickListener {
            detailInfo?.let {
                // Selected photos are the originals whose isSelected equals 1; a null
                // originalImages gives null here, which counts as empty.
                val array = it.originalImages?.filter { image -> image.isSelected == 1 }
                if (array.isNullOrEmpty()) {
                    ToastHelper.show("暂无选片")
                } else {
                    detailActivity.startActivity(DataIntent.post(detailActivity, OrderPhotoSelectActivity::class.java,
                        OrderPhotoSelectActivity.Parcel(OrderPhotoSelectActivity.Type.SELECTED, it)))
                }
            }
        }
        binding.llLoading.setOnClickListener {
            detailInfo?.let {
                if (it.decoratedImages.isNullOrEmpty()) {
                    ToastHelper.show("暂无精修片")
                } else {
                    detailActivity.startActivity(DataIntent.post(detailActivity, OrderPhotoSelectActivity::class.java,
                        OrderPhotoSelectActivity.Parcel(OrderPhotoSelectActivity.Type.DECORATED, it)))
                }
            }
        }
    }

    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        // Kept so the click listeners above open the latest order rather than the one present when
        // they were set.
        this.detailInfo = detailInfo
        (binding.tvMonth as AppCompatTextView).text = "${detailInfo.originalImages?.size ?: 0}张"
        // state must be non-null here, since !! throws otherwise. For example, 3006 shows the
        // selected count, 3007 forces "0张", and 3005 or lower hides the count but keeps its space.
        if (detailInfo.state!! > 3005 && detailInfo.state != 3007) {
            val selectedArray = detailInfo.originalImages?.filter { it.isSelected == 1 }
            (binding.ivCover as AppCompatTextView).text = "${selectedArray?.size ?: 0}张"
            binding.ivCover.visibility = View.VISIBLE
        } else if (detailInfo.state == 3007) {
            (binding.ivCover as AppCompatTextView).text = "0张"
            binding.ivCover.visibility = View.VISIBLE
        } else {
            binding.ivCover.visibility = View.INVISIBLE
        }
        // The decorated count appears only from 3007 upward; for example, 3007 shows it and 3006
        // hides it.
        if (detailInfo.state!! > 3006) {
            (binding.tvDayOfMonth as AppCompatTextView).text = "${detailInfo.decoratedImages?.size ?: 0}张"
            binding.tvDayOfMonth.visibility = View.VISIBLE
        } else {
            binding.tvDayOfMonth.visibility = View.INVISIBLE
        }
        // The password text is written even when hidden; with a null selectPwd, String.format puts
        // "null" into the hidden text.
        binding.indicator.visibility = if (!detailInfo.selectPwd.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        (binding.indicator as AppCompatTextView).text = String.format("（微信选片密码：%s)", detailInfo.selectPwd)
        if (!TextUtils.isEmpty(detailInfo.originStatusText)) {
            binding.tvWeek.visibility = View.VISIBLE
            (binding.tvWeek as AppCompatTextView).text = detailInfo.originStatusText
        } else {
            // Unlike the other two status texts, an empty original status uses GONE, so it takes
            // no space instead of leaving a gap.
            binding.tvWeek.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(detailInfo.selectStatusText)) {
            binding.viewpager.visibility = View.VISIBLE
            (binding.viewpager as AppCompatTextView).text = detailInfo.selectStatusText
        } else {
            binding.viewpager.visibility = View.INVISIBLE
        }
        if (!TextUtils.isEmpty(detailInfo.decoratedStatusText)) {
            binding.tvCalendarOld.visibility = View.VISIBLE
            (binding.tvCalendarOld as AppCompatTextView).text = detailInfo.decoratedStatusText
        } else {
            binding.tvCalendarOld.visibility = View.INVISIBLE
        }
        // Outside 3004..3013 the section's visibility is left as it was, so an earlier resetView
        // hide stays in effect.
        if (detailInfo.state in 3004..3013) {
            showFragment()
        }
    }

    /**
     * Hides the section; a later refreshData shows it again only when the state falls in
     * 3004..3013.
     */
    override fun resetView() {
        hideFragment()
    }
}
