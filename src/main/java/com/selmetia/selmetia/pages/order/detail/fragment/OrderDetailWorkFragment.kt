/*
 * Shows an order's linked work as a tappable card with its cover and title on the order detail
 * screen, and opens that work's detail page on tap. refreshData stores the order and sets the
 * card's visibility from its state. The click listener set in initBaseData reads that stored
 * detailInfo, so a tap does nothing while detailInfo is null.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.annotation.SuppressLint
import android.view.View
import com.selmetia.selmetia.app.workbench.work.WorkDetailsActivity
import com.selmetia.selmetia.databinding.FragmentOrderDetailWorkBinding
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.utilities.ext.loadImageUrl
import org.dranetix.openid.a

class OrderDetailWorkFragment : AbsOrderDetailFragment() {

    /**
     * Assigned in getLayoutContent. Any access before that throws.
     */
    lateinit var binding: FragmentOrderDetailWorkBinding

    override fun getLayoutContent(): View {
        binding = FragmentOrderDetailWorkBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initBaseData() {
        binding.llContainer.setOnClickListener {
            detailInfo?.let {
                it.workInfo?.apply {
                    val context = requireContext()
                    // id!! and uuid!! throw if workInfo lacks either value. Only a null workInfo
                    // reaches the warning branch.
                    context.startActivity(
                        WorkDetailsActivity.intent(
                            id!!,
                            uuid!!,
                            context
                        )
                    )
                } ?: run {
                    a.showWarn("数据错误，请重试")
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        // Stored first so later taps see this order. state!! throws on a null state, and an
        // unlisted state leaves visibility unchanged.
        this.detailInfo = detailInfo
        // The work card is only shown for order states 3008..3013; other known states hide it
        when (detailInfo.state!!) {
            3000, 3001, 3002, 3003, 3004, 3005, 3006, 3007,
            3101, 3102, 3103,
            3201, 3202, 3203,
                -> {
                hideFragment()
            }

            3008,
            3009, 3010,
            3011, 3012, 3013,
                -> {
                // Even in a showing state, a missing workInfo hides the card.
                detailInfo.workInfo?.let {
                    showFragment()
                    // A null coverUrl is passed as an empty string rather than skipping the load.
                    binding.ivOrderWork.loadImageUrl(it.coverUrl ?: "", ImageUrlPreset.WORK_COVER)
                    binding.tvOrderWorkName.text = "作品名称: ${it.title}"
                } ?: run {
                    hideFragment()
                }
            }

            3301, 3302 ->
                hideFragment()
        }
    }

    override fun resetView() {
        hideFragment()
    }
}
