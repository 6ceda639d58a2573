/*
 * Shows the user's works in a two-column grid with filters for public state, category, author and
 * sort, a keyword search, and an add button. Each reload goes the same way: onResume calls
 * onRefresh, which calls refreshWork. refreshWork builds a WorkManageQuery from the current
 * FilterValue fields and submittedKeyword, fetches it through requestWorks, and hands the result
 * to submitWorks, which commits it to the adapter and then runs a callback. workRequestVersion is
 * shared by all of these: every refresh and onDestroy raise it, and each coroutine or commit
 * callback drops its result once its captured version is stale. getLayoutContent must create
 * binding, and initBaseData must create adapter, filterPopupController and categoryPopup, before
 * refreshWork or submitKeyword run.
 */
package com.selmetia.selmetia.pages.work

import androidx.core.os.BundleCompat.requireVip
import com.qiniu.android.utils.MD5
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import com.selmetia.selmetia.app.common.WebViewActivity
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.EventTracker
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.WorkManageBinding
import com.selmetia.selmetia.pages.main.dialog.PlusMenuDialog
import com.selmetia.selmetia.pages.work.adapter.WorkManageAdapter
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterItem
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterPopupDialog
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterPopupDialog.SelectedFilterItem
import com.selmetia.selmetia.pages.work.dialog.WorkFilterPopupController
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import com.selmetia.selmetia.tools.network.api.work.dto.WorkCategoryDto
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 作品管理页
 */
class WorkManageActivity : SelmeTiaActivity(), DataIntent.Listener, SwipeRefreshLayout.OnRefreshListener {

    override fun getLayoutContent(): View {
            // Every call inflates a new binding and replaces the field, so calling this twice
            // swaps the binding.
            binding = WorkManageBinding.inflate(layoutInflater)
            return binding.root
        }

    override fun getLayoutRes(): Int = -1

    /**
     * Read by nearly every method here, so getLayoutContent must have run before initBaseData and
     * before any refresh.
     */
    lateinit var binding: WorkManageBinding

    /**
     * Created in initBaseData; refreshWork reads its current items to tell whether the list was
     * empty before a reload.
     */
    private lateinit var adapter: WorkManageAdapter

    /**
     * applyAuthorFilter and updateOpenCategoryPopup check isInitialized before using these two;
     * refreshWork, submitKeyword and onDestroy assume both exist.
     */
    lateinit var filterPopupController: WorkFilterPopupController
    lateinit var categoryPopup: WorkCategoryFilterPopupDialog

    /**
     * Holds the coroutine of the latest refreshWork; it is cancelled when the next refreshWork
     * starts and in onDestroy.
     */
    private var workJob: Job? = null
    /**
     * Replaced on each onRefresh after the previous category load is cancelled.
     */
    var categoryJob: Job? = null
    /**
     * Only ever increases. If refresh A takes version 3 and refresh B takes 4 before A's response
     * arrives, A compares 3 with 4 and drops its result.
     */
    var workRequestVersion = 0
    var categoriesLoaded: Boolean = false

    /**
     * Null means no search is active; only submitKeyword sets it, and an empty input turns it back
     * to null.
     */
    private var submittedKeyword: String? = null
    /**
     * Set to true by every filter or keyword change. refreshWork then hides and clears the list
     * instead of animating it, and the commit callback sets it back to false.
     */
    var changeOrder: Boolean = false

    var vipNotification: WorkDto.WorkListVipNotification? = null
    var workerGetter: WorkerGetter? = null

    /**
     * -1 means unknown. It is reset at the start of each refreshWork and later holds the count of
     * the unfiltered list.
     */
    var totalCount: Int = -1
    /**
     * Null while a refresh is running; it is set to the committed works so buildCategoryItems can
     * count works per category.
     */
    var categorySourceWorks: List<WorkDto.WorkListItem>? = null
        private set

    /**
     * Passed with categorySourceWorks to buildWorkCategoryOptions when category items are built.
     */
    var categories: List<WorkCategoryDto.CategoryInfo> = emptyList()

