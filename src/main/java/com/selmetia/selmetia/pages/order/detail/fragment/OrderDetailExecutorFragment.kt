/*
 * Shows up to three participant avatars for an order, and a total-count label when there are more.
 * refreshData reads the order detail and shows the fragment only when the order's state is in
 * showParticipatorState. It then binds the first three participants. Last, it installs a root
 * click listener that receives the detail, the participant list and this fragment.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.view.View
import com.selmetia.selmetia.databinding.FragmentOrderDetailExecutorBinding
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.utilities.android.DisplayUtils

class OrderDetailExecutorFragment : AbsOrderDetailFragment() {

    private lateinit var binding: FragmentOrderDetailExecutorBinding

    // Order state codes for which the participants are shown
    private val showParticipatorState = arrayListOf(
        3000,
        3001,
        3002,
        3003,
        3101,
        3102,
        3103,
        3201,
        3202,
        3203,
        3301,
        3302,
        3004,
        3005,
        3006,
        3007,
        3008,
        3009,
        3010,
        3011,
        3012,
        3013
    )

    /**
     * The size is computed once per fragment instance and passed to every avatar's textName call.
     */
    private val size = DisplayUtils.sp2px(11f)

    override fun getLayoutContent(): View {
        binding = FragmentOrderDetailExecutorBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        this.detailInfo = detailInfo
        // An id of 0 returns before any show or hide call, leaving the section unchanged.
        if (detailInfo.id == 0) return

        // The state is checked against the list with a linear contains.
        if (detailInfo.state !in showParticipatorState) {
            return hideFragment()
        }

        showFragment()

        // A null or empty list returns after showFragment, with no avatars bound and no click
        // listener set.
        val participatorList = detailInfo.participateAccounts ?: return
        if (participatorList.isEmpty()) return

        // The label is hidden first because a later refresh with three or fewer participants must
        // not keep an earlier count.
        binding.tvMore.visibility = View.GONE

        if (participatorList.isNotEmpty()) {
            with(participatorList[0]) {
                binding.ivAvatar0.textName(2, size, avatarUrl, name, roleColor)
            }
            binding.ivAvatar0.visibility = View.VISIBLE
        } else binding.ivAvatar0.visibility = View.GONE
        if (participatorList.size > 1) {
            with(participatorList[1]) {
                binding.ivAvatar1.textName(2, size, avatarUrl, name, roleColor)
            }
            binding.ivAvatar1.visibility = View.VISIBLE
        } else binding.ivAvatar1.visibility = View.GONE
        if (participatorList.size > 2) {
            with(participatorList[2]) {
                binding.ivAvatar2.textName(2, size, avatarUrl, name, roleColor)
            }
            binding.ivAvatar2.visibility = View.VISIBLE
        } else binding.ivAvatar2.visibility = View.GONE
        // For example, with five participants, avatars 0 to 2 show the first three and the label
        // shows the total, 5.
        if (participatorList.size > 3) {
            binding.tvMore.visibility = View.VISIBLE
            binding.tvMore.text = "等${participatorList.size}人"
        }

        // A new listener replaces the old one on each full refresh, so it always holds the current
        // detail and list.
        binding.root.setOnClickListener(
            OrderDetailExecutorClickListener(
                detailInfo,
                participatorList,
                this
            )
        )
    }

}
