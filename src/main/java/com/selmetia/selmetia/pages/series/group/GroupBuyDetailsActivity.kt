/*
 * Shows one series' group-buy activity: a header with cover, name, prices, group size, promotion
 * dates and countdown, above a pager of record lists with a tab indicator. The series id arrives
 * as a Parcel in onDataReceived. initViewBeforeDataIntent wires the pager, indicator and click
 * handlers. On every resume, onResume loads the series details and fills the header, then a
 * coroutine fetches orders and filter options to decide whether the pager has one page or two.
 * indicatorTitles and pageFragments are read by both adapters and rebuilt together, and the filter
 * popup edits the filter state of whichever page is current before refreshing that page's
 * fragment.
 */
package com.selmetia.selmetia.pages.series.group

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.emoji2.text.EmojiProcessor
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.workbench.groupbuy.GroupBuyShareActivity
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity
import com.selmetia.selmetia.pages.series.dialog.SeriesDetailCollectDialog
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonGuiderMenu
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.common.view.indicator.title.CommonBadgeNumberPagerTitleView
import com.selmetia.selmetia.databinding.DialogScheduleEditBinding
import com.selmetia.selmetia.pages.series.edit.specification.util.SpecificationUtil
import com.selmetia.selmetia.pages.series.group.fragment.GroupBuyDetailsFragment
import com.selmetia.selmetia.pages.series.group.fragment.SingleBuyDetailsFragment
import com.selmetia.selmetia.pages.workbench.dialog.PCModeGuideDialog
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.view.PBTextView
import component.network.ext.getOrNull
import component.ui.module.text.impl.DrawableTextView
import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import component.utilities.misc.CountDownUtil
import component.utilities.misc.`CountDownUtil$OnCountDownListener`
import component.utilities.misc.`CountDownUtil$Time`
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.text.formatWithoutTrailingZero
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.dranetix.openid.a

/**
 * The lateinit fields below are set at different times: binding in getLayoutContent, parcel in
 * onDataReceived, and seriesInfo and singleBuyFilterMenuList after the loads in onResume; reading
 * one earlier throws UninitializedPropertyAccessException.
 */
class GroupBuyDetailsActivity : SelmeTiaActivity(), DataIntent.Listener {

    lateinit var parcel: Parcel

    lateinit var binding: DialogScheduleEditBinding

    lateinit var seriesInfo: SeriesInfo

    /**
     * Null until a load finds the promotion started; each such load cancels and replaces it, and
     * onDestroy cancels it.
     */
    var mTimer: CountDownUtil? = null

    // 指示器数据
    @JvmField
    val indicatorTitles = ArrayList<CommonBadgeNumberPagerTitleView.DATA>()

    // 页面列表
    @JvmField
    val pageFragments = ArrayList<Fragment>()

    // 子Fragment 引用
    val groupBuyDetailsFragment = GroupBuyDetailsFragment()

    /**
     * Both fragments are created once and reused: the pager adapter hands out these same
     * instances, and the filter menu refreshes them directly.
     */
    val singleBuyDetailsFragment = SingleBuyDetailsFragment()

    // 筛选过滤数据
    val groupFilterIndex = FilterInfo(0, "全部")

    /**
     * The single-buy filter starts at index 0 with its own default title, separate from the
     * group-buy filter above.
     */
    val singleFilterIndex = FilterInfo(0, "全部订单")

    /**
     * Assigned inside onResume's coroutine before the second page is added, so the page-1 filter
     * branch cannot run before it is set; an empty list yields a popup with no items.
     */
    lateinit var singleBuyFilterMenuList: List<OrderDto.OrderFilterConditionOption>

    override fun getActivityTitle(): String = "多人拼团详情"

