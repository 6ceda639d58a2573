/*
 * Shows a full-screen dialog that describes the services included in one series, switching its
 * wording between photo and video terms. onDataReceived stores the incoming Parcel or dismisses
 * the dialog when none arrives. getLayoutContent inflates the layout and builds the binding from
 * its child views. initBaseData then reads the parcel's SeriesInfo and fills those views with
 * text, icons, visibility and the shared check or uncheck colors. Both lateinit fields must be
 * assigned before initBaseData runs; otherwise Kotlin throws UninitializedPropertyAccessException.
 */
package com.selmetia.selmetia.pages.series.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.databinding.FragmentScheduleBinding
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.socket.parseqs.ParseQS

/**
 * **@description:**服务详情
 *
 */
@Configuration
class SeriesServerDetailDialog : BaseFullScreenViewerDialog(), DataIntent.Listener {

    /**
     * Wraps the SeriesInfo handed in through onDataReceived; initBaseData reads only its
     * seriesInfo.
     */
    data class Parcel(val seriesInfo: SeriesInfo)

    /**
     * Assigned in getLayoutContent; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentScheduleBinding
    /**
     * Assigned only when onDataReceived gets a non-null Parcel.
     */
    lateinit var parcel: Parcel


    /**
     * Inflates with attachToRoot false, so the base dialog decides where the returned view is
     * placed.
     */
    override fun getLayoutContent(layout: FrameLayout): View? {

        val view = layoutInflater.inflate(R.layout.dialog_series_server_detail, layout, false)

        // Looks up a required child view, failing with the missing id's resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws as soon as the layout lacks that id, and the message names the id, so
        // a renamed view fails here rather than at first use.
        val ivPhotoNum: AppCompatImageView = requireChild(R.id.iv_photo_num)
        val ivSeriesGiveType: AppCompatImageView = requireChild(R.id.iv_series_give_type)
        val ivSeriesModify: AppCompatImageView = requireChild(R.id.iv_series_modify)
        val llAlbumOption: LinearLayoutCompat = requireChild(R.id.ll_album_option)
        val llLocation: LinearLayoutCompat = requireChild(R.id.ll_location)
        val llRootView: LinearLayoutCompat = requireChild(R.id.ll_root_view)
        val llSeriesAppend: LinearLayoutCompat = requireChild(R.id.ll_series_append)
        val tvLocation: AppCompatTextView = requireChild(R.id.tv_location)
        val tvPhotoNumTitle: AppCompatTextView = requireChild(R.id.tv_photo_num_title)
        val tvSeriesAlbum: PBTextView = requireChild(R.id.tv_series_album)
        val tvSeriesAppend: PBTextView = requireChild(R.id.tv_series_append)
        val tvSeriesDress: PBTextView = requireChild(R.id.tv_series_dress)
        val tvSeriesGive: PBTextView = requireChild(R.id.tv_series_give)
        val tvSeriesGiveTitle: AppCompatTextView = requireChild(R.id.tv_series_give_title)
        val tvSeriesMakeup: PBTextView = requireChild(R.id.tv_series_makeup)
        val tvSeriesModify: PBTextView = requireChild(R.id.tv_series_modify)
        val tvSeriesModifyTitle: AppCompatTextView = requireChild(R.id.tv_series_modify_title)
        val tvSeriesOriginal: PBTextView = requireChild(R.id.tv_series_original)
        val tvSeriesSpend: PBTextView = requireChild(R.id.tv_series_spend)

        // Arguments are positional and must follow the constructor's parameter order. The cast
        // throws ClassCastException unless the layout root is a ScrollView.
        binding = FragmentScheduleBinding(
            view as ScrollView,
            ivPhotoNum, ivSeriesGiveType, ivSeriesModify, llAlbumOption, llLocation,
            llRootView, llSeriesAppend, tvLocation, tvPhotoNumTitle, tvSeriesAlbum,
            tvSeriesAppend, tvSeriesDress, tvSeriesGive, tvSeriesGiveTitle, tvSeriesMakeup,
            tvSeriesModify, tvSeriesModifyTitle, tvSeriesOriginal, tvSeriesSpend
        )
        return view
    }

