/*
 * Builds the plaza page and fills it from four server requests: banners, classify categories with
 * their cases, using-skill categories, and the display card. initDataLazy runs these one after
 * another in a single coroutine tied to the view lifecycle. Each request returns early when its
 * response yields null, or when the fragment is no longer added, and otherwise hands the data to a
 * nested holder. That holder wires the shared MainPlazaBinding views. The lazy lifecycle and
 * visibility callbacks start and stop banner auto-turning through the one holder kept in a field.
 */
package com.selmetia.selmetia.pages.main.fragment.plaza

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bigkoo.convenientbanner.ConvenientBanner
import com.qiniu.android.storage.UpToken
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.databinding.MainPlazaHandpickBinding
import com.selmetia.selmetia.pages.main.fragment.plaza.fragment.UsingItemFragment
import com.selmetia.selmetia.pages.main.fragment.plaza.fragment.UsingItemFragment.Parcel
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.announcement.ApiAnnouncement
import com.selmetia.selmetia.tools.network.api.announcement.dto.DisplayInfoDto
import com.selmetia.selmetia.tools.network.api.announcement.dto.PlazaCasesDto
import com.selmetia.selmetia.tools.view.Vp2AxisLockTouchHelper
import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import component.utilities.ext.loadImageUrl
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class PlazaFragment : BasePagerFragment() {

    /**
     * Assigned in getLayoutContent; every request and holder reads it afterwards, so it must not
     * be touched before the layout is created.
     */
    private lateinit var binding: MainPlazaBinding
    /**
     * Stays null until the banner request succeeds, so each lifecycle callback below does nothing
     * until then.
     */
    private var bannerHolder: PlazaBannerHolder? = null

    override fun getLayoutContent(): View {
        binding = MainPlazaBinding.inflate(layoutInflater)

        return binding.root
    }

    /**
     * The four requests are sequential: each suspend function finishes before the next starts, so
     * a slow banner request delays the rest. A null result only ends that one function, and the
     * next request still runs.
     */
    override fun initDataLazy() {
        viewLifecycleOwner.lifecycleScope.launch {
            requestBanners()
            requestClassify()
            requestUsingSkill()
            requestDisplayInfo()
        }
    }

    /**
     * Each of these five callbacks casts the same banner view and uses safe calls. Destroy, pause
     * and invisibility stop auto-turning.
     */
    override fun onDestroyViewLazy() {
        (bannerHolder?.binding?.banner as ConvenientBanner<*>?)?.let { banner ->
            banner.stopTurning()
        }
    }

    override fun onInvisibleToUser() {
        (bannerHolder?.binding?.banner as ConvenientBanner<*>?)?.let { banner ->
            banner.stopTurning()
        }
    }

    override fun onPauseLazy() {
        (bannerHolder?.binding?.banner as ConvenientBanner<*>?)?.let { banner ->
            banner.stopTurning()
        }
    }

    /**
     * Resume and visibility restart auto-turning with a 3000 ms interval, pairing with the stops
     * above.
     */
    override fun onResumeLazy() {
        (bannerHolder?.binding?.banner as ConvenientBanner<*>?)?.let { banner ->
            banner.startTurning(3000)
        }
    }

    override fun onVisibleToUser() {
        (bannerHolder?.binding?.banner as ConvenientBanner<*>?)?.let { banner ->
            banner.startTurning(3000)
        }
    }

    //
    // request
    //

    private suspend fun requestBanners() {
        val response = RequestTool.create(ApiAnnouncement::class.java).sysArticles()
        // On a null result the function ends here and bannerHolder keeps its previous value, null
        // on first load.
        val list = response.getOrNull() ?: return
        // Checked after the suspending call because the fragment may have been detached while
        // waiting, and requireActivity would then throw.
        if (!isAdded) return

        bannerHolder = PlazaBannerHolder(requireActivity(), binding, list)
    }

    /**
     * Carries every category title and every case; filtering by the selected category happens in
     * PlazaClassifyHolder.onClassifyChanged.
     */
    data class PlazaClassifyHolderData(
        val categories: List<String>,
        val cases: List<PlazaCasesDto>
    )

    private suspend fun requestClassify() {
        val categories =
            RequestTool.create(ApiAnnouncement::class.java).getPlazaWxappCategorys().getOrNull()
                ?: return
        /**
         * Copied before inserting, so the list the request returned is not modified. "全部" goes at
         * index 0, which is the tab the holder selects first.
         */
        val newCategories = ArrayList(categories)
        newCategories.add(0, "全部")

        /**
         * Requested only after the categories succeed; if either request yields null, the whole
         * classify section is skipped.
         */
        val plazaCases =
            RequestTool.create(ApiAnnouncement::class.java).getPlazaCases().getOrNull() ?: return
        if (!isAdded) return

        /**
         * The instance is not stored; it works through the navigator, adapter and listeners it
         * installs on the binding's views.
         */
        PlazaClassifyHolder(
            requireActivity(), binding, PlazaClassifyHolderData(newCategories, plazaCases)
        )
    }

    private suspend fun requestDisplayInfo() {
        val response = RequestTool.create(ApiAnnouncement::class.java).displayInfo()
        val displayInfo = response.getOrNull() ?: return
        if (!isAdded) return

        // The display card is only set up, and made visible, when display info arrives.
        PlazaDisplayHolder(requireActivity(), binding, displayInfo)
    }

    private suspend fun requestUsingSkill() {
        val response =
            RequestTool.create(ApiAnnouncement::class.java).getSysAnnouncementsCategoryList()
        val list = response.getOrNull() ?: return

        // Same "全部" prefix as the classify tabs, so page 0 of vpUsing is the fragment built with a
        // null category.
        val newList = ArrayList(list)
        newList.add(0, "全部")

        // The check runs after the list is built but before any view is touched.
        if (!isAdded) return

        // Passing this fragment makes it the host of the ViewPager2 pages built by
        // PlazaUsingHolder.
        PlazaUsingHolder(requireActivity(), this, binding, newList)
    }

    //
    // UI
    //

    class PlazaBannerHolder(
        private val activity: FragmentActivity,
        val binding: MainPlazaBinding,
        private val data: List<*>
    ) {
        // the banner's pages and their clicks are set up by the plaza banner's merged holder
        init {
            UpToken(activity, binding, data)
        }
    }

    /**
     * Shows one tab per category above a horizontal list of cases; selecting a tab re-filters the
     * cases locally without another request.
     */
    class PlazaClassifyHolder(
        private val activity: FragmentActivity,
        val binding: MainPlazaBinding,
        val data: PlazaClassifyHolderData
    ) {

        /**
         * Starts as "全部", matching index 0 of the list built in requestClassify, so the first
         * filter shows every case.
         */
        private var currentClassify = "全部"
        /**
         * Assigned in init only after the navigator is set up. onClassifyChanged uses it, so the
         * initial call at the end of init must stay after this assignment.
         */
        private lateinit var classifyAdapter: CommonRecyclerAdapter

        init {
            // rv Classify
            (binding.rvClassify as RecyclerView).apply {
                Vp2AxisLockTouchHelper.attach(this)
            }
            (binding.tabClassify as MagicIndicator).apply {
                val commonNavigator = CommonNavigator(activity)
                // With adjust mode off, titles keep their own width instead of being stretched to
                // share the strip.
                commonNavigator.isAdjustMode = false
                commonNavigator.titleContainer
                commonNavigator.leftPadding = 25
                commonNavigator.rightPadding = 25
                commonNavigator.adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        // Counts the "全部" entry too, so there is one more tab than the server
                        // returned.
                        return data.categories.size
                    }

                    override fun getTitleView(
                        context: Context?,
                        index: Int
                    ): IPagerTitleView {
                        return SimplePagerTitleView(context).apply {
                            normalColor = Color.parseColor("#666666")
                            selectedColor = Color.parseColor("#333333")
                            text = data.categories[index]
                            setOnClickListener {
                                // No pager drives these tabs; the click both filters the list and
                                // moves the indicator through onClassifyChanged.
                                onClassifyChanged(index, data.categories[index])
                            }
                        }
                    }

                    override fun getIndicator(context: Context?): IPagerIndicator {
                        val indicator = LinePagerIndicator(context)
                        indicator.mode = LinePagerIndicator.MODE_MATCH_EDGE
                        // The dp sizes (2.5 high, 16 wide, 1.25 radius) are converted to pixels
                        // for this context; the using tabs below use larger values.
                        indicator.lineHeight = UIUtil.dip2px(context, 2.5).toFloat()
                        indicator.lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
                        indicator.roundRadius = UIUtil.dip2px(context, 1.25).toFloat()
                        indicator.startInterpolator = AccelerateInterpolator()
                        indicator.endInterpolator = DecelerateInterpolator()
                        indicator.setColors(Color.parseColor("#FF7A6B"))
                        return indicator
                    }

                }
                setNavigator(commonNavigator)
            }
            classifyAdapter = CommonRecyclerAdapter(this)
            (binding.rvClassify as RecyclerView).apply {
                // Horizontal list with normal ordering, scrolled sideways under the category tabs.
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                adapter = classifyAdapter
            }

            // Initial selection: shows all cases and highlights tab 0 before any tap.
            onClassifyChanged(0, currentClassify)
        }

        /**
         * Index moves the indicator, and category drives the filter; the two are passed separately
         * and must refer to the same tab.
         */
        fun onClassifyChanged(index: Int, category: String) {
            currentClassify = category

            // A case is kept when "全部" is selected or when its categories string equals the
            // selected title exactly. Example: cases tagged "A", "B" and "A" give two items for
            // "A" and all three for "全部".
            val newCases = data.cases.map {
                return@map if (currentClassify == "全部" || currentClassify == it.categories)
                    it
                else
                    null
            }.filterNotNull()

            // clear() returns the adapter, so the old items are dropped and the filtered ones
            // added in one chain, each bound through ItemHolder.
            classifyAdapter.clear().add(newCases, ItemHolder::class.java)

            (binding.tabClassify as MagicIndicator).apply {
                // The indicator has no pager, so the selected index is pushed to the navigator by
                // hand to move the highlight.
                navigator.onPageSelected(index)
            }
        }

        /**
         * Inner so that it can reach the outer holder's activity when opening a case.
         */
        inner class ItemHolder(
            parent: ViewGroup,
        ) : CommonRecyclerAdapter.Holder<PlazaCasesDto>(parent, R.layout.main_plaza_handpick) {

            private val binding: MainPlazaHandpickBinding =
                MainPlazaHandpickBinding.bind(itemView)

            init {
                binding.ivImage.setOnClickListener {
                    // Cast on each click rather than when the holder is built, so it reads
                    // whatever data is present at that moment.
                    val cases = data as PlazaCasesDto

                    // Both branches need tbUser and its uuid (the !! throws otherwise). They
                    // differ in the first boolean passed to BundleCompat.index and in the name:
                    // the case's wxUserName when present, otherwise the fixed literal below.
                    if (!cases.wxUserName.isNullOrEmpty()) {
                        BuiltinUserWechatAppTool.openSpecial(
                            activity,
                            BundleCompat.index(cases.tbUser!!.uuid!!, false, true, false),
                            cases.wxUserName
                        )
                    } else {
                        BuiltinUserWechatAppTool.openSpecial(
                            activity,
                            BundleCompat.index(cases.tbUser!!.uuid!!, true, true, false),
                            "gh_000000000000"
                        )
                    }
                }
            }

            /**
             * An empty or null coverUrl leaves ivImage untouched.
             */
            override fun bindData(position: Int, data: PlazaCasesDto) {
                if (!data.coverUrl.isNullOrEmpty()) {
                    binding.ivImage.loadImageUrl(
                        data.coverUrl!!,
                        preset = ImageUrlPreset.PLAZA_THUMBNAIL
                    )
                }
            }

        }
    }

    /**
     * Shows the display card image and its close control; all click handling goes to
     * PlazaDisplayClickListener, which reads this holder's data, activity and binding.
     */
    class PlazaDisplayHolder(
        val activity: FragmentActivity,
        val binding: MainPlazaBinding,
        val data: DisplayInfoDto,
    ) {

        /**
         * classId 0 routes taps to the image branch of the listener and 1 to the close branch.
         * Both are property initializers declared before init, so they exist when init attaches
         * them.
         */
        private val clickListener = PlazaDisplayClickListener(this, 0)
        private val clickClose = PlazaDisplayClickListener(this, 1)

        init {
            // iv Display
            (binding.ivDisplay as ImageView).apply {
                // img!! throws when the response has no image, and this happens before the layout
                // is made visible.
                loadImageUrl(data.img!!)

                setOnClickListener(clickListener)
            }

            // layout Display
            binding.layoutDisplay.visibility = View.VISIBLE
            // The close listener sets layoutDisplay back to GONE and logs the close.
            binding.tvCloseDisplay.apply {
                setOnClickListener(clickClose)
            }
        }

    }

    /**
     * Pairs a tab strip with a ViewPager2 holding one UsingItemFragment per category; swipes and
     * tab taps are kept in step through the pager's page callback.
     */
    class PlazaUsingHolder(
        private val activity: FragmentActivity,
        fragment: PlazaFragment,
        val binding: MainPlazaBinding,
        private val data: List<String>
    ) {

        /**
         * createFragment indexes into this list, so it must hold one fragment per data entry, in
         * data order, before the pager asks for pages.
         */
        private val usingFragments = ArrayList<UsingItemFragment>()

        init {
            (binding.tabUsing as MagicIndicator).apply tab@{
                binding.llUsingSkill.setOnClickListener(
                    OpenActivityClickListener(VipExplanationActivity::class.java)
                )

                val commonNavigator = CommonNavigator(activity)
                // Same navigator set-up as the classify tabs, with a larger indicator line (3.5 by
                // 24 dp).
                commonNavigator.isAdjustMode = false
                commonNavigator.titleContainer
                commonNavigator.leftPadding = 25
                commonNavigator.rightPadding = 25
                commonNavigator.adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        // Includes the "全部" entry added by requestUsingSkill, matching the pager's
                        // item count.
                        return data.size
                    }

                    override fun getTitleView(
                        context: Context?,
                        index: Int
                    ): IPagerTitleView {
                        return SimplePagerTitleView(context).apply {
                            normalColor = Color.parseColor("#666666")
                            selectedColor = Color.parseColor("#333333")
                            text = data[index]
                            setOnClickListener {
                                // Moves vpUsing; its page change callback then selects the
                                // indicator title.
                                (binding.vpUsing as ViewPager2).currentItem = index
                            }
                        }
                    }

                    override fun getIndicator(context: Context?): IPagerIndicator {
                        val indicator = LinePagerIndicator(context)
                        indicator.mode = LinePagerIndicator.MODE_MATCH_EDGE
                        indicator.lineHeight = UIUtil.dip2px(context, 3.5).toFloat()
                        indicator.lineWidth = UIUtil.dip2px(context, 24.0).toFloat()
                        indicator.roundRadius = UIUtil.dip2px(context, 1.75).toFloat()
                        indicator.startInterpolator = AccelerateInterpolator()
                        indicator.endInterpolator = DecelerateInterpolator()
                        indicator.setColors(Color.parseColor("#FF7A6B"))
                        return indicator
                    }

                }
                (this@PlazaUsingHolder.binding.tabUsing as MagicIndicator).navigator = commonNavigator
            }
            (binding.vpUsing as ViewPager2).apply {
                // Built on the PlazaFragment passed in, so the pages are child fragments of that
                // fragment.
                adapter = object : FragmentStateAdapter(fragment) {
                    override fun getItemCount(): Int {
                        return data.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        // Returns the instance built for that position in the loop below rather
                        // than creating one.
                        return usingFragments[position]
                    }
                }
                // Forwards every pager event to the indicator, so swipes, and tab taps that set
                // currentItem, both move the tab highlight.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        (binding.tabUsing as MagicIndicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }

                    override fun onPageSelected(position: Int) {
                        (binding.tabUsing as MagicIndicator).onPageSelected(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        (binding.tabUsing as MagicIndicator).onPageScrollStateChanged(state)
                    }
                })
            }

            // Filled after the adapter is attached; the two notifyDataSetChanged calls at the end
            // make the tabs and the pager pick up the filled list.
            usingFragments.clear()
            data.forEach {
                when (it) {
                    "全部" -> {
                        // 全部
                        val usingItem = UsingItemFragment()
                        // "全部" gets a Parcel with no category, and every other entry gets its own
                        // title as the category.
                        DataIntent.post(usingItem, Parcel(null))
                        usingFragments.add(usingItem)
                    }
                    else -> {
                        val usingItem = UsingItemFragment()
                        DataIntent.post(usingItem, Parcel(category = it))
                        usingFragments.add(usingItem)
                    }
                }
            }

            // 更新
            (binding.tabUsing as MagicIndicator).navigator.notifyDataSetChanged()
            (binding.vpUsing as ViewPager2).adapter!!.notifyDataSetChanged()
        }

    }

}
