/*
 * Shows an order's id, dates, time and address in an inflated layout, driven by an
 * OrderDto.OrderDetail. getLayoutContent inflates the layout, checks that each required child
 * exists and stores them in binding. initBaseData, refreshData and resetView all read that
 * binding, so getLayoutContent must run first or the lateinit access throws. refreshData saves the
 * order in the inherited detailInfo, which the long-press handler set up in initBaseData reads
 * later to copy the order id. The order's state decides whether showFragment runs and whether
 * llUsingSkill or the two images change visibility, while resetView calls hideFragment.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.text.format.DateFormat
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import org.dranetix.openid.a

import component.ui.util.IcoMoon
import component.utilities.date.CalendarUtil

import io.socket.utf8.UTF8

import java.util.Calendar

/**
 * Extends AbsOrderDetailFragment, whose members detailInfo, detailActivity, showFragment and
 * hideFragment are used here.
 */
class OrderDetailMiscInfoFragment : AbsOrderDetailFragment() {

    /**
     * Assigned only at the end of getLayoutContent, once every lookup has succeeded; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MainPlazaBinding

    override fun getLayoutContent(): View {
        // With a null parent and attachToRoot false, the inflated root comes back unattached, and
        // layout_* attributes on the XML root are not applied against any parent.
        val rootView = layoutInflater.inflate(R.layout.fragment_order_detail_misc_info, null, false)
        // Look up every required child in order; the first missing one ends the lookup
        var id = R.id.arrow_location
        // return@bind leaves only this run block and falls through to the throw below. Because id
        // is set just before each lookup, it still holds the ID whose lookup failed.
        run bind@{
            val arrowLocation = MathUtils.findChildViewById(rootView, id) as AppCompatImageView? ?: return@bind
            id = R.id.arrow_time
            val arrowTime = MathUtils.findChildViewById(rootView, id) as AppCompatImageView? ?: return@bind
            id = R.id.ll_date
            // The result is discarded; the lookup only checks that the view is present.
            MathUtils.findChildViewById(rootView, id) as LinearLayoutCompat? ?: return@bind
            // This cast is unchecked, so a root of any other type throws ClassCastException
            // instead of reaching the throw below.
            val root = rootView as LinearLayoutCompat
            id = R.id.ll_detail_info_content
            val detailInfoContent = MathUtils.findChildViewById(rootView, id) as LinearLayoutCompat? ?: return@bind
            id = R.id.ll_location
            MathUtils.findChildViewById(rootView, id) as LinearLayoutCompat? ?: return@bind
            id = R.id.order_num
            MathUtils.findChildViewById(rootView, id) as RelativeLayout? ?: return@bind
            id = R.id.rl_create_date
            MathUtils.findChildViewById(rootView, id) as RelativeLayout? ?: return@bind
            id = R.id.tv_create_dat
            MathUtils.findChildViewById(rootView, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_create_date
            val createDate = MathUtils.findChildViewById(rootView, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_loca
            MathUtils.findChildViewById(rootView, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_location
            val location = MathUtils.findChildViewById(rootView, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_order_num
            MathUtils.findChildViewById(rootView, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_order_number
            val orderNumber = MathUtils.findChildViewById(rootView, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_take_date
            val takeDate = MathUtils.findChildViewById(rootView, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_take_tim
            MathUtils.findChildViewById(rootView, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_take_time
            val takeTime = MathUtils.findChildViewById(rootView, id) as AppCompatTextView? ?: return@bind
            // root is passed as both the first and the fourth argument, and views looked up only
            // for presence are not kept.
            binding = MainPlazaBinding(root, arrowLocation, arrowTime, root, detailInfoContent, createDate,
                location, orderNumber, takeDate, takeTime)
            // run is inline, so this returns from getLayoutContent itself, and the throw runs only
            // when a lookup bailed out.
            return root
        }
        // For example, if tv_location is absent, id was set to R.id.tv_location just before its
        // lookup, so getResourceName puts its full package:id/tv_location name into the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun initBaseData() {
        (binding.layoutDisplay as LinearLayoutCompat).setOnClickListener {
        }

        (binding.tabUsing as AppCompatTextView).setOnLongClickListener {
            // If refreshData has not run yet, detailInfo is null, so nothing is copied and no
            // message shows, but the press is still consumed.
            detailInfo?.let { order ->
                MathUtils.copyToBoard(requireContext(), order.id.toString())
                a.showSuccess("已复制订单编号")
            }

            // Returning true consumes the long press, so no click is dispatched when the finger
            // lifts.
            true
        }
    }

    /**
     * 刷新订单
     */
    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        // The order is stored first so that the long-press handler copies this order's id. A null
        // executeTime or createTime makes its let yield null, and a null text shows as empty.
        this.detailInfo = detailInfo
        (binding.tabUsing as AppCompatTextView).text = detailInfo.id.toString()
        (binding.tvCloseDisplay as AppCompatTextView).text = detailInfo.executeTime?.let { UTF8.toSelmetiaFormatDateYMDStr(it) }
        (binding.rvClassify as AppCompatTextView).text = detailInfo.createTime?.let { UTF8.toSelmetiaFormatDateYMDHmStr(it) }
        // If executeTime is null or cannot be parsed, vpUsing keeps whatever the previous refresh
        // set. Only 00:00:00 hides the time.
        // 08:30:00 shows "08:30".
        detailInfo.executeTime?.let { executeTime ->
            CalendarUtil.parse(executeTime)?.let { execute -> IcoMoon.toCalendar(execute)
                ?.let { calender ->
                    if (calender[Calendar.HOUR_OF_DAY] == 0 && calender[Calendar.MINUTE] == 0 && calender[Calendar.SECOND] == 0) {
                        (binding.vpUsing as AppCompatTextView).text = ""
                        (binding.vpUsing as AppCompatTextView).visibility = View.GONE
                    } else {
                        (binding.vpUsing as AppCompatTextView).text = DateFormat.format("HH:mm", calender.time).toString()
                        (binding.vpUsing as AppCompatTextView).visibility = View.VISIBLE
                    }
                }
            }
        }
        (binding.tabClassify as AppCompatTextView).text = detailInfo.executeAddress