    override fun initBaseData() {
        with(binding) {
            ivOrderColors.setOnClickListener {

            }
        }

        val seriesInfo = parcel.seriesInfo

        // A series_type of 1 selects photo wording (shots, retouched count in photos). Any other
        // value selects video wording (camera positions, length in minutes).
        val isType1 = seriesInfo.series_type == 1

        if (isType1) {
            (binding.rlUnsureDate as TextView).text = "拍摄"
            (binding.rootView as ImageView).setImageResource(R.drawable.ic_series_item_2)
            // For example, a photo_num of 30 shows "30张".
            binding.tvToday.text = String.format("%d张", seriesInfo.photo_num)
            binding.tvDateRemark.text = "精修"
            binding.ivDateRemark.setImageResource(R.drawable.ic_series_item_3)
            binding.tvDateLunar.text = String.format("%d张", seriesInfo.modify_num)
            binding.tvCurrentMonth.text =
                if (seriesInfo.give_type == 1) "底片全送" else "仅送精修片"
            binding.ivCopy.setImageResource(R.drawable.ic_series_item_5)
            (binding.rvOrders as TextView).text = getString(R.string.icon_cbx_1)
            (binding.rvOrders as TextView).setTextColor(checkColor)

        } else {
            (binding.rlUnsureDate as TextView).text = "机位"
            (binding.rootView as ImageView).setImageResource(R.drawable.ic_series_shot_position)
            // In this branch photo_num counts camera positions and is converted by
            // ParseQS.toChineseNumStr before the suffix is appended.
            binding.tvToday.text = "${ParseQS.toChineseNumStr(seriesInfo.photo_num)}机位"
            binding.tvDateRemark.text = "成片时长"
            binding.ivDateRemark.setImageResource(R.drawable.ic_series_video_time)
            binding.tvDateLunar.text = String.format("%d分钟", seriesInfo.modify_num)
            binding.tvCurrentMonth.text = "交付方式"
            (binding.rvOrders as TextView).text = when (seriesInfo.give_type) {
                2 -> "网盘"
                3 -> seriesInfo.other_give_type
                else -> "U盘"
            }
            binding.ivCopy.setImageResource(R.drawable.ic_series_other_give_type)
            (binding.rvOrders as TextView).setTextColor(requireContext().getColor(R.color.textTitle))
        }
        binding.tvUnsureCount.text = String.format("%s", seriesInfo.getWorkTimeText())

        // For example, a price_decorate of 20 shows "20元/张". The icon appears only for a positive
        // price.
        binding.tvLunarSwitch.text = String.format("%d元/张", seriesInfo.price_decorate)
        binding.ivSetting.visibility = if (seriesInfo.price_decorate > 0) View.VISIBLE else View.GONE

        // Only an is_makeup of exactly 1 counts as included.
        binding.tvDate.setTextColor(if (seriesInfo.is_makeup == 1) checkColor else unCheckColor)
        // A count of zero shows the icon_cbx_1 string and leaves the text color unchanged.
        if (seriesInfo.dress_num == 0) {
            binding.tvOrderCount.text = getString(R.string.icon_cbx_1)
        } else {
            val text = seriesInfo.dress_num_text
            // Custom text wins; otherwise the count gets a set suffix, so 2 shows "2套".
            binding.tvOrderCount.text = if (text.isNullOrEmpty()) "${seriesInfo.dress_num}套" else text
            // Without custom text a positive count is colored as checked. Custom text always uses
            // the title color.
            if (TextUtils.isEmpty(seriesInfo.dress_num_text)) {
                binding.tvOrderCount.setTextColor(if (seriesInfo.dress_num > 0) checkColor else unCheckColor)
            } else {
                binding.tvOrderCount.setTextColor(requireContext().getColor(R.color.textTitle))
            }
        }

        // A zero or negative album count only hides the icon and leaves the text color as it was.
        if (seriesInfo.album_num > 0) {
            binding.tvAdd.setTextColor(checkColor)
            binding.ivLastMonth.visibility = View.VISIBLE
        } else {
            binding.ivLastMonth.visibility = View.GONE
        }

        // The location text is set whatever the flag is; only the icon depends on
        // is_use_default_location being 1.
        binding.ivNextMonth.visibility =
            if (seriesInfo.is_use_default_location == 1) View.VISIBLE else View.GONE
        (binding.monthCalendar as TextView).text = seriesInfo.default_location

    }

    /**
     * A null payload dismisses the dialog and leaves parcel unset. A payload of another type makes
     * the cast throw ClassCastException.
     */
    override fun onDataReceived(data: Any?) {
        val parcel1 = data as Parcel?
        if (parcel1 == null) {
            dismiss()
            return
        }
        parcel = parcel1
    }

    override fun obtainClickRootDismiss(): Boolean {
        return true
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_guide
    }

    /**
     * Both colors are parsed once, when the companion is first used, and every instance shares
     * them.
     */
    companion object {
        /**
         * 选中状态颜色
         */
        val checkColor = Color.parseColor("#5bc7b7")

        /**
         * 未选中状态颜色
         */
        val unCheckColor = Color.parseColor("#dcdcdc")
    }


}