    /**
     * Defaults are public id 1, category 0, author 0 and sort 1; updateFilterResult makes a chip
     * only for a public id above 1 and category or author ids above 0.
     */
    var currentPublic: FilterValue = FilterValue(id = 1, name = "全部")
    var currentCategory: FilterValue = FilterValue()
    var currentAuthor: FilterValue = FilterValue()
    var currentSort: FilterValue = FilterValue(id = 1, name = "展示顺序")

    /**
     * Kept in a field so submitWorks can restore it after turning animation off; change animations
     * are disabled.
     */
    val listAnimator = DefaultItemAnimator().apply {
        supportsChangeAnimations = false
    }

    override fun getActivityTitle(): String = "客片管理"

    /**
     * Carried to the screen by DataIntent; authorFilter is null when no author should be
     * preselected.
     */
    class Parcel(
        val getter: WorkerGetter,
        val authorFilter: FilterValue?,
    ) : Serializable

    /**
     * Hands the options menu the screen that opened it.
     */
    interface DataListener {
        fun getActivity(): WorkManageActivity
    }

    /**
     * True while the work list is scrolled away from its top, so a pull does not start a refresh.
     */
    val recyclerScrolledDown: Boolean
        get() = binding.recycler.canScrollVertically(-1)

    /**
     * True while works are being picked one by one; the list then takes no pull-to-refresh.
     */
    var itemSelectMode: Boolean = false

    /**
     * id 0 with an empty name stands for no selection; it is Serializable so it can travel inside
     * Parcel.
     */
    data class FilterValue(
        val id: Int = 0,
        val name: String = "",
    ) : Serializable

    /**
     * A null parcel leaves workerGetter null and the author filter unchanged; a non-null object of
     * another type fails the cast with a ClassCastException.
     */
    override fun onDataReceived(data: Any?) {
        val parcel = data as Parcel?
        workerGetter = parcel?.getter

        parcel?.authorFilter?.let(::applyAuthorFilter)
    }

