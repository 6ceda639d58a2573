/*
 * Shows wallet transactions in two ViewPager2 pages (two WalletTradeFragment instances under a
 * TabLayout), with a side drawer that holds a filter list. reset builds the filter list as Option
 * groups, and the activity's adapter binds each group with OptionHolder. Each OptionHolder fills a
 * nested adapter with the group's OptionValue entries, shown either as tappable chips
 * (OptionItemHolder) or as a start/end date pair (OptionDateItemHolder). Chip taps and date picks
 * change tradeOptions or storeOptions in place, chosen by filterType. The confirm button turns
 * those lists into a parameter map, hands it to every page, and closes the drawer. reset writes
 * into adapter, so initViewBeforeDataIntent must have run before initBaseData calls it.
 */
package com.selmetia.selmetia.pages.wallet

import android.content.Intent
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.databinding.FragmentTodoBinding
import com.selmetia.selmetia.databinding.ItemDateFilterBinding
import com.selmetia.selmetia.databinding.ItemTradeFilterBinding
import com.selmetia.selmetia.databinding.ItemTradeFilterClassifyBinding
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.common.recycler.manager.CommonManagerFlowLayout
import component.ui.module.recycler.NestedRecyclerView
import component.ui.widget.picker.DatePicker
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS

import org.dranetix.openid.a

import java.util.Calendar

/**
 * Activity on SelmeTiaActivity that builds its own view tree in getLayoutContent and keeps all
 * filter state in the two option lists below.
 */
class WalletTradeActivity : SelmeTiaActivity() {

    /**
     * Assigned in getLayoutContent; the code below reads its properties through explicit casts to
     * the widget classes resolved there, e.g. viewpager as ViewPager2 and rootView as
     * DrawerLayout.
     */
    lateinit var binding: FragmentTodoBinding
    /**
     * Adapter of the drawer's filter list; reset replaces its contents, and OptionItemHolder calls
     * notifyDataSetChanged on it after a selection changes.
     */
    private lateinit var adapter: CommonRecyclerAdapter

    /**
     * Both fragments are created up front and given their type through DataIntent. The same
     * instances serve the pager, until a recreated pager restores its own.
     */
    private val fragments = arrayOf(
            WalletTradeFragment().also { DataIntent.post(it, WalletTradeFragment.Parcel(WalletTradeFragment.Type.TRADE_SPEND)) },
            WalletTradeFragment().also { DataIntent.post(it, WalletTradeFragment.Parcel(WalletTradeFragment.Type.TRADE_STORE)) }
    )

    /**
     * -1 is not a layout id; the view for this screen is supplied by getLayoutContent instead.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    override fun getLayoutContent(): View {
        // Inflated without a parent, so the layout's own root becomes the content view; the cast
        // on the next line throws ClassCastException if that root is not a DrawerLayout.
        val view = layoutInflater.inflate(R.layout.activity_wallet_trade, null, false)
        val root = view as DrawerLayout
        // Resolve the required child views in order; the first missing one is reported
        var id = R.id.fl_complaint_tips
        // id is reassigned before each lookup, so when a branch fails the exception at the end
        // names exactly the view that was not found.
        val complaintTipsLayout = MathUtils.findChildViewById<FrameLayout>(view, id)
        if (complaintTipsLayout != null) {
            id = R.id.ib_close
            val closeButton = MathUtils.findChildViewById<AppCompatImageButton>(view, id)
            if (closeButton != null) {
                id = R.id.img_search
                val searchImage = MathUtils.findChildViewById<AppCompatImageView>(view, id)
                if (searchImage != null) {
                    id = R.id.ll_slide_filter
                    // ll_slide_filter is only checked for presence; it is not passed to the
                    // binding.
                    if (MathUtils.findChildViewById<LinearLayoutCompat>(view, id) != null) {
                        id = R.id.rv_filter_list
                        val filterList = MathUtils.findChildViewById<RecyclerView>(view, id)
                        if (filterList != null) {
                            id = R.id.tb_wallet_trade
                            val tabLayout = MathUtils.findChildViewById<TabLayout>(view, id)
                            if (tabLayout != null) {
                                id = R.id.tv_complaint_tips
                                val complaintTips = MathUtils.findChildViewById<PBTextView>(view, id)
                                if (complaintTips != null) {
                                    id = R.id.tv_filter_confirm
                                    val filterConfirm = MathUtils.findChildViewById<PBTextView>(view, id)
                                    if (filterConfirm != null) {
                                        id = R.id.tv_filter_reset
                                        val filterReset = MathUtils.findChildViewById<PBTextView>(view, id)
                                        if (filterReset != null) {
                                            id = R.id.tv_title
                                            // tv_title is likewise only checked for presence and
                                            // is not stored.
                                            if (MathUtils.findChildViewById<AppCompatTextView>(view, id) != null) {
                                                id = R.id.vp_wallet_trade
                                                val viewPager = MathUtils.findChildViewById<ViewPager2>(view, id)
                                                if (viewPager != null) {
                                                    // root fills the first two constructor arguments;
                                                    // the remaining views must be passed in the order
                                                    // the FragmentTodoBinding constructor declares.
                                                    binding = FragmentTodoBinding(root, root, complaintTipsLayout,
                                                            closeButton, searchImage, filterList, tabLayout,
                                                            complaintTips, filterConfirm, filterReset, viewPager)
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id last assigned
        // into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Chooses which option list the filter UI works on: 0 for tradeOptions, 1 for storeOptions.
     * With any other value, reset and the chip tap handler leave both lists untouched, and the
     * confirm handler sends an empty map.
     */
    var filterType: Int = 0

