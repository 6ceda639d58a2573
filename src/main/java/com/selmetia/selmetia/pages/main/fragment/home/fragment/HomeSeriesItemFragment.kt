/*
 * Shows one category's series list in a pager tab, loaded from MineServer.getSelfSeriesListV2 by
 * category id, page number and page size. SmartRefreshHelper calls doRequest, and each successful
 * result is written into a CommonRecyclerAdapter transaction that is committed with one diff
 * comparator per holder class. LayoutChangeModel.seriesShowMode chooses the layout: mode 0 gives a
 * one-column list of SingleSeriesHolder rows, and any other value gives a two-column grid of
 * DoubleSeriesHolder cells; the fragment listens for mode changes and reloads when one arrives.
 * Rows with a promotion start or end still ahead run a CountDownUtil. Each holder cancels its own
 * timer when it is bound again, and the fragment keeps every started timer in countDownList so it
 * can cancel them all on a reset and when the view is destroyed.
 */
package com.selmetia.selmetia.pages.main.fragment.home.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.observer.CommonListObserver
import com.selmetia.selmetia.api.server.MineServer
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.base.model.LayoutChangeModel
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTopHolder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmptyTopHolder$Bean`
import com.selmetia.selmetia.databinding.ItemHomeSeriesDoubleBinding
import com.selmetia.selmetia.databinding.ItemHomeSeriesSingleBinding
import com.selmetia.selmetia.databinding.MainHomeWorkRecyclerBinding
import com.selmetia.selmetia.pages.series.group.GroupBuyDetailsActivity
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.view.SmartRefreshHelper
import com.selmetia.selmetia.view.PBTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import component.utilities.misc.CountDownUtil

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.Serializable

import kotlin.properties.Delegates
import kotlin.text.formatWithoutTrailingZero
import component.utilities.misc.`CountDownUtil$Time`
import component.utilities.misc.`CountDownUtil$OnCountDownListener`
import com.selmetia.selmetia.tools.view.`SmartRefreshHelper$Callback`
import com.selmetia.selmetia.base.model.`LayoutChangeModel$Listener`

/**
 * Acts as the refresh helper's callback (doRequest and the paging switches), as the DataIntent
 * listener that supplies the category id, and as a LayoutChangeModel listener.
 */
class HomeSeriesItemFragment : BasePagerFragment(), `SmartRefreshHelper$Callback`,
    DataIntent.Listener, `LayoutChangeModel$Listener` {

    /**
     * Built by hand in getLayoutContent. initDataLazy and resetLayoutManager both read it, so
     * getLayoutContent must have run before either of them.
     */
    private lateinit var binding: MainHomeWorkRecyclerBinding
    private lateinit var adapter: CommonRecyclerAdapter
    /**
     * Stays null until initDataLazy runs, and it is handed to each request's CommonListObserver.
     */
    private var smartRefreshHelper: SmartRefreshHelper? = null

    /**  首次请求 */
    private var firstRequest = true

    /** 根据分类 id 来请求系列列表 */
    private var categoryId by Delegates.notNull<Int>()

    /**
     * Full-width row used when seriesShowMode is 0. It is an inner class because it uses the
     * fragment's activity and countDownList.
     */
    inner class SingleSeriesHolder(group: ViewGroup) :
        CommonRecyclerAdapter.Holder<SeriesInfo>(group, R.layout.item_home_series_single), View.OnClickListener {
        private lateinit var binding: ItemHomeSeriesSingleBinding
        // The timer this row started last, cancelled when the row is bound again.
        private var countDown: CountDownUtil? = null

        init {
            // Each lookup throws NullPointerException naming the id resource if the item layout
            // lacks that view, so a broken layout fails when the holder is created rather than
            // when it is bound.
            val ivCover = itemView.findViewById<ImageView>(R.id.iv_cover)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_cover))
            val tvEndTime = itemView.findViewById<PBTextView>(R.id.tv_end_time)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_end_time))
            val tvGroupNum = itemView.findViewById<PBTextView>(R.id.tv_group_num)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_group_num))
            val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_price))
            val tvPriceOriginal = itemView.findViewById<TextView>(R.id.tv_price_original)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_price_original))
            val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_title))
            val tvType = itemView.findViewById<TextView>(R.id.tv_type)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_type))
            binding = ItemHomeSeriesSingleBinding(ivCover, tvEndTime, tvGroupNum, tvPrice, tvPriceOriginal, tvTitle, tvType)
            itemView.setOnClickListener(this)
        }

        @SuppressLint("SetTextI18n")
        override fun bindData(position: Int, data: SeriesInfo) {
            // A recycled holder still owns the previous item's timer, and that timer writes to
            // this same tvEndTime; cancelling it first stops the old countdown from overwriting
            // the new item's text.
            countDown?.timer?.cancel()
            // requireActivity throws if the fragment is no longer attached when a row binds.
            ImageRequest(
                Glide
                    .with(requireActivity())
                    .load(data.cover_url)
            ).into(binding.ivCover)
            binding.tvTitle.text = data.name
            // When is_hide_price is 1 a fixed label replaces the price. Otherwise the session's
            // unit symbol is prefixed to the price, which is formatted with
            // formatWithoutTrailingZero.
            binding.tvPrice.text = if (data.is_hide_price == 1) {
                "点击查看"
            } else {
                Session.sSession.userInfo.showUnitSymbol + data.price.formatWithoutTrailingZero()
            }
            // Promotion type 1 hides both the tag and the original price. Type 2 is labelled 促销
            // and type 3 拼团. Any other type leaves the tag visible with empty text; for example,
            // type 4 shows a blank tag.
            binding.tvType.visibility = if (data.promotion_type == 1) View.GONE else View.VISIBLE
            binding.tvType.text = when (data.promotion_type) {
                2 -> {
                    "促销"
                }
                3 -> {
                    "拼团"
                }
                else -> ""
            }
            binding.tvPriceOriginal.visibility =
                if (data.promotion_type == 1) View.GONE else View.VISIBLE
            binding.tvPriceOriginal.text =
                Session.sSession.userInfo.showUnitSymbol + data.append.original_price.formatWithoutTrailingZero()
            // The group size shows only for type 3, so a limit of 5 reads "5人团".
            binding.tvGroupNum.visibility =
                if (data.promotion_type == 3) View.VISIBLE else View.GONE
            binding.tvGroupNum.text =
                "${data.append.group_buy_people_limit}人团"

            try {
                // Both values are milliseconds from now. For example, a start one hour ahead gives
                // startDistance 3,600,000, so the timer counts toward the start. A start already
                // passed with the end one day ahead gives 86,400,000 and counts toward the end.
                val startDistance =
                    DateUtils2.parseToCalendar(data.append.promotion_start_time).timeInMillis - System.currentTimeMillis()
                val endTimestamp =
                    DateUtils2.parseToCalendar(data.append.promotion_end_time).timeInMillis - System.currentTimeMillis()
                // Only when both moments have passed is the countdown row hidden.
                if (startDistance <= 0 && endTimestamp <= 0) {
                    binding.tvEndTime.visibility = View.GONE
                } else {
                    binding.tvEndTime.visibility = View.VISIBLE
                    // A start still ahead always wins, whatever the end time is.
                    val countDown = CountDownUtil.create(if (startDistance > 0) {
                            startDistance
                        } else {
                            endTimestamp
                        }, object : `CountDownUtil$OnCountDownListener` {
                        override fun onTick(time: `CountDownUtil$Time`) {
                            // startDistance is captured once at bind time, so the label does not
                            // switch from 开始 to 结束 while the timer runs.
                            val showType = if (startDistance > 0) "开始" else "结束"
                            val day = time.day
                            val hour = time.hour
                            val minute = time.minute
                            val second = time.second
                            val content = StringBuilder()
                            // The fields are appended without padding. With day 2, hour 3, minute
                            // 4 and second 5 the text reads "距开始还剩 2天3:4:5".
                            content.append("距" + showType + "还剩 " + day + "天")
                            content.append(hour).append(":")
                                .append(minute).append(":")
                                .append(second)
                            binding.tvEndTime.text = content.toString()
                        }
                        // Finishing a countdown to the start only hides the row. A countdown to
                        // the end appears once the row is bound again.
                        override fun onFinish() {
                            binding.tvEndTime.visibility = View.GONE
                        }
                    })
                    countDown.start()
                    // Kept here as well so that a reset or view destruction can cancel it. Timers
                    // cancelled on rebind stay in the list until the next reset clears it.
                    countDownList.add(countDown)
                    this.countDown = countDown
                }
            } catch (e: Exception) {
                // Any exception thrown while parsing the times or creating the timer hides the
                // countdown instead of failing the bind.
                binding.tvEndTime.visibility = View.GONE
            }
        }

        /** 商品详情页面 */
        override fun onClick(v: View) {
            // data is the item the base holder last bound.
            val seriesData = data as SeriesInfo
            // Types 1 and 2 open the series details page and type 3 opens the group-buy page; any
            // other type ignores the click.
            when (seriesData.promotion_type) {
                1,2 -> {
                    SeriesDetailsActivity.start(requireActivity(), seriesData.id)
                }
                3 -> {
                    GroupBuyDetailsActivity.start(requireActivity(), seriesData.id)
                }
            }
        }
    }

    /**
     * Grid cell used when seriesShowMode is not 0. It binds the same fields as SingleSeriesHolder,
     * except that it checks for missing promotion times before parsing and keeps the group-size
     * view INVISIBLE.
     */
    inner class DoubleSeriesHolder(group: ViewGroup) :
        CommonRecyclerAdapter.Holder<SeriesInfo>(group, R.layout.item_home_series_double), View.OnClickListener {
        private lateinit var binding: ItemHomeSeriesDoubleBinding
        // The timer this row started last, cancelled when the row is bound again.
        private var countDown: CountDownUtil? = null

        init {
            val ivCover = itemView.findViewById<ImageView>(R.id.iv_cover)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_cover))
            val tvEndTime = itemView.findViewById<PBTextView>(R.id.tv_end_time)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_end_time))
            val tvGroupNum = itemView.findViewById<PBTextView>(R.id.tv_group_num)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_group_num))
            val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_price))
            val tvPriceOriginal = itemView.findViewById<TextView>(R.id.tv_price_original)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_price_original))
            val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_title))
            val tvType = itemView.findViewById<TextView>(R.id.tv_type)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_type))
            binding = ItemHomeSeriesDoubleBinding(ivCover, tvEndTime, tvGroupNum, tvPrice, tvPriceOriginal, tvTitle, tvType)
            itemView.setOnClickListener(this)
        }

        @SuppressLint("SetTextI18n")
        override fun bindData(position: Int, data: SeriesInfo) {
            countDown?.timer?.cancel()
            ImageRequest(
                Glide
                    .with(requireActivity())
                    .load(data.cover_url)
            ).into(binding.ivCover)
            binding.tvTitle.text = data.name
            binding.tvPrice.text = if (data.is_hide_price == 1) {
                "点击查看"
            } else {
                Session.sSession.userInfo.showUnitSymbol + data.price.formatWithoutTrailingZero()
            }
            binding.tvType.visibility = if (data.promotion_type == 1) View.GONE else View.VISIBLE
            binding.tvType.text = when (data.promotion_type) {
                2 -> {
                    "促销"
                }
                3 -> {
                    "拼团"
                }
                else -> ""
            }
            binding.tvPriceOriginal.visibility =
                if (data.promotion_type == 1) View.GONE else View.VISIBLE
            binding.tvPriceOriginal.text =
                Session.sSession.userInfo.showUnitSymbol + data.append.original_price.formatWithoutTrailingZero()
            // INVISIBLE keeps the view's space in the layout, while the single row uses GONE,
            // which removes it.
            binding.tvGroupNum.visibility =
                if (data.promotion_type == 3) View.VISIBLE else View.INVISIBLE
            binding.tvGroupNum.text =
                "${data.append.group_buy_people_limit}人团"

            // A missing promotion time hides the countdown row, as in the single row.
            if (data.append.promotion_start_time == null || data.append.promotion_end_time == null) {
                binding.tvEndTime.visibility = View.GONE
                return
            }
            // Same distance rule as the single row: a start still ahead counts to the start, and
            // otherwise a future end counts to the end.
            val startDistance =
                DateUtils2.parseToCalendar(data.append.promotion_start_time).timeInMillis - System.currentTimeMillis()
            val endTimestamp =
                DateUtils2.parseToCalendar(data.append.promotion_end_time).timeInMillis - System.currentTimeMillis()
            if (startDistance <= 0 && endTimestamp <= 0) {
                binding.tvEndTime.visibility = View.GONE
            } else {
                binding.tvEndTime.visibility = View.VISIBLE
                val countDown = CountDownUtil.create(if (startDistance > 0) {
                    startDistance
                } else {
                    endTimestamp
                }, object : `CountDownUtil$OnCountDownListener` {
                    override fun onTick(time: `CountDownUtil$Time`) {
                        val showType = if (startDistance > 0) "开始" else "结束"
                        val day = time.day
                        val hour = time.hour
                        val minute = time.minute
                        val second = time.second
                        val content = StringBuilder()
                        content.append("距" + showType + "还剩 " + day + "天")
                        content.append(hour).append(":")
                            .append(minute).append(":")
                            .append(second)
                        binding.tvEndTime.text = content.toString()
                    }
                    override fun onFinish() {
                        binding.tvEndTime.visibility = View.GONE
                    }
                })
                countDown.start()
                countDownList.add(countDown)
                this.countDown = countDown
            }
        }

        /** 商品详情页面 */
        override fun onClick(v: View) {
            val seriesData = data as SeriesInfo
            when (seriesData.promotion_type) {
                1,2 -> {
                    SeriesDetailsActivity.start(requireActivity(), seriesData.id)
                }
                3 -> {
                    GroupBuyDetailsActivity.start(requireActivity(), seriesData.id)
                }
            }
        }
    }

    /** 倒计时集合 */
    private lateinit var countDownList: ArrayList<CountDownUtil>

    /** 初始化懒加载 */
    override fun initDataLazy() {
        // Runs again after each view recreation, so it starts a fresh timer list and re-registers
        // with LayoutChangeModel. The layout manager and adapter are set before initRequest
        // because a successful response writes into both.
        firstRequest = true
        countDownList = arrayListOf()
        // Needed so onSeriesShowModeChanged is delivered. onDestroyViewLazy removes the
        // registration again.
        LayoutChangeModel.instances.add(this)
        resetLayoutManager()
        adapter = CommonRecyclerAdapter(this@HomeSeriesItemFragment)
        binding.recycler.adapter = adapter

        // The helper takes its paging switches, page start and page size from this fragment and
        // sends its loads to doRequest.
        val helper = SmartRefreshHelper(this@HomeSeriesItemFragment)
        smartRefreshHelper = helper
        helper.initView(binding.smartRefreshLayout)
        helper.initRequest()
    }

    /** 获取 layout内容 */
    override fun getLayoutContent(): View {
        // The root is inflated with no parent and cast to LinearLayout, so a layout whose root is
        // any other type throws ClassCastException here.
        val root = layoutInflater.inflate(R.layout.main_home_series_recycler, null, false)
        val recyclerView =
            root.findViewById<RecyclerView>(R.id.recycler) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(R.id.recycler)
        )
        val smartRefreshLayout = root.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.smart_refresh_layout))
        binding =
            MainHomeWorkRecyclerBinding(root as LinearLayout, recyclerView, smartRefreshLayout)
        return binding.root
    }

    /** 序列化数据 */
    data class Parcel(val categoryId: Int) : Serializable

    /** 接收到持有数据 */
    override fun onDataReceived(data: Any?) {
        // A non-Parcel value throws ClassCastException. A null value leaves categoryId at 0, which
        // is then sent as category_id.
        data as Parcel?
        categoryId = data?.categoryId ?: 0
    }

    /** 请求系列列表 */
    override fun doRequest(page: Int, pageSize: Int, reset: Boolean) {

        // Results are observed on the main thread because the success handler changes the adapter
        // and the layout manager.
        API
            .ask(MineServer::class.java)
            .getSelfSeriesListV2(hashMapOf<String, Any>("category_id" to categoryId, "page_num" to page, "page_size" to pageSize))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonListObserver<Any>(smartRefreshHelper) {
                override fun onRequestSuccess(list: MutableList<Any>) {
                    // All changes go into a single transaction and are applied together in
                    // commitTransaction.
                    adapter.beginTransaction()
                    // A reset replaces the whole list, so every running timer is cancelled before
                    // the rows that own them are cleared.
                    if(reset) {
                        countDownList.forEach {
                            it.timer.cancel()
                        }
                        countDownList.clear()
                        adapter.clear()
                    }

                    // Only an empty first page on a reset shows the placeholder. An empty later
                    // page adds nothing.
                    if (page == 1 && list.isEmpty() && reset) {
                        // The placeholder is laid out by a linear manager even in grid mode.
                        binding.recycler.layoutManager = LinearLayoutManager(requireActivity())
                        adapter.add(
                            CommonEmptyTopHolder::class.java,
                            object : `CommonEmptyTopHolder$Bean`(R.drawable.icon_common_empty, "") { override fun onClick() {} }
                        )
                    } else {
                        // A grid mode after the empty placeholder's linear manager gets its grid back.
                        if (binding.recycler.layoutManager?.javaClass == LinearLayoutManager::class.java && LayoutChangeModel.seriesShowMode != 0) resetLayoutManager()
                        // The check above compares exact classes because GridLayoutManager extends
                        // LinearLayoutManager, so an instanceof test would also match an existing
                        // grid.
                        if (LayoutChangeModel.seriesShowMode == 0) {
                            adapter.add(list, SingleSeriesHolder::class.java)
                        } else {
                            adapter.add(list, DoubleSeriesHolder::class.java)
                        }
                    }
                    // Each comparator is bound to the holder class whose rows it compares. Rows
                    // count as the same item when their ids match, and as unchanged when
                    // isSameContent holds.
                    adapter.commitTransaction(object : CommonRecyclerAdapter.DifferenceComparator<Any>(SingleSeriesHolder::class.java) {
                        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                            oldItem as SeriesInfo
                            newItem as SeriesInfo
                            return oldItem.id == newItem.id
                        }

                        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                            oldItem as SeriesInfo
                            newItem as SeriesInfo
                            return isSameContent(oldItem, newItem)
                        }
                    }, object : CommonRecyclerAdapter.DifferenceComparator<Any>(DoubleSeriesHolder::class.java) {
                        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                            oldItem as SeriesInfo
                            newItem as SeriesInfo
                            return oldItem.id == newItem.id
                        }

                        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                            oldItem as SeriesInfo
                            newItem as SeriesInfo
                            return isSameContent(oldItem, newItem)
                        }
                    })
                    // From now on onResumeLazy reloads the list.
                    firstRequest = false
                }
            })
    }

    /** 请求起始页 */
    override fun getRequestPageStart() = 1

    /**  请求条目数 */
    override fun getRequestPageSize() = 30

    /** 是否启用RefreshLayout下拉刷新 */
    override fun isRefreshAble() = false

    /** 是否启用RefreshLayout上拉加载功能 */
    override fun isLoadMoreAble() = false

    /** 是否启用越界滚动 */
    override fun isOverScrollAble() = false

    /** 界面恢复 */
    override fun onResumeLazy() {
        // Until the first list arrives, resuming does nothing. After that, every resume reloads
        // page 1 with a reset, which also cancels and restarts every countdown.
        if (firstRequest) return
        doRequest(1, requestPageSize, true)
    }

    /** 系列页面布局样式变化 */
    override fun onSeriesShowModeChanged() {
        // The layout manager is switched before the reload so the new rows fill the chosen layout.
        resetLayoutManager()
        doRequest(1, requestPageSize, true)
    }

    /** 作品页面布局样式变化 */
    override fun onWorkShowModeChanged() {

    }

    /** 重置 LayoutManager */
    private fun resetLayoutManager() {
        // A mode of 0 gives a one-column list. Any other value gives a grid of 2 spans.
        if (LayoutChangeModel.seriesShowMode == 0) {
            binding.recycler.layoutManager = LinearLayoutManager(requireActivity())
        } else {
            binding.recycler.layoutManager = GridLayoutManager(requireActivity(), 2)
        }
    }

    /** 刷新列表时使用 */
    private fun isSameContent(oldItem: SeriesInfo, newItem: SeriesInfo): Boolean {
        // Only these fields decide whether a row is rebound.
        return (oldItem.id == newItem.id
                && oldItem.promotion_type == newItem.promotion_type
                && oldItem.append.group_buy_people_limit == newItem.append.group_buy_people_limit
                && oldItem.name == newItem.name
                && oldItem.price == newItem.price
                && oldItem.append.original_price == newItem.append.original_price
                && oldItem.append.promotion_start_time == newItem.append.promotion_start_time
                && oldItem.append.promotion_end_time == newItem.append.promotion_end_time
                && oldItem.is_hide_price == newItem.is_hide_price
                && oldItem.cover_url == newItem.cover_url)
    }
    /** 界面销毁 */
    override fun onDestroyViewLazy() {
        // The guard covers a view destroyed before initDataLazy ran, when countDownList was never
        // assigned.
        LayoutChangeModel.instances.remove(this@HomeSeriesItemFragment)
        // Running countdowns would keep writing to the destroyed rows.
        if (::countDownList.isInitialized) countDownList.forEach { it.timer.cancel() }
    }
}
