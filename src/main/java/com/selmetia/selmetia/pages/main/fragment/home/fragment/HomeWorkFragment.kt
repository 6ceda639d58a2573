/*
 * Builds the category tabs of the work home page from a server category list, and rebuilds the
 * child pages only when that list has changed. initDataLazy wires the pager adapter and the
 * indicator once. Each lazy resume fetches categories, observes them on the main thread and
 * compares them against the categoryInfos cache. On the first load, or when something differs, old
 * child fragments are removed, fragments and titles are rebuilt with an "all" tab first, and both
 * adapters are notified. In every success path categoryInfos ends up holding the latest server
 * response.
 */
package com.selmetia.selmetia.pages.main.fragment.home.fragment

import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.commitNow

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.api.server.Categories.CategoryInfo
import com.selmetia.selmetia.app.workbench.score.IndicatorNavigatorAdapter
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.databinding.FragmentHomeWorkBinding
import com.selmetia.selmetia.pages.main.MainInitBaseDataAdapter

import component.ui.app.common.viewpager.CommonIndicatorViewPagerChangeListener
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class HomeWorkFragment : BasePagerFragment() {
    lateinit var binding: FragmentHomeWorkBinding

    /**
     * fragments and titles stay index-aligned, because every add to one in onSuccess is paired
     * with an add to the other.
     */
    val fragments = mutableListOf<HomeWorkItemFragment>()
    val titles = mutableListOf<String>()
    /**
     * This list is empty until the first successful response, so that first response always takes
     * the rebuild path below.
     */
    val categoryInfos = arrayListOf<CategoryInfo>() // 缓存分类信息

    override fun getLayoutContent(): View {
        binding = FragmentHomeWorkBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initDataLazy() {
        binding.vpWork.adapter = MainInitBaseDataAdapter(this, 6)
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.adapter = IndicatorNavigatorAdapter(this, 5)
        binding.tabLayout.navigator = commonNavigator
        // The page change callback keeps the tab indicator in step when the user swipes the pager.
        binding.vpWork.registerOnPageChangeCallback(
            CommonIndicatorViewPagerChangeListener(binding.tabLayout)
        )
    }

    /**
     * This runs on every lazy resume, so returning to the page fetches the categories again, and
     * the cached list decides whether the tabs are rebuilt.
     */
    override fun onResumeLazy() {
        API.ask(Categories::class.java)
            .getWorkCategoryListV3()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<List<CategoryInfo>>() {
                override fun onSuccess(data: List<CategoryInfo>) {
                    // data 非空
                    if (categoryInfos.isNotEmpty()) {
                        // 已经缓存了
                        var needRefresh = false
                        // Ids are matched between the cache and the new data. A change counts when
                        // the sizes differ, an id is new, or the name, public_count or children's
                        // ids and counts of a matched id differ.
                        if (data.size != categoryInfos.size) {
                            needRefresh = true
                        }
                        // Each incoming item is compared with every cached item, so the work grows
                        // with the product of the two list sizes.
                        for (info in data) {
                            var found = false
                            for (cache in categoryInfos) {
                                if (cache.id == info.id) {
                                    found = true
                                    // id一致，判断分类名称或者图片数量有没有变化
                                    if (cache.name != info.name || cache.public_count != info.public_count ||
                                        cache.childrens.map { it.id to it.public_count } != info.childrens.map { it.id to it.public_count }) {
                                        // 有变化，需要刷新
                                        needRefresh = true
                                    }
                                }
                            }
                            if (!found) {
                                needRefresh = true
                            }
                        }

                        // With no change, the tabs already on screen stay as they are; only the
                        // cache is replaced, so the next comparison uses this response.
                        if (!needRefresh) {
                            // 无需刷新，只更新缓存
                            categoryInfos.clear()
                            categoryInfos.addAll(data)
                            return
                        }
                    }

                    // The id -1 marks the "all" tab; the loop below recognises it by that id and
                    // gives that tab the id list [-1] instead of a set of real categories.
                    val allInfo = CategoryInfo()
                    allInfo.id = -1
                    allInfo.name = "全部"
                    val list = data.toMutableList()
                    list.add(0, allInfo)

                    var allCategory: MutableSet<Int>
                    var hideTabLayout = true
                    // commitNow removes the old child fragments synchronously, before the lists
                    // are cleared and new fragments are created, so none of the removed ones stays
                    // attached.
                    childFragmentManager.commitNow {
                        for (fragment in fragments) {
                            remove(fragment)
                        }
                    }
                    titles.clear()
                    fragments.clear()
                    // 遍历分类，生成对应的数据
                    for (categoryInfo in list) {
                        if (categoryInfo.id == -1) {
                            // 是全部的分类，把全部的分类id加入
                            val ids = setOf(categoryInfo.id)
                            val fragment = HomeWorkItemFragment()
                            DataIntent.post(
                                fragment,
                                HomeWorkItemFragment.Parcel(ArrayList(ids))
                            )
                            fragments.add(fragment)
                            titles.add(categoryInfo.name)
                            continue
                        }
                        // A fresh set is built for each category. For example, parent 3 with
                        // public_count 0 and children 4 (count 2) and 5 (count 0) gives {4}, while
                        // a parent with public_count 5 and no children gives just its own id.
                        allCategory = mutableSetOf()
                        if (categoryInfo.public_count > 0) {
                            allCategory.add(categoryInfo.id)
                        }
                        if (categoryInfo.childrens.isNotEmpty()) {
                            // 有子分类，分类包含子分类以及他自身
                            for (childrens in categoryInfo.childrens) {
                                if (childrens.public_count > 0) {
                                    allCategory.add(childrens.id)
                                }
                            }
                        }
                        // A category whose own count and all of whose children's counts are zero
                        // gets no tab at all.
                        if (allCategory.isNotEmpty()) {
                            // 分类中有首页数据显示，才出现分类
                            hideTabLayout = false
                            val fragment = HomeWorkItemFragment()
                            DataIntent.post(
                                fragment,
                                HomeWorkItemFragment.Parcel(ArrayList(allCategory))
                            )
                            fragments.add(fragment)
                            titles.add(categoryInfo.name)
                        }
                    }
                    // hideTabLayout stays true when only the "all" tab was added, so the indicator
                    // is hidden even though the "all" page still exists.
                    binding.tabLayout.isVisible = !hideTabLayout
                    binding.tabLayout.navigator.notifyDataSetChanged()
                    binding.vpWork.adapter!!.notifyDataSetChanged()
                    // The raw response, without the synthetic "all" entry, is cached, so the next
                    // comparison is between lists of the same shape.
                    categoryInfos.clear()
                    categoryInfos.addAll(data)
                }
            })
    }
}
