/*
 * Lets the user set a customer discount. The caller hands in a Parcel holding excluded series ids
 * and, optionally, an earlier rate and series list. The user picks series through
 * SeriesSelectorDialog and types a rate, and the Parcel's onCommit then receives one DiscountInfo
 * per series. Activity fields rate, selectedSeries and ignoreIds are shared: SeriesAdapter reads
 * rate through a lambda, and OpenSeriesSelectorConfig reads ignoreIds and writes the picked series
 * back. The rate is stored as a fraction, while the field shows it multiplied by ten.
 */
package com.selmetia.selmetia.pages.customer

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.databinding.ActivityCustomerDiscountBinding
import com.selmetia.selmetia.databinding.ItemDiscountSeriesDetailBinding
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog
import com.selmetia.selmetia.pages.series.edit.specification.util.SpecificationUtil
import com.selmetia.selmetia.tools.image.ImageRequest
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import kotlin.text.formatWithoutTrailingZero
import org.dranetix.openid.a
import java.util.Locale

class CustomerDiscountSettingActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Wraps the list passed to Parcel.onCommit; every entry carries the same discount_rate.
     */
    class DiscountSeriesInfo(
        val info:ArrayList<Customer.DiscountInfo>
    )

    /**
     * Input from the caller, plus the onCommit callback that runs when the user confirms valid
     * input.
     */
    abstract class Parcel(
        val ignoreIds: ArrayList<Int>,
        val key: Double,
        val rate: Double,
        val series: ArrayList<Series.SeriesForOrder>?
    ) {
        /**
         * Starts without an earlier setting: -1.0 marks rate and key as unset, and a null series
         * list leaves the selection empty, so onDataReceived shows an empty rate field.
         */
        constructor(ignoreIds: ArrayList<Int>) : this(ignoreIds, -1.0, -1.0, null)

        abstract fun onCommit(
            info:DiscountSeriesInfo
        )
    }

    class SeriesAdapter : BaseQuickAdapter<Series.SeriesForOrder, SeriesAdapter.VH>() {
        /**
         * The activity sets this to a lambda that reads its current rate, so every bind sees the
         * latest value.
         */
        var rateProvider: (() -> Double)? = null

        class VH(
            parent: ViewGroup
        ): RecyclerView.ViewHolder(ItemDiscountSeriesDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {

            /**
             * Binds to the view already inflated in the constructor instead of inflating a second
             * one.
             */
            val itemBinding = ItemDiscountSeriesDetailBinding.bind(itemView)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: Series.SeriesForOrder?) {
            val series = item ?: return
            // The rate is read when a row is bound; the rate field rebinds every row on each edit.
            // Without a provider the price shows as ¥0.
            val rate = rateProvider?.invoke() ?: 0.0
            with(holder.itemBinding) {
                val cover = ivCover
                val offlineMask = vOfflineMask
                val mustTag = tvOffline
                val priceCurrent = tvPrice
                val priceOrigin = tvOriginalPrice
                // An is_offline value of 1 shows both the mask and the tag; any other value hides
                // both.
                offlineMask.visibility = if (series.is_offline == 1) View.VISIBLE else View.GONE
                mustTag.visibility = if (series.is_offline == 1) View.VISIBLE else View.GONE
                ImageRequest(Glide.with(cover).load(series.cover_url)).into(cover)
                tvName.text = series.name

                val specs = series.series_specs?.specs_items
                if (specs.isNullOrEmpty()){
                    // toInt truncates the discounted price: rate 0.85 on price 999 gives 849.15,
                    // shown as ¥849.
                    priceCurrent.text = Html.fromHtml("折后 <font color='#F83C3A'>¥${(rate * series.price).toInt()}</font>")
                    priceOrigin.text = "${series.price.formatWithoutTrailingZero()}"
                } else {
                    val data = SpecificationUtil.convertDetails(specs)
                    val format = SpecificationUtil.getMinMaxPrice(data)
                    val minPrice = format.minPrice
                    val maxPrice = format.maxPrice
                    // If every spec costs the same, a single price is shown; otherwise the lowest
                    // price is shown with 起 after it.
                    if (minPrice == maxPrice){
                        priceCurrent.text = Html.fromHtml("折后 <font color='#F83C3A'>¥${(rate * minPrice).toInt()}</font>")
                        priceOrigin.text = "${minPrice.formatWithoutTrailingZero()}"
                    } else {
                        priceCurrent.text = Html.fromHtml("折后 <font color='#F83C3A'>¥${(rate * minPrice).toInt()}起</font>")
                        priceOrigin.text = "%s起".format(minPrice.formatWithoutTrailingZero())
                    }
                }

                tvInfo.text = String.format(Locale.getDefault(), "%d张精修片 | %s", series.modify_num, if (series.give_type == 1) "底片全送" else "不送底片")
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }
    }

    override fun getActivityTitle(): String {
        return "折扣设置"
    }

    override fun getLayoutRes(): Int {
        // No layout id is given here; getLayoutContent builds the view instead.
        return -1
    }

    override fun getLayoutContent(): View {
        return ActivityCustomerDiscountBinding.inflate(layoutInflater).also {
            // binding is lateinit and is set only here, so this must run before any method that
            // reads binding.
            binding = it
        }.root
    }

    lateinit var binding: ActivityCustomerDiscountBinding
    private val seriesAdapter = SeriesAdapter()
    private var selectedSeries = ArrayList<Series.SeriesForOrder>()
    /**
     * Series ids the selector must hide. It is replaced from the Parcel, and
     * OpenSeriesSelectorConfig reads it when the dialog asks.
     */
    var ignoreIds = ArrayList<Int>()
    /**
     * Stored as a fraction; it stays 0.0 until the field holds text that parses as a number.
     */
    var rate = 0.0
    var parcel: Parcel? = null


    override fun initViewBeforeDataIntent() {
        // The lambda reads the field each time it is called, rather than copying the value it has
        // now.
        val provider: () -> Double = { rate }
        seriesAdapter.rateProvider = provider
        binding.rvDiscountSeries.layoutManager = LinearLayoutManager(this)
        binding.rvDiscountSeries.adapter = seriesAdapter
        binding.etDiscountRate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The input is shown in tenths (e.g. 8.5), the rate is kept as a fraction (0.85)
                rate = (s?.toString()?.toDoubleOrNull() ?: 0.0) / 10
                // Rows already shown are bound again, so their prices follow the new rate.
                seriesAdapter.notifyDataSetChanged()
            }
        })
        binding.llDiscountSeries.setOnClickListener { openSeriesSelector() }
    }

    private fun openSeriesSelector() {
        // Ids of the current picks, passed both into the config and into the dialog's
        // mSelectedIds.
        val selectedIds = selectedSeries.mapTo(ArrayList<Int>()) { it.id }
        SeriesSelectorDialog().run {
            mConfig = OpenSeriesSelectorConfig(this@CustomerDiscountSettingActivity, selectedIds)
            mSelectedIds.addAll(selectedIds)
            mIgnoreIds.addAll(ignoreIds)
            this
        }.show(supportFragmentManager, "")
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成")
    }

    override fun onDataReceived(any: Any?) {
        val work = any as Parcel?
        if (work == null){
            finish()
            return
        }
        parcel = work
        work.series?.let {
            // Copied, so later changes to selectedSeries leave the caller's list untouched.
            selectedSeries = ArrayList(it)
        }
        ignoreIds = work.ignoreIds
        // The rate field is prefilled only when series arrive with the Parcel; a rate of 0.85
        // shows as 8.5, which the text watcher turns back into 0.85.
        if (selectedSeries.isNotEmpty()){
            seriesAdapter.submitList(selectedSeries.toList())
            binding.apply {
                tvDiscountSeries.text = "已选${selectedSeries.size}个套系"
                etDiscountRate.setText(if (work.rate == -1.0) "" else (work.rate * 10).toString())
            }
        }
    }

    override fun onOptionsItemSelected(id: Int) {
        super.onOptionsItemSelected(id)
        when (id){
            SelmeTiaConstantActivity.OPTION_ITEM_1 -> {
                // The checks run in order; the first one that fails shows its message and stops
                // the commit.
                if (binding.etDiscountRate.text.isNullOrEmpty()) {
                    a.show("你尚未设置折扣比例")
                } else if (selectedSeries.isEmpty()){
                    a.show("你尚未设置适用套系")
                } else if (!(rate >= 0.1 && rate < 1)){
                    a.show("折扣比例请设置在1~9.9之间")
                } else {
                    // Builds one DiscountInfo per selected series, each with the current rate. If
                    // parcel is null nothing is committed, but the screen still closes.
                    parcel?.onCommit(DiscountSeriesInfo(selectedSeries.map {
                        Customer.DiscountInfo().apply {
                            series_id = it.id
                            series_name = it.name
                            series_cover_url = it.cover_url
                            series_give_type = it.give_type
                            series_modify_num = it.modify_num
                            series_price = it.price
                            discount_rate = this@CustomerDiscountSettingActivity.rate
                            series_is_offline = it.is_offline
                        }
                    }.toCollection(ArrayList())))
                    finish()
                }
            }

        }
    }

    class OpenSeriesSelectorConfig(
        private val activity: CustomerDiscountSettingActivity,
        private val selectedIds:ArrayList<Int>
    ): SeriesSelectorDialog.Config(){
        override fun getIgnoreIds(): ArrayList<Int?> {
            // Reads activity.ignoreIds when the dialog calls this, so it reflects the Parcel
            // received in onDataReceived.
            return ArrayList<Int?>(activity.ignoreIds)
        }

        override fun getSelectedIds(): List<Int?> {
            // Snapshot of the picks taken when the dialog was opened.
            return selectedIds
        }

        override fun getSeriesType(): IntArray {
            return intArrayOf(1)
        }

        override fun onSeriesSelected(series: ArrayList<Series.SeriesForOrder>, info: SeriesSelectorDialog.SpecInfo?) {
            // Replaces the selection with a copy of the dialog's result rather than merging the
            // two. The adapter is given yet another copy.
            activity.selectedSeries = ArrayList(series)
            activity.binding.apply {
                tvDiscountSeries.text = "已选${series.size}个套系"
            }
            activity.seriesAdapter.submitList(activity.selectedSeries.toList())
        }

        override fun supportMultiple(): Boolean {
            // Lets the dialog return several series in one pick.
            return true
        }

    }

}