    /**
     * Builds the default filter groups, then asks the wallet endpoint for the pending complaint
     * count.
     */
    override fun initBaseData() {
        // An empty map gives every group its default: the entries with value -1 selected and both
        // date bounds at 0.
        reset(hashMapOf())

        API.ask(Wallet::class.java)
            .wallet()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Any>() {
                // The result is cast to Wallet.WalletBean. Example: pending_complaint_num 12 shows
                // the banner with badge text 9 because of the min, and 0 hides the banner.
                override fun onSuccess(o: Any) {
                    val result = o as Wallet.WalletBean
                    (binding.fitStatus as FrameLayout).visibility =
                        if (result.pending_complaint_num > 0) View.VISIBLE else View.GONE
                    (binding.tvDayOfMonth as PBTextView).text = kotlin.math.min(result.pending_complaint_num, 9).toString()

                    (binding.fitStatus as FrameLayout).setOnClickListener {
                        // The listener is set again on every success and replaces any earlier one;
                        // it opens WebViewActivity with the value ParseQS.url returns for the
                        // complaint list path.
                        WebViewActivity.start(
                            this@WalletTradeActivity,
                            ParseQS.url("/wallet/complaint/list")
                        )
                    }
                }
            })
    }

    /**
     * Index 0 also serves as the activity title, and the tab mediator reads titles[position], so
     * this order must match the order of fragments.
     */
    private val titles = arrayOf("交易明细", "线下储值明细")

    override fun getActivityTitle(): String {
        return titles[0]
    }

    /**
     * Wires the drawer list, the confirm and reset buttons, the tabs, the pager and the header
     * buttons; the filter adapter is created here.
     */
    override fun initViewBeforeDataIntent() {
        adapter = CommonRecyclerAdapter(this)
        (binding.llLoading as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.llLoading as RecyclerView).adapter = adapter

        (binding.tvMonth as PBTextView).setOnClickListener {
            // Collects request parameters: the first selected chip of each group whose value is
            // not -1, keyed by its type, plus start and end from the date group.
            val result = hashMapOf<String, Any?>()

            if (filterType == 0) {
                tradeOptions.forEach {
                    val values = it.values
                    // The date group holds a single OptionValue with epoch-millisecond bounds; a
                    // bound of 0 means unset and adds no key.
                    if (it.type.value == "date") {
                        if (values[0].start > 0) result["start"] = values[0].start
                        if (values[0].end > 0) result["end"] = values[0].end
                    } else {
                        // The classify group always contributes, giving classify=1 for the trade
                        // list. Example: 渠道 with 线下 selected adds is_offline_trade=1, while 全部
                        // (value -1) adds nothing.
                        for (value in values) {
                            if (value.selected && value.value != -1) {
                                result[value.type] = value.value
                                break
                            }
                        }
                    }
                }
            } else if (filterType == 1) {
                // Same collection over storeOptions, where the classify group contributes
                // classify=2.
                storeOptions.forEach {
                    val values = it.values
                    if (it.type.value == "date") {
                        if (values[0].start > 0) result["start"] = values[0].start
                        if (values[0].end > 0) result["end"] = values[0].end
                    } else {
                        for (value in values) {
                            if (value.selected && value.value != -1) {
                                result[value.type] = value.value
                                break
                            }
                        }
                    }
                }
            }

            // A date range needs both ends; a lone start or a lone end stops here with a message
            // and leaves the drawer open with the pages unchanged.
            if (result["start"] != null && result["end"] == null) {
                a.show("请选择结束时间")
                return@setOnClickListener
            }

            if (result["start"] == null && result["end"] != null) {
                a.show("请选择开始时间")
                return@setOnClickListener
            }

            // Every page receives the same map, so both tabs are filtered at once.
            fragments.forEachIndexed { index, created ->
                // After recreation the pager holds restored instances, found by its "f" + id tags.
                val fragment = (supportFragmentManager.findFragmentByTag("f$index") as? WalletTradeFragment) ?: created
                // An exception thrown by one fragment is swallowed, so the remaining fragments
                // still get the filter and the drawer still closes.
                try {
                    fragment.onFilterChanged(result)
                } catch (ignore: Exception) { }
            }
            (binding.rootView as DrawerLayout).closeDrawer(Gravity.RIGHT)
        }

        (binding.tvWeek as PBTextView).setOnClickListener{
            // Rebuilds the groups from an empty map, which restores the defaults in the drawer
            // only; the pages keep their current filter until confirm is pressed.
            reset(hashMapOf())
        }

        (binding.tvCalendarOld as TabLayout).setSelectedTabIndicatorColor(getColor(R.color.colorPrimary))
        (binding.tvCalendarOld as TabLayout).setTabTextColors(
                getColor(R.color.textContentColor),
                getColor(R.color.colorPrimary)
        )

        (binding.viewpager as ViewPager2).adapter = object : FragmentStateAdapter(this) {
            // The count comes from the pre-built array, so adding a page means adding both a
            // fragment and a title at the same index.
            override fun getItemCount(): Int = fragments.size

            // Returns the instance created with the activity, whose DataIntent parcel is already
            // posted, instead of constructing a new fragment.
            override fun createFragment(position: Int): Fragment = fragments[position]
        }

        // Tab labels are read from titles at the same position the pager uses for fragments.
        TabLayoutMediator(binding.tvCalendarOld as TabLayout, binding.viewpager as ViewPager2) { tab, position ->
            tab.text = titles[position]
        }.attach()

        (binding.indicator as AppCompatImageButton).setOnClickListener {
            onBackPressed()
        }

        (binding.ivCover as AppCompatImageView).setOnClickListener {
            // The search screen is started without extras.
            startActivity(Intent(this@WalletTradeActivity, WalletTradeSearchActivity::class.java))
        }
    }

    /**
     * Filter groups for the two lists: reset rebuilds them, the item holders change their values
     * in place, and the confirm handler reads them.
     */
    private val tradeOptions = arrayListOf<Option>()
    private val storeOptions = arrayListOf<Option>()

    /**
     * Rebuilds the list for the current filterType, preselecting the entries whose value equals
     * the one in result, then replaces the drawer adapter's contents. Example: result {type=2}
     * selects 尾款 and leaves 全部 unselected, because result["type"] is not null.
     */
    fun reset(result: HashMap<String, Any?>) {
        if (filterType == 0) {
            tradeOptions.clear()
            // One entry, always selected; OptionItemHolder refuses taps on it, so the trade list
            // always sends classify=1.
            val option1 = Option(
                    OptionType("分类", "classify"),
                    arrayListOf(
                            OptionValue("交易", 1, "classify", true)
                    )
            )

            val option2 = Option(
                OptionType("渠道", "is_offline_trade"),
                arrayListOf(
                    OptionValue("全部", -1, "is_offline_trade", result["is_offline_trade"] == null),
                    OptionValue("线上", 0, "is_offline_trade", result["is_offline_trade"] == 0),
                    OptionValue("线下", 1, "is_offline_trade", result["is_offline_trade"] == 1)
                )
            )
            val option3 = Option(
                    OptionType("快捷筛选", "type"),
                    arrayListOf(
                        OptionValue("全部", -1, "type", result["type"] == null),
                        OptionValue("定金", 1, "type", result["type"] == 1),
                        OptionValue("尾款", 2, "type", result["type"] == 2),
                        OptionValue("全款", 3, "type", result["type"] == 3),
                        OptionValue("加片", 4, "type", result["type"] == 4),
                        OptionValue("退款", 5, "type", result["type"] == 5),
                        OptionValue("其他", 6, "type", result["type"] == 6)
                    )
            )

            // The date group carries the range in one value; the casts need Long, so an Int stored
            // under start or end would throw ClassCastException.
            val option4 = Option(
                OptionType("时间", "date"),
                arrayListOf(
                    OptionValue("", -1, "date",
                        true,
                        start = (result["start"] as Long?) ?: 0L,
                        end = (result["end"] as Long?) ?: 0L
                    )
                )
            )

            tradeOptions.addAll(arrayListOf(option1, option2, option3, option4))
            // Each Option becomes one row bound by OptionHolder.
            adapter.clear().add(tradeOptions, OptionHolder::class.java)
        } else if (filterType == 1) {
            storeOptions.clear()
            // For the store list the fixed classify entry carries 2.
            val option1 = Option(
                    OptionType("分类", "classify"),
                    arrayListOf(
                            OptionValue("储值", 2, "classify", true)
                    )
            )
            val option2 = Option(
                OptionType("快捷筛选", "type"),
                arrayListOf(
                        OptionValue("全部", -1, "type", result["type"] == null),
                        OptionValue("储值", 2, "type", result["type"] == 2),
                        OptionValue("手动核销", 3, "type", result["type"] == 3),
                        OptionValue("储值核销", 4, "type", result["type"] == 4)
                )
            )
            val option3 = Option(
                OptionType("时间", "date"),
                arrayListOf(
                    OptionValue("", -1, "date",
                        true,
                        start = (result["start"] as Long?) ?: 0L,
                        end = (result["end"] as Long?) ?: 0L
                    )
                )
            )
            storeOptions.addAll(arrayListOf(option1, option2, option3))
            adapter.clear().add(storeOptions, OptionHolder::class.java)
        }
    }

    /**
     * One choice in a group. type repeats the group key, so a tap can find its group and the
     * confirm handler can use it as the parameter name. Value -1 marks the 全部 entry. start and end
     * are epoch milliseconds used only by the date entry, with 0 meaning unset. These fields are
     * var because the holders change them in place.
     */
    data class OptionValue constructor(
        val name: String,
        val value: Int,
        val type: String,
        var selected: Boolean = false,
        var start: Long = 0,
        var end: Long = 0
    )

    /**
     * name is the header label shown by OptionHolder; value is the group key, and "date" switches
     * the group to the date layout.
     */
    data class OptionType constructor(
        val name: String,
        val value: String
    )

    /**
     * A group: its header and key, plus the values shown beneath it.
     */
    data class Option constructor(
        val type: OptionType,
        val values: ArrayList<OptionValue>
    )

    /**
     * Renders one group as a header plus a nested list of its values.
     */
    inner class OptionHolder constructor(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<Option>(parent, R.layout.item_trade_filter_classify) {

        private val binding: ItemTradeFilterClassifyBinding

        private val mInnerAdapter: CommonRecyclerAdapter

        init {
            // Resolve the required child views in order; the first missing one is reported
            var id = R.id.ll_filter_classify
            var filterList: NestedRecyclerView? = null
            var classifyName: TextView? = null
            // ll_filter_classify is only checked for presence.
            if (MathUtils.findChildViewById<RelativeLayout>(itemView, id) != null) {
                id = R.id.rv_filter_list
                filterList = MathUtils.findChildViewById(itemView, id)
                if (filterList != null) {
                    id = R.id.tv_filter_classify_name
                    classifyName = MathUtils.findChildViewById(itemView, id)
                }
            }
            // Both views must be non-null for the binding; id still holds the id of the lookup
            // that failed.
            if (filterList == null || classifyName == null) {
                throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
            }
            binding = ItemTradeFilterClassifyBinding(filterList, classifyName)
            // Each holder owns its nested adapter, which bindData refills on every bind.
            mInnerAdapter = CommonRecyclerAdapter(this@WalletTradeActivity)
        }

        override fun bindData(position: Int, data: Option) {
            val values = data.values
            // A new layout manager is created on each bind: a vertical list for the date group and
            // CommonManagerFlowLayout for chip groups.
            binding.rvFilterList.layoutManager = if (data.type.value == "date") LinearLayoutManager(this@WalletTradeActivity) else CommonManagerFlowLayout()
            binding.rvFilterList.adapter = mInnerAdapter
            binding.tvFilterClassifyName.text = data.type.name

            if (data.type.value == "date") {
                mInnerAdapter.clear().add(values, OptionDateItemHolder::class.java)
            } else {
                mInnerAdapter.clear().add(values, OptionItemHolder::class.java)
            }
        }
    }

    /**
     * Renders one OptionValue as a selectable chip.
     */
    inner class OptionItemHolder constructor(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<OptionValue>(parent, R.layout.item_trade_filter) {

        private val binding: ItemTradeFilterBinding

        init {
            val id = R.id.tv_filter_name
            val filterName = MathUtils.findChildViewById<TextView>(itemView, id)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
            binding = ItemTradeFilterBinding(filterName)
            // The activity passed here is the same outer instance whose tradeOptions and
            // storeOptions onItemClick reads directly.
            itemView.setOnClickListener { onItemClick(this@WalletTradeActivity, it) }
        }

        /**
         * Makes the tapped value the only selection in its group, then refreshes the whole drawer
         * list, which rebinds every OptionHolder and so every nested chip.
         */
        fun onItemClick(activity: WalletTradeActivity, view: View) {
            val value = data as OptionValue
            // The classify group cannot be changed from here; a tap only produces the message.
            if ("classify" == value.type) {
                a.show("请到对应标签修改分类")
                return
            }

            val classifyValue = value.value
            val classify = value.type

            // Select only the clicked value within its option group
            if (activity.filterType == 0) {
                // Example: tapping 线上 (value 0) in is_offline_trade sets it selected and clears 全部
                // and 线下; other groups are untouched.
                tradeOptions.forEach {
                    if (it.type.value == classify) {
                        it.values.forEach {
                            it.selected = it.value == classifyValue
                        }
                    }
                }
            } else if (activity.filterType == 1) {
                storeOptions.forEach {
                    if (it.type.value == classify) {
                        it.values.forEach {
                            it.selected = it.value == classifyValue
                        }
                    }
                }
            }
            activity.adapter.notifyDataSetChanged()
        }

        override fun bindData(position: Int, data: OptionValue) {
            binding.tvFilterName.text = data.name
            // Appearance depends only on selected, so the highlight moves only when the rebind
            // after notifyDataSetChanged runs.
            binding.tvFilterName.setTextColor(if (data.selected) 0xFFF47175.toInt() else 0xFF666666.toInt())
            binding.tvFilterName.setBackgroundResource(if (data.selected) R.drawable.border_max_primary_stroke else R.drawable.bg_grey_max_radius)
        }
    }

    /**
     * Edits start and end of the date group's single OptionValue; each pick is checked by
     * checkDate before it is stored.
     */
    inner class OptionDateItemHolder constructor(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<OptionValue>(parent, R.layout.item_date_filter) {

        private val binding: ItemDateFilterBinding

        init {
            // Resolve the required child views in order; the first missing one is reported
            var id = R.id.iv_clear_end
            var clearEnd: ImageView? = null
            var clearStart: ImageView? = null
            var endDate: TextView? = null
            var startDate: TextView? = null
            clearEnd = MathUtils.findChildViewById(itemView, id)
            if (clearEnd != null) {
                id = R.id.iv_clear_start
                clearStart = MathUtils.findChildViewById(itemView, id)
                if (clearStart != null) {
                    id = R.id.tv_end_date
                    endDate = MathUtils.findChildViewById(itemView, id)
                    if (endDate != null) {
                        id = R.id.tv_start_date
                        startDate = MathUtils.findChildViewById(itemView, id)
                    }
                }
            }
            // Every view must be non-null for the binding; id names the first one that was
            // missing.
            if (clearEnd == null || clearStart == null || endDate == null || startDate == null) {
                throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
            }
            binding = ItemDateFilterBinding(clearEnd, clearStart, endDate, startDate)
            with(binding) {
                tvStartDate.setOnClickListener { onTvStartClick() }
                tvEndDate.setOnClickListener { onTvEndClick() }
                ivClearStart.setOnClickListener { onIvClearStartClick() }
                ivClearEnd.setOnClickListener { onIcClearEndClick() }
            }
        }

        /**
         * Clearing stores 0, which both checkDate and the confirm handler treat as unset.
         */
        private fun onIcClearEndClick() {
            (data as OptionValue).end = 0
            binding.tvEndDate.text = ""
            binding.ivClearEnd.visibility = View.GONE
        }

        private fun onIvClearStartClick() {
            (data as OptionValue).start = 0
            binding.tvStartDate.text = ""
            binding.ivClearStart.visibility = View.GONE
        }

        /**
         * Opens the picker at the stored end date, or at today when it is unset; the month is
         * shifted by one between Calendar's 0-based months and the picker's values, in both
         * directions.
         */
        private fun onTvEndClick() {
            val picker = DatePicker(this@WalletTradeActivity, 0, -1)
            val calendar = Calendar.getInstance().also {
                if ((data as OptionValue).end > 0) it.timeInMillis = (data as OptionValue).end
            }
            picker.setSelectedItem(
                    calendar.get(Calendar.YEAR),
                    calendar[Calendar.MONTH] + 1,
                    calendar[Calendar.DAY_OF_MONTH]
            )
            picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                override fun onDatePicked(year: String, month: String, day: String) {
                    val picked = Calendar.getInstance()
                    // End is set to 23:59:59 of the picked day so that day falls inside the range;
                    // the milliseconds keep whatever Calendar.getInstance held.
                    picked.set(year.toInt(), month.toInt() - 1,
                        day.toInt(), 23, 59, 59)
                    // The candidate is checked against the stored start; when it fails, the
                    // earlier end and its text stay as they were.
                    if (checkDate((data as OptionValue).start, picked.timeInMillis)) {
                        (data as OptionValue).end = picked.timeInMillis
                        binding.tvEndDate.text = DateFormat.format("yyyy/MM/dd", (data as OptionValue).end)
                        binding.ivClearEnd.visibility = View.VISIBLE
                    }
                }
            })
            picker.show()
        }

        private fun onTvStartClick() {
            val picker = DatePicker(this@WalletTradeActivity, 0, -1)
            val calendar = Calendar.getInstance().also {
                if ((data as OptionValue).start > 0) it.timeInMillis = (data as OptionValue).start
            }
            picker.setSelectedItem(
                calendar.get(Calendar.YEAR),
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.DAY_OF_MONTH]
            )
            picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                override fun onDatePicked(year: String, month: String, day: String) {
                    val picked = Calendar.getInstance()
                    // Start is set to 00:00:00 of the picked day, again keeping the current
                    // milliseconds.
                    picked.set(year.toInt(), month.toInt() - 1,
                        day.toInt(), 0, 0, 0)
                    // The candidate is checked against the stored end before it is saved.
                    if (checkDate(picked.timeInMillis, (data as OptionValue).end)) {
                        (data as OptionValue).start = picked.timeInMillis
                        binding.tvStartDate.text = DateFormat.format("yyyy/MM/dd", (data as OptionValue).start)
                        binding.ivClearStart.visibility = View.VISIBLE
                    }
                }
            })
            picker.show()
        }

        /**
         * The date texts and clear buttons follow whether each bound is above 0, so a reused
         * holder shows exactly its bound value.
         */
        override fun bindData(position: Int, data: OptionValue) {
            binding.tvStartDate.text = if (data.start > 0) DateFormat.format("yyyy/MM/dd", data.start) else ""
            binding.tvEndDate.text = if (data.end > 0) DateFormat.format("yyyy/MM/dd", data.end) else ""
            binding.ivClearStart.visibility = if (data.start > 0) View.VISIBLE else View.GONE
            binding.ivClearEnd.visibility = if (data.end > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Accepts the range when either bound is 0. Otherwise the day distance from
     * DateUtils2.distance must lie between 0 and 365 inclusive: 366 is refused, while 0 and 365
     * pass.
     */
    fun checkDate(start: Long, end: Long): Boolean {
        if (start == 0L || end == 0L) return true

        val distance = DateUtils2.distance(start, end, DateUtils2.Unit.DAY)
        // A negative distance and a distance over 365 are refused with different messages, and the
        // caller keeps its earlier value.
        if (java.lang.Long.compare(distance, 0) < 0) {
            a.show("结束时间需大于开始时间")
            return false
        }
        if (java.lang.Long.compare(distance, 365) > 0) {
            a.show("查询跨度请勿超过1年")
            return false
        }
        return true
    }
}
