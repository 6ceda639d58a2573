/*
 * Shows a bottom-sheet preview of a series' specifications, where one item is chosen per spec
 * group and the matching price, deposit and image are displayed. The Parcel arrives through
 * onDataReceived. getLayoutContent stores the inflated child views in binding. initBaseData reads
 * both parcel and binding, wires the clicks and the adapter, preselects each group's first item
 * and then calls refreshUI. The adapter writes into the shared selectedSpecs map and calls
 * refreshUI back, which resolves a detail from the first one or two selections.
 */
package com.selmetia.selmetia.pages.series.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.pages.series.dialog.adapter.SpecGroupAdapter
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.ext.loadImageUrl
import java.text.DecimalFormat

@Configuration
class SeriesMultiSpecificationPreviewDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    /**
     * The series to preview, plus the callback run when the action view is tapped.
     */
    data class Parcel(
        val seriesInfo: SeriesInfo,
        val onActionClick: Runnable,
    )

    private lateinit var binding: DialogNormalBinding

    private lateinit var specGroupsAdapter: SpecGroupAdapter

    /**
     * Inflates without attaching to the container and returns the root, which must be a
     * LinearLayoutCompat or the cast below throws ClassCastException; the lookups whose results
     * are discarded only assert that those views exist.
     */
    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_series_multi_specification_preview, layout, false)

        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivClose = requireChild<AppCompatImageView>(R.id.iv_close)
        val ivSpec = requireChild<AppCompatImageView>(R.id.iv_spec)
        val root = view as LinearLayoutCompat
        val llDiscount = requireChild<LinearLayoutCompat>(R.id.ll_discount)
        val rvSpecGroups = requireChild<RecyclerView>(R.id.rv_spec_groups)
        val tvAction = requireChild<AppCompatTextView>(R.id.tv_action)
        val tvDeposit = requireChild<AppCompatTextView>(R.id.tv_deposit)
        requireChild<AppCompatTextView>(R.id.tv_discount)
        val tvPrice = requireChild<AppCompatTextView>(R.id.tv_price)
        val tvSelectedInfo = requireChild<AppCompatTextView>(R.id.tv_selected_info)
        requireChild<View>(R.id.v_bac)

        // Later code reaches views only through these binding fields and casts each back to its
        // concrete widget type.
        binding = DialogNormalBinding().apply {
            this.ivClose = ivClose
            cbCheckbox = ivSpec
            tvTitle = llDiscount
            vDivider1 = rvSpecGroups
            tvAppendContent = tvAction
            tvContent = tvDeposit
            tvNegative = tvPrice
            tvPositive = tvSelectedInfo
        }
        return root
    }

    /** 数据 */
    private lateinit var parcel: Parcel

    /** 已选择的规格 */
    private val selectedSpecs = LinkedHashMap<Int, String>() // 分组ID -> 选中子规格

    /** 整数、小数显示（保留两位） */
    private val decimalFormat = DecimalFormat("0.##")

    override fun obtainAnimations(): Int = R.style.animations_popup_in_drop_out
    override fun obtainClickRootDismiss(): Boolean = true

    override fun initBaseData() {

        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvAppendContent.setOnClickListener { parcel.onActionClick.run() }

        (binding.vDivider1 as RecyclerView).layoutManager = LinearLayoutManager(context)
        // The adapter gets the same selectedSpecs instance, so selections it records are the ones
        // refreshUI reads.
        specGroupsAdapter = SpecGroupAdapter(selectedSpecs) { refreshUI() }
        (binding.vDivider1 as RecyclerView).adapter = specGroupsAdapter
        specGroupsAdapter.submitList(parcel.seriesInfo.series_specs.specs_categories)

        // A group with no items gets no entry, which leaves selectedSpecs smaller than the
        // category list, so refreshUI then finds no detail and shows placeholders.
        parcel.seriesInfo.series_specs.specs_categories.forEach { group ->
            if (group.items.isNotEmpty()) {
                selectedSpecs[group.id] = group.items.first()
            }
        }

        refreshUI()
    }

    override fun onDataReceived(data: Any?) {
        // A null value dismisses and leaves parcel unassigned; a non-null value of another type
        // throws ClassCastException from the cast.
        val parcel: Parcel = data as Parcel? ?: return run { dismiss() }
        this.parcel = parcel
    }

    private fun refreshUI() {
        // 当前已选子规格
        val selectedSubSpecs = mutableListOf<String>()
        // Values come out in the map's insertion order, which follows category order from the
        // preselection loop.
        selectedSpecs.forEach { (_, subName) -> selectedSubSpecs.add(subName) }

        // 更新 tvPositive 文本
        (binding.tvPositive as TextView).text = if (selectedSubSpecs.isNotEmpty()) {
            "已选：${selectedSubSpecs.joinToString(" ")}"
        } else {
            "已选：-"
        }

        // 查找匹配的 SeriesSpecItemDetail
        val detail: SeriesInfo.SeriesSpecItemDetail? = run {
            // For example, with categories [colour, size] and selections "Red" and "L", the
            // specs_items entry named "Red" whose sub-item is "L" supplies sub.details. With a
            // single category and selection "Red", only an entry named "Red" without sub-items
            // matches. Names past the second are ignored.
            if (selectedSpecs.size == parcel.seriesInfo.series_specs.specs_categories.size) {
                val selectedNames =
                    parcel.seriesInfo.series_specs.specs_categories.mapNotNull { selectedSpecs[it.id] }
                for (item in parcel.seriesInfo.series_specs.specs_items) {
                    val subItems = item.items
                    if (subItems.isNullOrEmpty()) {
                        if (selectedNames.size == 1 && selectedNames[0] == item.name) {
                            return@run item.details
                        }
                    } else {
                        if (selectedNames.size >= 2 && selectedNames[0] == item.name) {
                            for (sub in subItems) {
                                if (selectedNames[1] == sub.name) {
                                    return@run sub.details
                                }
                            }
                        }
                    }
                }
                null
            } else {
                null
            }
        }

        // "0.##" drops trailing zeros, so 12.5 shows as "12.5" and 99.0 as "99". The deposit is
        // shown only when neither hide flag equals 1. INVISIBLE keeps the deposit's space in the
        // layout.
        if (detail != null) {

            (binding.tvNegative as TextView).text =
                if (parcel.seriesInfo.is_hide_price == 1) "价格面议" else "¥ ${decimalFormat.format(detail.price)}"

            if (parcel.seriesInfo.is_hide_price != 1 && parcel.seriesInfo.is_hide_deposit != 1) {
                binding.tvContent.visibility = View.VISIBLE
                (binding.tvContent as TextView).text = "定金：¥ ${decimalFormat.format(detail.deposit)}"
            } else {
                binding.tvContent.visibility = View.INVISIBLE
            }

            // 图片 URL
            val imageUrl = detail.image_url
            // A null or empty URL hides the image with GONE, which also removes its space.
            if (!imageUrl.isNullOrEmpty()) {
                binding.cbCheckbox.visibility = View.VISIBLE
                (binding.cbCheckbox as ImageView).loadImageUrl(imageUrl)
            } else {
                binding.cbCheckbox.visibility = View.GONE
            }

        } else {
            (binding.tvNegative as TextView).text = "价格：-"
            (binding.tvContent as TextView).text = "定金：-"
            // The deposit view keeps whatever visibility the last matched detail gave it; only its
            // text changes here.
            binding.cbCheckbox.visibility = View.GONE
        }

        (binding.tvTitle as View).visibility = View.GONE

        // Rebinds every row after each selection change so the adapter can redraw from the current
        // selectedSpecs.
        specGroupsAdapter.notifyDataSetChanged()
    }
}
