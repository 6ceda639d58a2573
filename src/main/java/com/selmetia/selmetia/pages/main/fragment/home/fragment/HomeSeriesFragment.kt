/*
 * Builds a tabbed pager with one HomeSeriesItemFragment per series category whose public_count is
 * above zero, fetching the category list every time the fragment resumes lazily. onResumeLazy
 * requests the counts and passes them to onResult on the main thread. onResult compares them with
 * the list stored from the previous call. On the first load, or when something changed, it removes
 * the old child fragments, rebuilds titles and fragments, and attaches a new pager adapter,
 * indicator navigator and page-change callback. The stored list is replaced on every call.
 */
package com.selmetia.selmetia.pages.main.fragment.home.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import androidx.viewpager2.widget.ViewPager2
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.workbench.score.IndicatorNavigatorAdapter
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.databinding.FragmentHomeWorkBinding
import com.selmetia.selmetia.pages.main.MainInitBaseDataAdapter
import component.ui.app.common.viewpager.CommonIndicatorViewPagerChangeListener
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class HomeSeriesFragment : BasePagerFragment() {

    lateinit var binding: FragmentHomeWorkBinding

    /**
     * Last list passed to onResult; while it is empty, the comparison is skipped and pages are
     * always rebuilt.
     */
    val seriesSeriesBarInfos = ArrayList<Series.SeriesBarInfo>()
    val titles: ArrayList<String> = ArrayList()
    val fragments: ArrayList<HomeSeriesItemFragment> = ArrayList()
    /**
     * Kept so a rebuild can unregister the previous callback; without it each rebuild would add
     * one more listener to the pager.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_home_series, null, false)
        var missingId = R.id.tab_layout
        val tabLayout: MagicIndicator? = MathUtils.findChildViewById(view, missingId)
        if (tabLayout != null) {
            missingId = R.id.vp_series
            val vpSeries: ViewPager2? = MathUtils.findChildViewById(view, missingId)
            if (vpSeries != null) {
                val root = view as LinearLayout
                binding = FragmentHomeWorkBinding(root, tabLayout, vpSeries)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResumeLazy() {
        // Sends an empty parameter map; results are observed on the main thread because onResult
        // commits fragment transactions and changes views.
        API.ask(Series::class.java)
            .getCategoryCount(HashMap())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Any>() {
                override fun onSuccess(result: Any?) {
                    // Unchecked cast: a null or non-list result throws here instead of reaching
                    // onResult.
                    val items = result as List<Series.SeriesBarInfo>
                    onResult(items)
                }
            })
    }

    private fun onResult(seriesSeriesBarInfos: List<Series.SeriesBarInfo>) {
        // 已有数据时，只有分类名称或数量发生变化才重建页面
        if (!this@HomeSeriesFragment.seriesSeriesBarInfos.isEmpty()) {
            // The counted category ids are compared first, then categories whose id appears in both
            // lists are compared by name and count.
            val changed = seriesSeriesBarInfos.filter { it.public_count > 0 }.map { it.id } !=
                this@HomeSeriesFragment.seriesSeriesBarInfos.filter { it.public_count > 0 }.map { it.id } ||
                seriesSeriesBarInfos.any { seriesSeriesBarInfo ->
                this@HomeSeriesFragment.seriesSeriesBarInfos.any { barInfo ->
                    barInfo.id == seriesSeriesBarInfo.id &&
                        (barInfo.name != seriesSeriesBarInfo.name || barInfo.public_count != seriesSeriesBarInfo.public_count)
                }
            }
            // Example: stored A(3), B(0) and new A(3), B(2) give counted ids [A] and [A, B], so
            // pages are rebuilt. New A(3), B(0) with B renamed keeps [A], but it still rebuilds
            // because the id match also covers zero-count categories.
            if (!changed) {
                this@HomeSeriesFragment.seriesSeriesBarInfos.clear()
                this@HomeSeriesFragment.seriesSeriesBarInfos.addAll(seriesSeriesBarInfos)
                return
            }
        }
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        for (fragment in fragments) {
            transaction.remove(fragment)
        }
        // commitNow removes the old pages synchronously, before the lists are cleared and new
        // fragments are created.
        transaction.commitNow()
        titles.clear()
        fragments.clear()

        // 是否需要包含全部tab
        var needAllTab = true
        // Pages follow the server order; a counted category with a null name or id throws at the
        // non-null assertions.
        for (seriesSeriesBarInfo in seriesSeriesBarInfos) {
            if (seriesSeriesBarInfo.public_count > 0) {
                val title = seriesSeriesBarInfo.name!!
                titles.add(title)
                val seriesId = seriesSeriesBarInfo.id!!.toInt()
                val fragment = HomeSeriesItemFragment()
                // The series id is posted to the fragment before the new adapter is set on the
                // pager.
                DataIntent.post(fragment, HomeSeriesItemFragment.Parcel(seriesId))
                fragments.add(fragment)
                needAllTab = false
            }
        }

        // When no category has a count above zero, including an empty list, a single 全部 page with
        // series id 0 is built and the tab bar is hidden.
        if (needAllTab) {
            titles.add("全部")
            val seriesId = 0
            val fragment = HomeSeriesItemFragment()
            DataIntent.post(fragment, HomeSeriesItemFragment.Parcel(seriesId))
            fragments.add(fragment)
        }
        binding.tabLayout.visibility = if (needAllTab) View.GONE else View.VISIBLE
        binding.vpWork.adapter = MainInitBaseDataAdapter(this@HomeSeriesFragment, 5.toByte())
        val navigator = CommonNavigator(requireActivity())
        navigator.adapter = IndicatorNavigatorAdapter(this@HomeSeriesFragment, 4.toByte())
        binding.tabLayout.navigator = navigator
        pageChangeCallback?.let { binding.vpWork.unregisterOnPageChangeCallback(it) }
        val callback = CommonIndicatorViewPagerChangeListener(binding.tabLayout)
        binding.vpWork.registerOnPageChangeCallback(callback)
        pageChangeCallback = callback
        // If the received list was empty, this stays empty, so the next resume rebuilds the pages
        // again.
        this@HomeSeriesFragment.seriesSeriesBarInfos.clear()
        this@HomeSeriesFragment.seriesSeriesBarInfos.addAll(seriesSeriesBarInfos)
    }
}
