/*
 * Shows a paged list of works in a RecyclerView, laid out as a two-column grid, a two-column
 * waterfall or a single column according to LayoutChangeModel.workShowMode. getLayoutContent
 * inflates the binding and onDataReceived supplies the category filter. initDataLazy then sets the
 * layout manager and adapter and hands paging to SmartRefreshHelper, which calls back into
 * doRequest. Each response is applied to CommonRecyclerAdapter inside a transaction and diffed by
 * work id and the fields in isSameContent. While its view lives, the fragment stays registered in
 * LayoutChangeModel.instances, so a show-mode change swaps the layout manager and reloads.
 */
package com.selmetia.selmetia.pages.main.fragment.home.fragment

import android.text.format.DateFormat
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.WorkMeta
import com.selmetia.selmetia.api.observer.CommonListObserver
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.workbench.work.WorkDetailsActivity
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.base.model.LayoutChangeModel
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTopHolder
import com.selmetia.selmetia.databinding.ItemHomeWorkDoubleBinding
import com.selmetia.selmetia.databinding.ItemHomeWorkFallBinding
import com.selmetia.selmetia.databinding.ItemHomeWorkSingleBinding
import com.selmetia.selmetia.databinding.MainHomeWorkRecyclerBinding
import com.selmetia.selmetia.pages.work.WorkManageActivity
import com.selmetia.selmetia.pages.work.WorkManageActivityIntentWorkerGetter
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.view.SmartRefreshHelper

import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import component.utilities.date.CalendarUtil
import component.utilities.ext.loadImageUrl
import component.utilities.ext.start