    /**
     * Wires the list, the filter popups and the buttons; it needs binding to exist and must finish
     * before onResume's first refresh.
     */
    override fun initBaseData() {

        Toaster.fitNavBottom(binding.root)

        binding.recycler.itemAnimator = listAnimator

        // The first callback handles a tap on a work, the second the work's more button.
        adapter = WorkManageAdapter(::onWorkClick, ::onControllerClick)
        binding.recycler.layoutManager = GridLayoutManager(this, 2)
        binding.recycler.adapter = adapter

        filterPopupController = WorkFilterPopupController(
            this,
            ::onTopFilterSelected,
            ::onTopFilterAction,
        )

        // The fifth argument matches each filter's default id: 1 for currentPublic, 0 for
        // currentAuthor and 1 for currentSort.
        filterPopupController.bind(
            WorkFilterPopupController.Type.PUBLIC,
            binding.llState0,
            binding.ivPoint0,
            binding.tvState0,
            1,
            null,
            null,
            null,
        )

        // The action given here only comes back to onTopFilterAction, which closes the popups.
        filterPopupController.bind(
            WorkFilterPopupController.Type.AUTHOR,
            binding.llState2,
            binding.ivPoint2,
            binding.tvState2,
            0,
            WorkFilterPopupController.Action.EDIT_MEMBERS,
            "编辑成员",
            getString(R.string.icon_edit_1),
        )

        filterPopupController.bind(
            WorkFilterPopupController.Type.SORT,
            binding.llState3,
            binding.ivPoint3,
            binding.tvState3,
            1,
            WorkFilterPopupController.Action.EDIT_SORT,
            "修改排序",
            getString(R.string.icon_sort_1),
        )

        // Syncs the author popup with a currentAuthor that onDataReceived may have set before this
        // controller existed.
        filterPopupController.setSelected(
            WorkFilterPopupController.Type.AUTHOR,
            currentAuthor.id,
        )

        // The chip callback converts the chip value with toInt, so the codes onFilterChipClick
        // expects (0, 1, 2) must arrive here.
        categoryPopup = WorkCategoryFilterPopupDialog(
            this,
            binding.llState1,
            ::onCategorySelected,
            WorkManageActivityLambda2(this, 3),
            WorkManageActivityLambda2(this, 0),
            binding.flWorkFilterContainer,
            { onFilterChipClick(it.toInt()) },
        )

        binding.refresh.setColorSchemeResources(R.color.colorPrimary)
        binding.refresh.setOnRefreshListener(this)
        // A pull starts a refresh only when the list is at its top.
        binding.refresh.setOnChildScrollUpCallback { _, _ -> binding.recycler.canScrollVertically(-1) }

        // Clearing the text does not run a search; only the IME search action submits.
        binding.ivSearchClear.setOnClickListener {
            binding.etWorkManagerSearch.setText("")
        }

        // Other editor actions return false, so they keep their default handling; the submitted
        // text is trimmed, so input made only of spaces resets all filters in submitKeyword.
        binding.etWorkManagerSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                false
            }
            else {
                submitKeyword(binding.etWorkManagerSearch.text.toString().trim())
                true
            }
        }

        // The clear icon is shown only while the field holds text.
        binding.etWorkManagerSearch.addTextChangedListener {
            val visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.ivSearchClear.visibility = visibility
        }

        binding.tvWorkManagerBack.setOnClickListener {
            finish()
        }

        binding.tvWorkManagerHelp.setOnClickListener(WorkManageActivityLambda9(this, 5))

        binding.tvWorkManagerMore.setOnClickListener(WorkManageActivityLambda9(this, 6))

        // The global count is fetched first; if that request fails, the count becomes 0 and the
        // VIP check in onAddWithCount is skipped.
        binding.tvAdd.setOnClickListener {
            lifecycleScope.launch {
                onAddWithCount(requestGlobalCount() ?: 0)
            }
        }

        // Does nothing unless the notification has a non-empty hslUrl.
        binding.actionTips.setOnClickListener {
            if (vipNotification?.hslUrl.isNullOrEmpty()) {
                return@setOnClickListener
            }
            WebViewActivity.start(this, vipNotification?.hslUrl ?: "")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, the first showing included, so the list and
        // filters are reloaded each time.
        onRefresh()
    }

    override fun onRefresh() {
        // Cancelling first makes sure only one category load writes its result.
        categoryJob?.cancel()
        categoryJob = lifecycleScope.launch {
            LoadCategoriesCoroutine(this@WorkManageActivity).run(this)
        }

        refreshWork()
        // Shows the notice from the vipNotification already held, before the VIP coroutine below
        // runs.
        showWorkListVipNotification()
        // The VIP notice and the team members (author filter) are fetched again on each refresh.
        lifecycleScope.launch { OnRefreshVipCoroutine(this@WorkManageActivity).run() }
        lifecycleScope.launch { OnRefreshTeamCoroutine(this@WorkManageActivity).run() }
    }

    override fun onDestroy() {
        // Raising the version makes any response or commit callback still in flight drop its
        // result.
        workRequestVersion += 1
        workJob?.cancel()
        categoryJob?.cancel()
        // Removing the adapter detaches the list from the recycler before the screen goes away.
        binding.recycler.adapter = null
        filterPopupController.dismissAll()
        categoryPopup.dismiss()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first so DataIntent.extract reads the new intent. Only an author filter
        // is applied here; workerGetter keeps its earlier value, and without a filter nothing
        // reloads.
        setIntent(intent)
        val data = DataIntent.extract(this) as? Parcel

        val authorFilter = data?.authorFilter
        if (authorFilter != null) {
            applyAuthorFilter(authorFilter)
            refreshWork()
        }
    }

    /** 拼分类选项 + 数量 */
    fun buildCategoryItems(): List<WorkCategoryFilterItem> {
        // The last argument tells the builder whether a search is active.
        return buildWorkCategoryOptions(
            categories,
            categorySourceWorks,
            currentCategory.id,
            submittedKeyword != null,
        )
    }

    /**
     * With count 19 the VIP check is skipped; with 20 or more, adding goes on only if requireVip
     * returns true. After that, a true result from BuiltinTeamHelper.checkIsNoToast also stops it.
     */
    fun onAddWithCount(count: Int) {
        if (count >= 20 && !requireVip(
                this,
                supportFragmentManager,
                VipRequireType.Any,
                Entrance.Other,
            )
        ) {
            return
        }
        if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_BUTTON_ADD)) {
            return
        }

        EventTracker.commit("【客片中心】点击添加新客片")
        val dialog = PlusMenuDialog()
        // The menu dialog is given this activity through PlusMenuDialog.Parcel before it is shown.
        DataIntent.post(dialog, PlusMenuDialog.Parcel(this))
        dialog.show(supportFragmentManager, "")
    }

    private fun onWorkClick(item: WorkDto.WorkListItem) {
        // In pick mode the screen closes once the work is handed over; otherwise the work (or the
        // photo live) opens.
        WorkManageActivityItemClick(1, this, WorkManageActivity::class.java, "onWorkClick",
            "onWorkClick(Lcom/selmetia/selmetia/tools/network/api/work/dto/WorkDto\$WorkListItem;)V", 0).invoke(item)
    }

    private fun onControllerClick(item: WorkDto.WorkListItem) {
        WorkListMoreHandler(this).invoke(item)
    }

    /**
     * Copies the option's id and title into the matching field; every selection clears the list
     * and reloads it.
     */
    private fun onTopFilterSelected(type: WorkFilterPopupController.Type, item: WorkFilterPopupController.Option) {
        when (type) {
            WorkFilterPopupController.Type.PUBLIC -> currentPublic = FilterValue(
                id = item.id,
                name = item.title,
            )
            WorkFilterPopupController.Type.AUTHOR -> currentAuthor = FilterValue(
                id = item.id,
                name = item.title,
            )
            WorkFilterPopupController.Type.SORT -> currentSort = FilterValue(
                id = item.id,
                name = item.title,
            )
        }
        changeOrder = true
        refreshWork()
    }

    /**
     * The action is not looked at; every action only closes the popups.
     */
    private fun onTopFilterAction(action: WorkFilterPopupController.Action) {
        filterPopupController.dismissAll()
    }

    /**
     * The option named "全部" is stored with an empty name, so its chip would have no label; its id
     * still decides whether a chip is shown.
     */
    private fun onCategorySelected(item: WorkCategoryFilterItem) {
        currentCategory = FilterValue(
            id = item.id,
            name = item.name.takeIf { it != "全部" }.orEmpty()
        )
        categoryPopup.selectedId = item.id
        changeOrder = true
        refreshWork()
    }

    /** 移除已选条件：0 公开状态，1 分类，2 作者 */
    private fun onFilterChipClick(action: Int) {
        // Each code puts the field back to its initial value and moves the popup selection with
        // it; any other code changes nothing but still reloads.
        when (action) {
            0 -> {
                currentPublic = FilterValue(id = 1, name = "全部")
                filterPopupController.setSelected(
                    WorkFilterPopupController.Type.PUBLIC,
                    1,
                )
            }
            1 -> {
                currentCategory = FilterValue()
                categoryPopup.selectedId = 0
            }
            2 -> {
                currentAuthor = FilterValue()
                filterPopupController.setSelected(
                    WorkFilterPopupController.Type.AUTHOR,
                    0,
                )
            }
        }
        changeOrder = true
        refreshWork()
    }

    fun showWorkListVipNotification() {
        // The notice is hidden first and shown only when showNotification is true, the content is
        // non-empty and the user's is_v is not 1.
        binding.layoutTips.visibility = View.GONE
        val notification = vipNotification
        if (notification?.showNotification == true
            && !TextUtils.isEmpty(notification.notificationContent)
            && Session.sSession.userInfo.is_v != 1
        ) {
            binding.tvTips.text = notification.notificationContent
            // Assigning flags replaces every earlier paint flag, so underline becomes the only one
            // set.
            binding.actionTips.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            binding.layoutTips.visibility = View.VISIBLE
            binding.tvTips.isSelected = true
        }
    }

    /**
     * Starts a fresh load of the current filters. Any earlier request is cancelled, and only this
     * version's response may change the screen.
     */
    fun refreshWork() {
        val requestVersion = ++workRequestVersion
        workJob?.cancel()

        val requestQuery = WorkManageQuery(
            keyword = submittedKeyword,
            authority = currentPublic.id,
            categoryId = currentCategory.id,
            authorId = currentAuthor.id,
            sort = currentSort.id,
        )
        // A local snapshot, so the callbacks below see the value from when this refresh started
        // even if the field changes.
        val changeOrder = changeOrder
        val old = adapter.items.map { it.id }.toSet()
        // Animates only a reload of an unfiltered query that already had items and no filter
        // change, such as a pull-to-refresh.
        val animate = !changeOrder && requestQuery.isGlobal && old.isNotEmpty()
        // Clearing these makes the category popup and the result counter show loading until the
        // new data is committed.
        categorySourceWorks = null
        totalCount = -1

        // A null count hides the result counter.
        updateFilterResult(null)
        updateOpenCategoryPopup()

        binding.refresh.isRefreshing = true
        // After a filter change, or when nothing was shown, the old list is cleared and the state
        // view takes its place.
        if (changeOrder || old.isEmpty()) {
            binding.recycler.visibility = View.INVISIBLE
            binding.workState.root.visibility = View.VISIBLE
            binding.workState.messageContainer.visibility = View.GONE
            binding.recycler.itemAnimator = null
            adapter.submitList(emptyList())
        }

        workJob = lifecycleScope.launch {
            val response = requestWorks(requestQuery)
            // A newer refresh or onDestroy has started since this request, so its response is
            // dropped. Failed responses stop the spinner; a list that was already cleared shows a
            // message with a retry instead.
            if (requestVersion != workRequestVersion) return@launch
            if (response !is ApiResponse.Ok) {
                binding.refresh.isRefreshing = false
                if (changeOrder || old.isEmpty()) {
                    val message = if (requestQuery.keyword != null) "搜索失败" else "客片获取失败"
                    showEmpty("$message\n点击重试", null)
                    binding.workState.messageContainer.setOnClickListener { refreshWork() }
                }
                return@launch
            }

            val works = response.data
            // A global query's own total is the overall count; a filtered query needs a separate
            // unfiltered count request.
            totalCount = if (requestQuery.isGlobal) {
                response.pageInfo?.total ?: works.size
            }
            else {
                requestGlobalCount() ?: -1
            }
            // Checked again because requestGlobalCount suspends, and a newer refresh may have
            // started meanwhile.
            if (requestVersion != workRequestVersion) return@launch

            // submitWorks runs this block only if the version is still current once the list is
            // committed.
            submitWorks(works, requestVersion, animate) {
                this@WorkManageActivity.changeOrder = false
                categorySourceWorks = works
                updateFilterResult(works.size)
                updateOpenCategoryPopup()
                if (works.isEmpty()) {
                    // The empty title is hidden by showEmpty, so only the subtitle shows.
                    showEmpty("", "没有结果")
                }
                else {
                    binding.recycler.visibility = View.VISIBLE
                    binding.workState.root.visibility = View.GONE
                }
                binding.refresh.isRefreshing = false
            }
        }
    }

    /**
     * Loads one query, keeping the scroll position or scrolling to the first new work. A failed
     * request shows its message with a retry. Only the newest requestVersion may apply its results.
     */
    private fun refreshWork(
        query: WorkManageQuery,
        requestVersion: Int,
        scrollToTop: Boolean,
        previousIds: Set<Int>,
        locateNewWork: Boolean
    ) {
        lifecycleScope.launch {
            val resultRequest = async { requestWorks(query) }
            // Without a category filter the result list already serves as the category source
            val categoryRequest = if (query.categoryId == 0) {
                resultRequest
            } else {
                async { requestWorks(query.copy(keyword = null)) }
            }

            launch {
                val categoryResponse = categoryRequest.await()
                if (isActive && requestVersion == workRequestVersion) {
                    categorySourceWorks = categoryResponse.getOrNull()
                    updateOpenCategoryPopup()
                }
            }

            launch {
                val count = if (!query.copy(keyword = null).isGlobal) {
                    requestGlobalCount()
                } else {
                    val response = categoryRequest.await()
                    if (response is ApiResponse.Ok) {
                        response.pageInfo?.total ?: response.data.size
                    } else {
                        null
                    }
                }
                if (isActive && requestVersion == workRequestVersion) {
                    totalCount = count ?: -1
                }
            }

            val response = resultRequest.await()
            // Ignore results of a request that has been superseded by a newer one
            if (!isActive || requestVersion != workRequestVersion) return@launch

            if (response !is ApiResponse.Ok) {
                val message = if (response is ApiResponse.BizError) {
                    response.msg
                } else if (query.keyword != null) {
                    "搜索失败"
                } else {
                    "客片获取失败"
                }
                submitWorks(emptyList(), requestVersion, false) {
                    showEmpty("$message\n点击重试", null)
                    binding.workState.ivState.visibility = View.GONE
                    binding.workState.svState.setOnClickListener {
                        refreshWork(query, requestVersion, scrollToTop, previousIds, locateNewWork)
                    }
                }
                return@launch
            }

            val data = response.data
            val total = response.pageInfo?.total ?: data.size
            binding.llWorkFilterController.visibility = View.VISIBLE
            val keepPosition = !(scrollToTop || previousIds.isEmpty() || data.isEmpty())
            submitWorks(data, requestVersion, keepPosition) {
                if (data.isEmpty()) {
                    val title = if (query.isGlobal) "您还未创建客片" else null
                    val subtitle = when {
                        query.keyword != null -> "搜索结果为空"
                        !query.isGlobal -> "暂无符合条件的客片"
                        else -> "创建后可生成MV，并同步至网站和小程序"
                    }
                    showEmpty(title, subtitle)
                } else {
                    binding.workState.flState.visibility = View.GONE
                    binding.recycler.visibility = View.VISIBLE
                }
                changeOrder = false
                updateFilterResult(total)
                if (scrollToTop) {
                    binding.recycler.scrollToPosition(0)
                } else if (locateNewWork) {
                    // Scroll to the first work that was not in the list before
                    val index = data.indexOfFirst { !previousIds.contains(it.id) }
                    if (index >= 0) {
                        binding.recycler.smoothScrollToPosition(index)
                    }
                }
            }
        }
    }

    /**
     * Asks for the unfiltered list with authority 1 and sort 1, passing 1 where requestWorks
     * passes 10000. If no total comes back, the whole list is fetched again with 10000 and its
     * size counted; null means either request failed.
     */
    suspend fun requestGlobalCount(): Int? {
        val api = RequestTool.create(ApiWork::class.java)
        val response = api.getWorkList(ApiWork.GetWorkListParams(null, null, 1, 1, 1, 1, 1))
        if (response !is ApiResponse.Ok) {
            return null
        }
        response.pageInfo?.total?.let { return it }

        val fallback = api.getWorkList(ApiWork.GetWorkListParams(null, null, 1, 1, 1, 1, 10000))
        if (fallback is ApiResponse.Ok) {
            return fallback.pageInfo?.total ?: fallback.data.size
        }
        return null
    }

    /**
     * Null or empty texts hide their views. The click listener is cleared, so a caller that wants
     * a retry must set it after calling this.
     */
    private fun showEmpty(title: String?, subtitle: String?) {
        val layout = binding.workState
        val subtitleView = layout.subtitle
        val titleView = layout.title
        val messageScrollView = layout.messageContainer
        layout.root.visibility = View.VISIBLE
        messageScrollView.visibility = View.VISIBLE
        layout.image.visibility = View.VISIBLE
        titleView.text = title
        titleView.visibility = if (title?.isEmpty() != false) View.GONE else View.VISIBLE
        subtitleView.text = subtitle
        subtitleView.visibility = if (subtitle?.isEmpty() != false) View.GONE else View.VISIBLE
        messageScrollView.setOnClickListener(null)
        messageScrollView.scrollTo(0, 0)
        // INVISIBLE rather than GONE, so the list keeps its place in the layout.
        binding.recycler.visibility = View.INVISIBLE
    }

    /**
     * Only stores and displays the author; callers decide whether to reload. When called before
     * initBaseData, the stored value is picked up later by initBaseData's setSelected.
     */
    fun applyAuthorFilter(author: FilterValue) {
        currentAuthor = author
        if (::filterPopupController.isInitialized) {
            filterPopupController.setSelected(
                WorkFilterPopupController.Type.AUTHOR,
                author.id,
            )
        }
        if (::binding.isInitialized) {
            // The selected state is posted to run on a later turn of the view's message queue.
            binding.tvState2.post { binding.tvState2.isSelected = true }
        }
    }

    /**
     * A non-empty keyword keeps every current filter and adds the search. An empty keyword clears
     * the search and puts all filters and popups back to their defaults before reloading.
     */
    fun submitKeyword(keyword: String) {
        val activeQuery = WorkManageQuery(
            keyword = submittedKeyword,
            authority = currentPublic.id,
            categoryId = currentCategory.id,
            authorId = currentAuthor.id,
            sort = currentSort.id,
        )
        val requestQuery = keyword.takeIf { it.isNotEmpty() }
            ?.let { activeQuery.copy(keyword = it) }
            ?: WorkManageQuery(
                keyword = null,
                authority = 1,
                categoryId = 0,
                authorId = 0,
                sort = 1,
            )
        if (keyword.isEmpty()) {
            currentPublic = FilterValue(
                id = requestQuery.authority,
                name = "全部",
            )
            currentCategory = FilterValue()
            currentAuthor = FilterValue()
            currentSort = FilterValue(
                id = requestQuery.sort,
                name = "展示顺序",
            )
            filterPopupController.setSelected(
                WorkFilterPopupController.Type.PUBLIC,
                requestQuery.authority,
            )
            filterPopupController.setSelected(
                WorkFilterPopupController.Type.AUTHOR,
                requestQuery.authorId,
            )

            filterPopupController.setSelected(
                WorkFilterPopupController.Type.SORT,
                requestQuery.sort,
            )
            categoryPopup.selectedId = requestQuery.categoryId
            // Puts the category label back to its plain text colour along with the reset filters.
            binding.tvState1.setTextColor(0xFF666666.toInt())
        }
        submittedKeyword = requestQuery.keyword
        filterPopupController.dismissAll()
        categoryPopup.dismiss()
        changeOrder = true
        refreshWork()
    }

    /** 负责处理adapter的submitList，提交完成后回调 */
    fun submitWorks(
        works: List<WorkDto.WorkListItem>,
        requestVersion: Int,
        animate: Boolean,
        onCommitted: () -> Unit,
    ) {
        if (!animate) binding.recycler.itemAnimator = null
        adapter.submitList(works) {
            if (requestVersion != workRequestVersion) return@submitList
            binding.recycler.itemAnimator = listAnimator
            onCommitted()
        }
    }

    /**
     * Does nothing unless the category popup exists and is showing; otherwise its items are
     * rebuilt with the latest categories and counts.
     */
    fun updateOpenCategoryPopup() {
        if (!::categoryPopup.isInitialized || !categoryPopup.popup.isShowing) {
            return
        }

        categoryPopup.selectedId = currentCategory.id
        val items = buildCategoryItems()
        categoryPopup.adapter.submitList(
            MD5.expandSelectedCategory(
                MD5.selectedCategoryPath(categoryPopup.selectedId, items),
                items,
                0,
            )
        )
    }

    /**
     * Builds one chip per active filter: public id above 1, category or author id above 0. With no
     * chips, a search active and a count of 5, the result row is shown reading "5个结果".
     */
    private fun updateFilterResult(count: Int?) {
        val filters = ArrayList<SelectedFilterItem>()
        if (currentPublic.id > 1) {
            filters.add(SelectedFilterItem(0, currentPublic.name))
        }
        if (currentCategory.id > 0) {
            filters.add(SelectedFilterItem(1, currentCategory.name))
        }
        if (currentAuthor.id > 0) {
            filters.add(SelectedFilterItem(2, currentAuthor.name))
        }

        val hasKeyword = submittedKeyword != null
        val resultBinding = categoryPopup.resultBinding
        val selectedFilterAdapter = categoryPopup.selectedFilterAdapter
        // The list is submitted only when it differs, so an unchanged filter set causes no list
        // update.
        if (selectedFilterAdapter.items != filters) {
            selectedFilterAdapter.submitList(filters)
        }
        if (resultBinding != null) {
            (resultBinding.token as View?)?.visibility =
                if (filters.isEmpty() && (!hasKeyword || count == null)) View.GONE else View.VISIBLE
            (resultBinding.bucket as TextView).visibility = if (count == null) View.GONE else View.VISIBLE
            (resultBinding.bucket as TextView).text = if (count != null) "${count}个结果" else ""
        }
    }

    /**
     * justGetWork is fixed when the screen is opened; onGetWork does nothing unless a subclass
     * overrides it.
     */
    abstract class WorkerGetter(
        val justGetWork: Boolean,
    ) : Serializable {
        open fun onGetWork(item: WorkDto.WorkListItem) {}
    }

    companion object {

        /**
         * The screen's intent without an author filter; justGetWork makes a click deliver the work.
         */
        @JvmStatic
        fun intent(context: Context, justGetWork: Boolean): Intent = DataIntent.post(
            context,
            WorkManageActivity::class.java,
            Parcel(WorkManageActivityIntentWorkerGetter(justGetWork), null),
        )

        /**
         * Opens the screen with a getter whose justGetWork is false and with the author
         * preselected; the filter is applied in onDataReceived or onNewIntent.
         */
        @JvmStatic
        fun startByAuthor(
            authorId: Int,
            authorName: String,
            activity: Context,
        ) {
            val getter = object : WorkerGetter(false) {}
            activity.startActivity(
                DataIntent.post(
                    activity,
                    WorkManageActivity::class.java,
                    Parcel(
                        getter,
                        FilterValue(
                            id = authorId,
                            name = authorName,
                        ),
                    ),
                )
            )
        }

        /**
         * Author and category ids of 0 or below are sent as null. Without a keyword the list
         * endpoint is used with 1, 1 and 10000 as its last three arguments; with a keyword the
         * search endpoint is used.
         */
        @JvmStatic
        suspend fun requestWorks(query: WorkManageQuery): ApiResponse<List<WorkDto.WorkListItem>> {
            val api = RequestTool.create(ApiWork::class.java)
            val authorId = query.authorId.takeIf { it > 0 }
            val categoryId = query.categoryId.takeIf { it > 0 }
            return if (query.keyword == null) {
                api.getWorkList(
                    ApiWork.GetWorkListParams(
                        authorId,
                        categoryId,
                        query.authority,
                        query.sort,
                        1,
                        1,
                        10000,
                    )
                )
            }
            else {
                api.searchWork(
                    ApiWork.SearchWorkParams(
                        query.keyword,
                        1,
                        authorId,
                        categoryId,
                        query.authority,
                        query.sort,
                    )
                )
            }
        }
    }
}