        // There is no else branch, so a state outside the listed codes, such as 3014, neither
        // calls showFragment nor touches llUsingSkill. A null state matches nothing here and then
        // throws NullPointerException at the !! below.
        when (detailInfo.state) {
            3000 -> {
                showFragment()
            }
            3001 -> {
                showFragment()
            }
            3002 -> {
                showFragment()
            }
            3003 -> {
                showFragment()
            }
            3004 -> {
                showFragment()
            }
            3007 -> {
                showFragment()
            }
            3005 -> {
                // Only 3005, 3006 and 3008 through 3013 set llUsingSkill visible. Nothing in this
                // file sets it to GONE, and resetView also makes it visible.
                showFragment()
                (binding.llUsingSkill as LinearLayoutCompat).visibility = View.VISIBLE
            }
            3006 -> {
                showFragment()
                (binding.llUsingSkill as LinearLayoutCompat).visibility = View.VISIBLE
            }
            3008 -> {
                showFragment()
                (binding.llUsingSkill as LinearLayoutCompat).visibility = View.VISIBLE
            }
            3009 -> {
                showFragment()
                (binding.llUsingSkill as LinearLayoutCompat).visibility = View.VISIBLE
            }
            3010 -> {
                showFragment()
                (binding.llUsingSkill as LinearLayoutCompat).visibility = View.VISIBLE
            }
            3011 -> {
                showFragment()
                (binding.llUsingSkill as LinearLayoutCompat).visibility = View.VISIBLE
            }
            3012 -> {
                showFragment()
                (binding.llUsingSkill as LinearLayoutCompat).visibility = View.VISIBLE
            }
            3013 -> {
                showFragment()
                (binding.llUsingSkill as LinearLayoutCompat).visibility = View.VISIBLE
            }
            3101 -> {
                showFragment()
            }
            3102 -> {
                showFragment()
            }
            3103 -> {
                showFragment()
            }
            3201 -> {
                showFragment()
            }
            3202 -> {
                showFragment()
            }
            3203 -> {
                showFragment()
            }
            3301 -> {
                showFragment()
            }
            3302 -> {
                showFragment()
            }
        }

        // The comparison is numeric, so 3007 and every 31xx, 32xx and 33xx code also hide both
        // images, while 3000 to 3004 leave them as they were. Nothing here makes them visible
        // again.
        if (detailInfo.state!! > 3004) {
            (binding.banner as AppCompatImageView).visibility = View.GONE
            (binding.ivDisplay as AppCompatImageView).visibility = View.GONE
        }

        // This runs after the time was set, so an undetermined schedule overrides both the date
        // text and any shown time. Any other value, null or 0 included, keeps the formatted
        // executeTime and restores greyMid, undoing an earlier refresh's colorPrimary.
        if (detailInfo.isUndetermined != null && detailInfo.isUndetermined == 1) { // 档期未定
            (binding.tvCloseDisplay as AppCompatTextView).text = "档期待定"
            (binding.tvCloseDisplay as AppCompatTextView).setTextColor(detailActivity.getColor(R.color.colorPrimary))
            (binding.vpUsing as AppCompatTextView).text = ""
            (binding.vpUsing as AppCompatTextView).visibility = View.GONE
        } else {
            (binding.tvCloseDisplay as AppCompatTextView).setTextColor(detailActivity.getColor(R.color.greyMid))
        }
    }

    /**
     * Calls hideFragment and re-shows llUsingSkill, leaving the texts and both images as the last
     * refresh set them.
     */
    override fun resetView() {
        hideFragment()
        (binding.llUsingSkill as LinearLayoutCompat).visibility = View.VISIBLE
    }
}