import io.reactivex.android.schedulers.AndroidSchedulers
import com.selmetia.selmetia.tools.view.`SmartRefreshHelper$Callback`
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmptyTopHolder$Bean`
import com.selmetia.selmetia.base.model.`LayoutChangeModel$Listener`

/**
 * Acts as its own paging callback, data receiver and layout-mode listener, so SmartRefreshHelper,
 * DataIntent and LayoutChangeModel all drive it through the overrides below.
 */
class HomeWorkItemFragment: BasePagerFragment(), `SmartRefreshHelper$Callback`, DataIntent.Listener, `LayoutChangeModel$Listener` {
    /**
     * Created in initDataLazy, so every request callback depends on initDataLazy having run first.
     */
    lateinit var adapter: CommonRecyclerAdapter
    /**
     * Assigned in getLayoutContent, which must run before initDataLazy and resetLayoutManager
     * touch the recycler.
     */
    lateinit var binding: MainHomeWorkRecyclerBinding
    /**
     * Null until initDataLazy, which is why onResumeLazy returns early when it is missing.
     */
    var smartRefreshHelper: SmartRefreshHelper? = null
    /**
     * Set only by onDataReceived, and doRequest reads it. Because it is lateinit, a request before
     * onDataReceived throws UninitializedPropertyAccessException.
     */
    lateinit var categoryIds : List<Int>

    /**
     * Row used for grid mode 0, so two of these share each row under GridLayoutManager.
     */
    inner class DoubleWorkHolder(
        group: ViewGroup
    ) : CommonRecyclerAdapter.Holder<WorkMeta>(group, R.layout.item_home_work_double), OnClickListener {

        private val binding: ItemHomeWorkDoubleBinding

        init {
            val binding =
                ItemHomeWorkDoubleBinding.bind(itemView)
            this.binding = binding
            itemView.setOnClickListener(this)
        }

        override fun bindData(position: Int, data: WorkMeta) {
            // Prefers cover_url and falls back to cover_url_src only when cover_url is an empty
            // string.
            val placeFace = if (data.cover_url.isEmpty()) data.cover_url_src else data.cover_url
            binding.ivCover.loadImageUrl(placeFace, ImageUrlPreset.WORK_COVER)
            // A null or empty title shows the fixed placeholder text instead of a blank line.
            binding.tvTitle.text = if (data.title.isNullOrEmpty()) "未填写标题" else data.title
            binding.tvDate.text =
                DateFormat.format("yyyy-MM-dd", CalendarUtil.parse(data.createdAt))
            // show_waterfall_flow equal to 2 is also the case that makes onClick take the
            // start(...) branch.
            binding.tvLiveTag.visibility = if (data.show_waterfall_flow == 2) View.VISIBLE else View.GONE
            binding.tvWatchNum.text = data.read_count.toString()
        }

        override fun onClick(view: View) {
            // Uses the item bound to this holder. Value 2 goes to the start helper with id,
            // cover_url and uuid, and every other value opens WorkDetailsActivity with id and
            // uuid.
            if (data.show_waterfall_flow == 2) {
                start(requireActivity(),data.id,data.cover_url,data.uuid)
            }else {
                val context = requireActivity()
                context.startActivity(WorkDetailsActivity.intent(data.id, data.uuid, context))
            }
        }
    }

    /**
     * Row for single-column mode 2. Its binding and click logic match DoubleWorkHolder, and only
     * the layout differs.
     */
    inner class SingleWorkHolder(
        group: ViewGroup
    ) : CommonRecyclerAdapter.Holder<WorkMeta>(group, R.layout.item_home_work_single), OnClickListener {

        private val binding: ItemHomeWorkSingleBinding

        init {
            val binding =
                ItemHomeWorkSingleBinding.bind(itemView)
            this.binding = binding
            itemView.setOnClickListener(this)
        }

        override fun bindData(position: Int, data: WorkMeta) {
            val placeFace = if (data.cover_url.isEmpty()) data.cover_url_src else data.cover_url
            binding.ivCover.loadImageUrl(placeFace, ImageUrlPreset.WORK_COVER)
            binding.tvTitle.text = if (data.title.isNullOrEmpty()) "未填写标题" else data.title
            binding.tvDate.text =
                DateFormat.format("yyyy-MM-dd", CalendarUtil.parse(data.createdAt))
            binding.tvLiveTag.visibility =
                if (data.show_waterfall_flow == 2) View.VISIBLE else View.GONE
            binding.tvWatchNum.text = data.read_count.toString()
        }

        override fun onClick(view: View) {
            if (data.show_waterfall_flow == 2) {
                start(requireActivity(), data.id, data.cover_url, data.uuid)
            } else {
                val context = requireActivity()
                context.startActivity(WorkDetailsActivity.intent(data.id, data.uuid, context))
            }
        }
    }

    /**
     * Row for waterfall mode 1. Each cover gets an explicit height so the staggered columns
     * reflect the image's aspect ratio.
     */
    inner class FallWorkHolder(
        group: ViewGroup
    ) : CommonRecyclerAdapter.Holder<WorkMeta>(group, R.layout.item_home_work_fall), OnClickListener {

        private val binding: ItemHomeWorkFallBinding

        init {
            val binding =
                ItemHomeWorkFallBinding.bind(itemView)
            this.binding = binding
            itemView.setOnClickListener(this)
        }

        override fun bindData(position: Int, data: WorkMeta) {
            // Computed before the width check. Its result is used only when coverWidth is
            // positive, so a zero width never reaches the height.
            val ratio = data.coverHeight * 1f / data.coverWidth
            val params = binding.ivCover.layoutParams
            // Half of the screen width minus 18dp. For example, on a 1080px screen at density 3,
            // 18dp is 54px, giving (1080 - 54) / 2 = 513px.
            params.width = ((DisplayUtils.width - DisplayUtils.dp2px(18f)) / 2f).toInt()
            // Scales the height by height/width. An 800x1200 cover gives a ratio of 1.5 and 513 *
            // 1.5 = 769px, while an unknown width leaves the height to wrap its content.
            params.height = if (data.coverWidth > 0) (params.width * ratio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            binding.ivCover.layoutParams = params
            // Unlike the other two holders, this one always loads cover_url_src and never
            // cover_url.
            binding.ivCover.loadImageUrl(data.cover_url_src, ImageUrlPreset.WORK_COVER)
            binding.tvTitle.text = if (data.title.isNullOrEmpty()) "未填写标题" else data.title
            binding.tvDate.text =
                DateFormat.format("yyyy-MM-dd", CalendarUtil.parse(data.createdAt))
            binding.tvLiveTag.visibility = if (data.show_waterfall_flow == 2) View.VISIBLE else View.GONE
            binding.tvWatchNum.text = data.read_count.toString()
        }

        override fun onClick(view: View) {
            if (data.show_waterfall_flow == 2) {
                start(requireActivity(),data.id,data.cover_url,data.uuid)
            }else {
                val context = requireActivity()
                context.startActivity(WorkDetailsActivity.intent(data.id, data.uuid, context))
            }
        }
    }

    /**
     * Stays true until the first successful response, so onResumeLazy does not reload while the
     * initial load is still pending or has failed.
     */
    var firstRequest = true

    override fun initDataLazy() {
        firstRequest = true
        // Registration pairs with the removal in onDestroyViewLazy. Without it, show-mode changes
        // would not reach this fragment.
        LayoutChangeModel.instances.add(this)
        resetLayoutManager()
        adapter = CommonRecyclerAdapter(this)
        binding.recycler.adapter = adapter
        // Adds 3dp horizontal padding on each side of the list.
        binding.recycler.setPadding(DisplayUtils.dp2px(3f), 0, DisplayUtils.dp2px(3f), 0)
        smartRefreshHelper = SmartRefreshHelper(this)
        smartRefreshHelper!!.initView(binding.smartRefreshLayout)
        // Must follow initView, because the first request reports its result through the helper's
        // view.
        smartRefreshHelper!!.initRequest()
    }

    /**
     * Pull-to-refresh is off and load-more is on, so new pages come from scrolling to the end.
     */
    override fun isRefreshAble(): Boolean = false

    override fun isOverScrollAble(): Boolean = true

    override fun isLoadMoreAble(): Boolean = true

    /**
     * Pages are numbered from 1 with 30 works each, and onResumeLazy uses these values to size its
     * reload.
     */
    override fun getRequestPageStart(): Int = 1

    override fun getRequestPageSize(): Int = 30

    override fun onResumeLazy() {
        if (!firstRequest) {
            // No helper means initDataLazy has not run yet, so there is nothing to reload.
            val helper = smartRefreshHelper ?: return
            val pageStart = helper.mRequestPageStart
            if (helper.mInitRequest && (helper.mIsRefreshAble || helper.mIsLoadMoreAble)) {
                // With at most the first page loaded, a plain refresh is enough.
                if (helper.mCurrentRequestPage <= pageStart) {
                    helper.refresh()
                    return
                }
                // Clears the no-more-data state first so that loading more can continue after the
                // reload.
                helper.mView?.setNoMoreData(false)
                helper.mNoMoreData = false
                // reload every page loaded so far in a single request
                val size = (helper.mCurrentRequestPage - pageStart + 1) * helper.mRequestPageSize
                helper.mCallback.doRequest(pageStart, size, true)
            }
        }
    }

    override fun doRequest(page: Int, size: Int, reset: Boolean) {
        val params = mutableMapOf<String, Any>()
        params["support_live"] = 1
        // The filter is sent only when the first id is positive, so an empty list or a leading 0
        // or negative id requests without categories.
        if (categoryIds.isNotEmpty() && categoryIds[0] > 0) {
            params["categories"] = categoryIds
        }
        params["page_num"] = page
        params["page_size"] = size
        // Results are observed on the main thread because the callback mutates the adapter and the
        // recycler's layout manager.
        API.ask(Work::class.java).worksV2(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonListObserver<WorkMeta>(smartRefreshHelper) {
                override fun onRequestSuccess(list: MutableList<WorkMeta>) {
                    adapter.beginTransaction()
                    // Clearing happens inside the transaction, so the commit can diff the new rows
                    // against the old ones instead of rebuilding them.
                    if (reset) adapter.clear()
                    // An empty page while loading more is not reset, so it adds nothing and keeps
                    // the existing rows.
                    if (list.isEmpty() && reset) {
                        // An empty result switches to a single-column layout so the empty holder
                        // spans the full width. A later non-empty result calls resetLayoutManager
                        // to restore the grid or waterfall.
                        binding.recycler.layoutManager = LinearLayoutManager(requireActivity())
                        // Tapping the empty placeholder opens WorkManageActivity through
                        // DataIntent.post.
                        adapter.add(CommonEmptyTopHolder::class.java, object :
                            `CommonEmptyTopHolder$Bean`(R.drawable.icon_common_empty, "暂无作品~") {
                            override fun onClick() {
                                val context = requireActivity()
                                context.startActivity(
                                    DataIntent.post(
                                        context,
                                        WorkManageActivity::class.java,
                                        WorkManageActivity.Parcel(WorkManageActivityIntentWorkerGetter(false), null)
                                    )
                                )
                            }
                        })
                    } else {
                        // Compares the exact class because GridLayoutManager subclasses
                        // LinearLayoutManager, so an is-check would also match grid mode. This
                        // undoes the single-column manager set for an empty result.
                        if (binding.recycler.layoutManager?.javaClass == LinearLayoutManager::class.java && LayoutChangeModel.workShowMode != 2) resetLayoutManager()
                        // A mode outside 0, 1 and 2 adds no rows.
                        when (LayoutChangeModel.workShowMode) {
                            // two-column grid
                            0 -> adapter.add(
                                list,
                                DoubleWorkHolder::class.java
                            )

                            // waterfall
                            1 -> adapter.add(
                                list,
                                FallWorkHolder::class.java
                            )

                            // single column
                            2 -> adapter.add(
                                list,
                                SingleWorkHolder::class.java
                            )
                        }
                    }
                    // Has one comparator per holder class, and all three match rows by work id and
                    // compare their contents with isSameContent.
                    adapter.commitTransaction(
                        object :
                            CommonRecyclerAdapter.DifferenceComparator<Any>(DoubleWorkHolder::class.java) {
                            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                                val oldData = oldItem as WorkMeta
                                val newData = newItem as WorkMeta
                                return oldData.id == newData.id
                            }

                            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                                val oldData = oldItem as WorkMeta
                                val newData = newItem as WorkMeta
                                return isSameContent(oldData, newData)
                            }
                        },
                        object :
                            CommonRecyclerAdapter.DifferenceComparator<Any>(FallWorkHolder::class.java) {
                            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                                val oldData = oldItem as WorkMeta
                                val newData = newItem as WorkMeta
                                return oldData.id == newData.id
                            }

                            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                                val oldData = oldItem as WorkMeta
                                val newData = newItem as WorkMeta
                                return isSameContent(oldData, newData)
                            }
                        },
                        object :
                            CommonRecyclerAdapter.DifferenceComparator<Any>(SingleWorkHolder::class.java) {
                            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                                val oldData = oldItem as WorkMeta
                                val newData = newItem as WorkMeta
                                return oldData.id == newData.id
                            }

                            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                                val oldData = oldItem as WorkMeta
                                val newData = newItem as WorkMeta
                                return isSameContent(oldData, newData)
                            }
                        })
                    // Set only on success, so onResumeLazy keeps skipping its reload until one
                    // page has arrived.
                    firstRequest = false
                }
            })
    }

    override fun onDataReceived(data: Any?) {
        // A null value yields an empty filter. A non-null value of another type throws
        // ClassCastException from this cast.
        val param = data as Parcel?
        if (param == null) {
            categoryIds = mutableListOf()
        } else {
            categoryIds = param.categoryIds
        }
    }

    override fun onDestroyViewLazy() {
        // Stops show-mode callbacks from reaching a fragment whose view is gone.
        LayoutChangeModel.instances.remove(this)
    }

    /**
     * The layout manager is swapped before the refresh, so the reloaded rows use the holder that
     * fits the new mode.
     */
    override fun onWorkShowModeChanged() {
        resetLayoutManager()
        smartRefreshHelper?.refresh()
    }

    /**
     * Mode 0 uses a 2-span grid, mode 1 a 2-span vertical staggered grid and mode 2 a linear list.
     * Any other value leaves the current manager in place.
     */
    fun resetLayoutManager() {
        when(LayoutChangeModel.workShowMode) {
            // two-column grid
            0 -> {
                binding.recycler.layoutManager = GridLayoutManager(requireActivity(),2)
            }

            // waterfall
            1 -> {
                binding.recycler.layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            }

            // single column
            2 -> {
                binding.recycler.layoutManager = LinearLayoutManager(requireActivity())
            }
        }
    }

    /**
     * Series mode changes do nothing to this list.
     */
    override fun onSeriesShowModeChanged() {

    }

    /**
     * Supplies the root view and stores the binding that the rest of the fragment reads.
     */
    override fun getLayoutContent(): View {
        val binding = MainHomeWorkRecyclerBinding.inflate(layoutInflater)
        this.binding = binding
        return binding.root
    }

    /**
     * Payload that onDataReceived reads to set categoryIds. It is Serializable so it can travel in
     * an intent.
     */
    data class Parcel(val categoryIds: MutableList<Int>): java.io.Serializable {}

    companion object {
        /**
         * Fields not listed here can change without the row being counted as changed.
         */
        fun isSameContent(oldData: WorkMeta, newData: WorkMeta): Boolean {
            // Covers the seven fields the rows display or branch on, so any other WorkMeta change
            // leaves the row unrebound.
            return oldData.id == newData.id &&
                    oldData.cover_url_src == newData.cover_url_src &&
                    oldData.cover_url == newData.cover_url &&
                    oldData.show_waterfall_flow == newData.show_waterfall_flow &&
                    oldData.title == newData.title &&
                    oldData.read_count == newData.read_count &&
                    oldData.createdAt == newData.createdAt
        }
    }
}