    // Binds the layout views; fails with the id of the first missing view
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_group_buy_details, null, false)
        // id always holds the view being looked up, so when a lookup returns null and return@run
        // leaves the block, the throw below names that view; a layout lacking tv_price, for
        // example, fails with the resource name of R.id.tv_price.
        var id = R.id.cl_info
        run {
            // cl_info, toolbar and v_bac_indicator are only checked for presence; they are not
            // passed to the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.indicator
            val indicator = ViewBindings.findChildViewById<MagicIndicator>(view, id) ?: return@run
            id = R.id.iv_cover
            val ivCover = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_status_offline
            val ivStatusOffline = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.toolbar
            ViewBindings.findChildViewById<ToolbarView>(view, id) ?: return@run
            id = R.id.tv_buy_number
            val tvBuyNumber = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_classify
            val tvClassify = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_collect
            val tvCollect = ViewBindings.findChildViewById<DrawableTextView>(view, id) ?: return@run
            id = R.id.tv_countdown
            val tvCountdown = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_edit
            val tvEdit = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_group_auto
            val tvGroupAuto = ViewBindings.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_group_num
            val tvGroupNum = ViewBindings.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_name
            val tvName = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_original_price
            val tvOriginalPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_price
            val tvPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_promotion_date
            val tvPromotionDate = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_share
            val tvShare = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.v_bac_indicator
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.vp_content
            val vpContent = ViewBindings.findChildViewById<ViewPager2>(view, id) ?: return@run
            // The inflated root itself is cast, so the layout's top element must be a
            // ConstraintLayout or this throws ClassCastException.
            val root = view as ConstraintLayout
            binding = DialogScheduleEditBinding(
                root, indicator, ivCover, ivStatusOffline, tvBuyNumber, tvClassify,
                tvCollect, tvCountdown, tvEdit, tvGroupAuto, tvGroupNum,
                tvName, tvOriginalPrice, tvPrice, tvPromotionDate, tvShare,
                vpContent
            )
            // Returning here skips the throw, so only a failed lookup falls through to it.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Returns -1 instead of a layout id; the content view is built in getLayoutContent.
     */
    override fun getLayoutRes() = -1

    override fun initViewBeforeDataIntent() {
        Toaster.fitNavBottom(binding.clMomentList as ConstraintLayout)

        (binding.llMomentTip as MagicIndicator).navigator =
            CommonNavigator(this)
                .apply {
                    // With adjust mode off, titles keep their own width instead of being stretched
                    // to fill the bar.
                    setAdjustMode(false)
                    adapter = object : CommonNavigatorAdapter() {
                        // The count is read from indicatorTitles on each call, so the indicator
                        // starts with no tabs and shows them only after onResume fills the list
                        // and calls notifyDataSetChanged.
                        override fun getCount(): Int = indicatorTitles.size

                        override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                            SimplePagerTitleView(context).apply {
                                text = indicatorTitles[index].title
                                // Tapping a title moves the pager, and the pager callback below
                                // then moves the indicator in step.
                                setOnClickListener { (binding.tvWeek as ViewPager2).currentItem = index }
                            }

                        override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context)
                    }
                }

        (binding.tvWeek as ViewPager2).offscreenPageLimit = 2
        // The offscreenPageLimit of 2 set above keeps both possible pages attached, so switching
        // tabs does not recreate their views.
        val llMomentTip = binding.llMomentTip as MagicIndicator
        (binding.tvWeek as ViewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Scroll events are forwarded unchanged, so the indicator line follows swipes as well
            // as taps.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                llMomentTip.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                llMomentTip.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                llMomentTip.onPageScrollStateChanged(state)
            }
        })
        (binding.tvWeek as ViewPager2).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pageFragments.size

            // createFragment returns the stored instances rather than new ones; pageFragments must
            // match indicatorTitles in size and order, because both are indexed by the same page
            // position.
            override fun createFragment(position: Int): Fragment = pageFragments[position]
        }

        binding.tvMomentSetting.setOnClickListener {
            // The guide dialog opens only when requireVip returns true.
            if (BundleCompat.requireVip(this, supportFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                PCModeGuideDialog().show(supportFragmentManager, "")
            }
        }

        // Uses the same requireVip check; the share screen receives the loaded seriesInfo wrapped
        // in its own Parcel.
        binding.tvState.setOnClickListener { _ ->
            if (BundleCompat.requireVip(this, supportFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                val shareParcel = GroupBuyShareActivity.Parcel(seriesInfo)
                startActivity(DataIntent.post(this, GroupBuyShareActivity::class.java, shareParcel))
            }
        }

        binding.tvLunarDate.setOnClickListener {

            // Page 0 is always the group-buy list, so the menu follows the current page: four
            // fixed options here, the server's options otherwise.
            if ((binding.tvWeek as ViewPager2).currentItem == 0) {
                val processor = EmojiProcessor(binding.tvLunarDate, findViewById<View>(android.R.id.content) as FrameLayout)
                // Items are appended to processor.mGlyphChecker, cast to a mutable item list, and
                // show() is called only after all of them are added.
                val items = processor.mGlyphChecker as ArrayList<CommonGuiderMenu.Item>
                // Each option stores its position (0 to 3) and its title in groupFilterIndex and
                // updates the button text, then refreshes the group-buy fragment, so the new
                // filter is in place before the refresh runs.
                items.add(CommonGuiderMenu.Item("全部", 0, View.OnClickListener {
                    groupFilterIndex.index = 0
                    groupFilterIndex.title = "全部"
                    binding.tvLunarDate.setText("全部")
                    groupBuyDetailsFragment.refresh()
                }))

                items.add(CommonGuiderMenu.Item("拼团中", 0, View.OnClickListener {
                    groupFilterIndex.index = 1
                    groupFilterIndex.title = "拼团中"
                    binding.tvLunarDate.setText("拼团中")
                    groupBuyDetailsFragment.refresh()
                }))

                items.add(CommonGuiderMenu.Item("拼团成功", 0, View.OnClickListener {
                    groupFilterIndex.index = 2
                    groupFilterIndex.title = "拼团成功"
                    binding.tvLunarDate.setText("拼团成功")
                    groupBuyDetailsFragment.refresh()
                }))

                items.add(CommonGuiderMenu.Item("拼团失败", 0, View.OnClickListener {
                    groupFilterIndex.index = 3
                    groupFilterIndex.title = "拼团失败"
                    binding.tvLunarDate.setText("拼团失败")
                    groupBuyDetailsFragment.refresh()
                }))
                processor.show()
            } else {
                val processor = EmojiProcessor(binding.tvLunarDate, findViewById<View>(android.R.id.content) as FrameLayout)
                // One item is added per server option, in list order.
                for (option in singleBuyFilterMenuList) {
                    // A null name becomes an empty title rather than skipping the option.
                    val name = option.name ?: ""
                    val item = CommonGuiderMenu.Item(name, 0, View.OnClickListener {
                        singleFilterIndex.title = name
                        // indexOf compares by equals, so if two options are equal, the first one's
                        // position is stored.
                        singleFilterIndex.index = singleBuyFilterMenuList.indexOf(option)

                        binding.tvLunarDate.setText(singleFilterIndex.title)
                        // The refresh comes after both fields and the button text are updated.
                        singleBuyDetailsFragment.refresh()
                    })
                    (processor.mGlyphChecker as ArrayList<CommonGuiderMenu.Item>).add(item)
                }
                processor.show()
            }
        }

        binding.ivClose.setOnClickListener {
            // Opens the series details for the series loaded in onResume.
            SeriesDetailsActivity.start(this@GroupBuyDetailsActivity, seriesInfo.id)
        }
    }

    override fun onDataReceived(data: Any?) {
        // A non-null value of another type throws ClassCastException at this cast; null finishes
        // the screen.
        val parcel = data as Parcel?
        if (parcel == null) {
            finish()
            return
        }

        // Only the null case returns early, so after a zero id the parcel is still stored below
        // while the activity finishes.
        if (parcel.seriesId == 0) {
            a.showWarn("活动不存在，请返回重试")
            finish()
        }

        this.parcel = parcel
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it does not keep running after the screen is gone.
        mTimer?.timer?.cancel()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so returning from the share or details screens reloads
        // everything; the dialog is dismissed at the end of the coroutine on success, or in
        // onFailure.
        val mProgressDialog = CommonProgressDialog()
        mProgressDialog.defFragmentManager = supportFragmentManager
        mProgressDialog.defCancelable = true
        mProgressDialog.setProgressVisible(true)
        mProgressDialog.setFullDialog(false)
        mProgressDialog.show()

        // Results are observed on the main thread because onSuccess writes to views.
        API.ask(Series::class.java)
            .details(parcel.seriesId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                APIObserver<Any>() {
                override fun onSuccess(result: Any) {

                    seriesInfo = result as SeriesInfo

                    // The countdown starts only when is_offline is 0 and the start time has
                    // passed; otherwise the text states which of the two cases applies.
                    if (seriesInfo.is_offline == 0) {
                        if (System.currentTimeMillis() > DateUtils2.parse(seriesInfo.append.promotion_start_time).time) {
                            mTimer?.timer?.cancel()
                            // The duration is end minus now: with an end of 10:00:00 and a current
                            // time of 09:30:00, it is 1,800,000 ms. The old timer is cancelled
                            // first because this can run many times, and the tick and finish
                            // callbacks do nothing here.
                            mTimer = CountDownUtil.create(DateUtils2.parse(seriesInfo.append.promotion_end_time).time - System.currentTimeMillis()
                            , object : `CountDownUtil$OnCountDownListener` {
                                override fun onFinish() {}
                                override fun onTick(time: `CountDownUtil$Time`) {}
                            })
                            mTimer?.start()
                        } else {
                            binding.tvMomentEdit.text = "拼团活动未开始"
                        }
                    } else {
                        binding.tvMomentEdit.text = "拼团活动未上架"
                    }

                    (binding.rootView as AppCompatImageView).visibility =
                        if (seriesInfo.is_offline == 0) View.GONE else View.VISIBLE

                    // The cover loads into binding.ivClose, the same view whose click opens the
                    // series details.
                    ImageRequest(
                        Glide.with(this@GroupBuyDetailsActivity)
                            .load(seriesInfo.cover_url)
                    ).into(binding.ivClose)

                    binding.tvOk.text = seriesInfo.name

                    // The collect count and its click handler exist only for a positive
                    // favor_count; otherwise the view is hidden and given an empty listener, so a
                    // handler from an earlier load does not stay.
                    if (seriesInfo.favor_count > 0) {
                        (binding.rvMomentTag as DrawableTextView).visibility = View.VISIBLE
                        (binding.rvMomentTag as DrawableTextView).text = String.format(Locale.getDefault(), "%d", seriesInfo.favor_count)
                        (binding.rvMomentTag as DrawableTextView).setOnClickListener {
                            // The collectors open in the same list the series details use.
                            val fragment = SeriesDetailCollectDialog()
                            // The id and name are posted to the dialog before show().
                            DataIntent.post(fragment, SeriesDetailsActivity.CollectParams(seriesInfo.id, seriesInfo.name))
                            fragment.show(supportFragmentManager, "")
                        }
                    } else {
                        (binding.rvMomentTag as DrawableTextView).visibility = View.GONE
                        (binding.rvMomentTag as DrawableTextView).setOnClickListener {

                        }
                    }

                    (binding.swOpenSchedule as PBTextView).text = String.format("%d人团", seriesInfo.append.group_buy_people_limit)

                    (binding.sbOrderSaturationCapacity as PBTextView).visibility =
                        if (seriesInfo.append.is_auto_fill_group != 1) View.GONE else View.VISIBLE

                    // With specifications, the header uses the range over all spec items: an equal
                    // min and max shows one price, otherwise the minimum plus a suffix, so min 9.9
                    // and max 19.9 shows the symbol, 9.9 and the suffix; the second price uses
                    // maxOriginalPrice.
                    if (SpecificationUtil.haveSpecification(seriesInfo)) {
                        val min_max = SpecificationUtil.getMinMaxPrice(
                            SpecificationUtil.convertDetails(seriesInfo.series_specs.specs_items)
                        )

                        if (min_max.minPrice == min_max.maxPrice) {
                            binding.tvOrderUnit.text = String.format(
                                "%s %s", Session.sSession.getUserInfo().getShowUnitSymbol(),
                                min_max.minPrice.formatWithoutTrailingZero()
                            )
                        } else {
                            binding.tvOrderUnit.text = String.format(
                                "%s %s起", Session.sSession.getUserInfo().getShowUnitSymbol(),
                                min_max.minPrice.formatWithoutTrailingZero()
                            )
                        }

                        binding.tvOrderSaturationCapacity.text = String.format(
                            "%s %s", Session.sSession.getUserInfo().getShowUnitSymbol(),
                            min_max.maxOriginalPrice.formatWithoutTrailingZero()
                        )
                    } else {
                        // Without specifications, the series price and append.original_price are
                        // used directly.
                        binding.tvOrderUnit.text = String.format(
                            "%s %s", Session.sSession.getUserInfo().getShowUnitSymbol(),
                            seriesInfo.price.formatWithoutTrailingZero()
                        )

                        binding.tvOrderSaturationCapacity.text = String.format(
                            "%s %s", Session.sSession.getUserInfo().getShowUnitSymbol(),
                            seriesInfo.append.original_price.formatWithoutTrailingZero()
                        )
                    }

                    // Both promotion times are shown by day only, as two year.month.day dates
                    // joined by a tilde.
                    binding.tvScheduleRemark.text = String.format(
                        "%s ~ %s",
                        DateFormat.format("yyyy.MM.dd", DateUtils2.parse(seriesInfo.append.promotion_start_time)),
                        DateFormat.format("yyyy.MM.dd", DateUtils2.parse(seriesInfo.append.promotion_end_time))
                    )

                    // The order list only decides whether a second page exists, and the filter
                    // options feed the single-buy menu.
                    lifecycleScope.launch {

                        val service = RequestTool.create(ApiOrderService::class.java)

                        // A null result and an empty list are treated the same below.
                        val orderList = service
                            .getOrderList(ApiOrderService.GetOrderListParams(parcel.seriesId, null, null, 3, null, 0))
                            .getOrNull()

                        val filterMenu = RequestTool.create(ApiOrderService::class.java)
                            .getOrderFilterOptions()
                            .getOrNull()

                        // A null at any step of filter?.options yields an empty menu.
                        singleBuyFilterMenuList = filterMenu?.filter?.options
                            ?: emptyList()

                        // Both lists are cleared before refilling, so repeated resumes do not add
                        // duplicate tabs or pages.
                        pageFragments.clear()
                        indicatorTitles.clear()

                        // One page when there are no orders, two otherwise; page 0 is always the
                        // group-buy fragment, which refreshNum and the filter click rely on.
                        if (orderList.isNullOrEmpty()) {
                            pageFragments.add(groupBuyDetailsFragment)
                            indicatorTitles.add(CommonBadgeNumberPagerTitleView.DATA("拼团记录", null))
                        } else {
                            pageFragments.add(groupBuyDetailsFragment)
                            pageFragments.add(singleBuyDetailsFragment)

                            indicatorTitles.add(CommonBadgeNumberPagerTitleView.DATA("拼团记录", null))
                            indicatorTitles.add(CommonBadgeNumberPagerTitleView.DATA("单独购买", null))
                        }


                        (binding.llMomentTip as MagicIndicator).navigator.notifyDataSetChanged()
                        (binding.tvWeek as ViewPager2).adapter?.notifyDataSetChanged()

                        // The dialog is dismissed only after both adapters have been notified.
                        mProgressDialog.dismiss()
                    }

                }

                override fun onFailure(message: String) {
                    super.onFailure(message)
                    // On failure the dialog is still dismissed, and the earlier header, tabs and
                    // pages stay as they were.
                    mProgressDialog.dismiss()
                }
            })
    }

    /**
     * Updates the count text for the page now showing: seriesInfo.order_count on page 0,
     * singleBuyDetailsFragment.listSize otherwise; it needs seriesInfo loaded.
     */
    fun refreshNum() {
        val position = (binding.tvWeek as ViewPager2).currentItem

        if (position == 0) {
            binding.tvDate.text = String.format(
                "已拼：%d",
                seriesInfo.order_count
            )
        } else {
            binding.tvDate.text = String.format(
                "订单：%d",
                singleBuyDetailsFragment.listSize
            )
        }
    }

    /**
     * Carries only the series id; a zero id is rejected in onDataReceived.
     */
    data class Parcel(val seriesId: Int)

    companion object {
        /**
         * Opens the group-buy details of one series.
         */
        @JvmStatic
        fun start(context: Context, seriesId: Int) {
            context.startActivity(DataIntent.post(context, GroupBuyDetailsActivity::class.java, Parcel(seriesId)))
        }
    }

    /**
     * Mutable so the filter menu can update it in place; index is the menu position, and title is
     * the text put on the filter button.
     */
    data class FilterInfo(
        var index: Int,
        var title: String
    )
}
