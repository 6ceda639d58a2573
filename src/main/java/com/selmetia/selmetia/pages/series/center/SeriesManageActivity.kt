/*
 * Runs the series management screen: a paged, refreshable list of series from the Series API,
 * narrowed by a search keyword, a state filter and a category filter held in mKeyword, mShowType
 * and mCategoryId. Every list request, whether a page load through doRequest or the full reload in
 * onResume, is built from those three fields plus promotion_type 1. Changing any of them and then
 * calling refresh re-queries with the new values. FilterHolder rows inside CommonFilterDialog
 * write the filter fields, and SeriesHolder renders each series and either opens its details or
 * hands it back to mSeriesGetter. A dismissible banner shows at most one of two notices at a time,
 * driven by warningCondition.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.utils.recycler.`UniversalRecyclerAdapter$Holder`

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.BundleCompat
import androidx.tracing.Trace

import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonFilterDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter
import com.selmetia.selmetia.pages.series.center.dialog.SeriesCategoryOptionMenuDialog
import com.selmetia.selmetia.pages.series.center.dialog.SeriesManageOptionMenuDialog
import com.selmetia.selmetia.pages.series.dialog.SeriesManageGuideDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption`
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseDialogFragment
import component.ui.module.text.impl.DrawableTextView
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS

import java.util.HashMap
import java.util.Locale
import kotlin.io.getDomain
import com.selmetia.selmetia.common.dialog.`CommonFilterDialog$Listener`

/**
 * 套系管理
 */
class SeriesManageActivity : SelmeTiaListCompatActivity(), DataIntent.Listener,
    `CommonFilterDialog$Listener` {

    /**
     * Set only by onDataReceived. When it is non-null and its mJustGetSeries flag is on, tapping a
     * series row passes that series to it and closes the screen instead of opening the details
     * page.
     */
    var mSeriesGetter: SeriesManageActivitySeriesGetter? = null

    override fun getActivityTitle(): String = "套系管理"

    override fun getLayoutRes(): Int = R.layout.series_manage

    lateinit var mLlFilter: LinearLayout
    lateinit var mTvAdd: TextView
    lateinit var mTvBack: PBTextView
    lateinit var llOnlineTips: LinearLayout
    lateinit var tvOnlineTipsText: TextView
    lateinit var iconTips2: PBTextView
    lateinit var iconTips1: PBTextView
    lateinit var mRlFilterCategory: View
    lateinit var mRlFilterState: View
    lateinit var mFrame: FrameLayout
    lateinit var mTvHelp: PBTextView
    lateinit var mEtSearch: EditText
    lateinit var mIvClear: ImageView
    lateinit var mIvState: ImageView
    lateinit var mIvCategory: ImageView
    lateinit var mTvFilterState: TextView
    lateinit var mTvFilterCategory: TextView
    lateinit var mTvSort: PBTextView
    lateinit var mTvSeriesWarning: TextView
    lateinit var mLlSeriesWarning: LinearLayout
    lateinit var mIvSeriesWarningClose: View

    /**
     * Looks up the views from series_manage and routes the clicks of all listed buttons to
     * onViewClicked, which switches on view id. The search box refreshes after every text change,
     * not only on the keyboard search action, so each typed or deleted character starts a new
     * request.
     */
    override fun bindView() {
        super.bindView()
        mLlFilter = findViewById(R.id.ll_filter)
        mFrame = findViewById(R.id.frame)
        mIvState = findViewById(R.id.iv_filter_state)
        mIvCategory = findViewById(R.id.iv_filter_category)
        mTvFilterState = findViewById(R.id.tv_filter_state)
        mTvFilterCategory = findViewById(R.id.tv_filter_category)
        iconTips1 = findViewById(R.id.icon_tips1)
        iconTips2 = findViewById(R.id.icon_tips2)
        tvOnlineTipsText = findViewById(R.id.tv_online_tips_text)
        llOnlineTips = findViewById(R.id.ll_online_tips)

        mTvSeriesWarning = findViewById(R.id.tv_series_warning)
        mLlSeriesWarning = findViewById(R.id.ll_series_warning)

        mTvAdd = findViewById(R.id.tv_add)
        mTvBack = findViewById(R.id.tv_back)
        mTvHelp = findViewById(R.id.tv_help)
        mTvSort = findViewById(R.id.tv_sort)
        mEtSearch = findViewById(R.id.edt_search)
        mIvClear = findViewById(R.id.iv_clear)
        mRlFilterState = findViewById(R.id.rl_filter_state)
        mRlFilterCategory = findViewById(R.id.rl_filter_category)
        mIvSeriesWarningClose = findViewById(R.id.iv_series_warning_close)
        mTvAdd.setOnClickListener(this::onViewClicked)
        mRlFilterState.setOnClickListener(this::onViewClicked)
        mRlFilterCategory.setOnClickListener(this::onViewClicked)
        mIvSeriesWarningClose.setOnClickListener(this::onViewClicked)
        mTvBack.setOnClickListener(this::onViewClicked)
        mTvHelp.setOnClickListener(this::onViewClicked)
        mTvSort.setOnClickListener(this::onViewClicked)
        mIvClear.setOnClickListener(this::onViewClicked)
        mEtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mKeyword = s.toString().trim()
                refresh()
            }
        })
    }

    /**
     * Runs only after at least one page has been reached. It re-fetches everything shown so far in
     * one request: page 1 with a page size of mCurrentPage times ten. For example, three pages
     * reached give page_num 1 and page_size 30. The filter fields are sent the same way as in
     * doRequest.
     */
    override fun onResume() {
        super.onResume()
        if (mCurrentPage > 0) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page_size"] = mCurrentPage * 10
            params["page_num"] = 1
            params["promotion_type"] = 1
            params["category_id"] = mCategoryId
            params["keyword"] = mKeyword
            if (mShowType > -1) {
                params["show_type"] = mShowType
            }
            API.ask(Series::class.java)
                .getSeriesList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SeriesManageActivitySeriesListObserver(this))
        }

        // User info is refreshed on every resume, whether or not the list reloads, and the result
        // goes to SeriesManageActivityUserObserver.
        Session.sSession.updateUserInfo(SeriesManageActivityUserObserver(this))
    }

    /**
     * Being lateinit, it must be created in initViewBeforeDataIntent before onUpdateFilter or any
     * FilterHolder click reads it.
     */
    lateinit var mFilterDialog: CommonFilterDialog

    override fun isRefreshAble(): Boolean = true

    override fun isLoadMoreAble(): Boolean = true

    /**
     * Two banner slots: index 0 is the notice that the registered mini program is an individual
     * entity, and index 1 is the hidden series menu notice. Both start at 0, so
     * handleWarningWithAnimation shows neither until a slot is set to 1.
     */
    val warningCondition: IntArray = intArrayOf(0, 0)

    /**
     * 0 -> 没有提示， 1 -> 提示， 2 -> 不提示
     * 提示顺序  1 -》 2
     */
    fun handleWarningWithAnimation() {
        // Both banners are hidden first so that only the chosen notice is visible afterwards. Slot
        // 0 wins over slot 1 whenever both are 1.
        llOnlineTips.visibility = View.GONE
        mLlSeriesWarning.visibility = View.GONE
        if (warningCondition[0] == 1) {
            val params = HashMap<String, Any?>()
            // Each href in the text, 'detail' and 'upgrade', is the same string as one of these
            // map keys. Each key's click option opens a help article in WebViewActivity.
            params["detail"] = `ClickSpanTool$ClickOption`(0xFFF47175.toInt(), {
                //了解详情跳转到帮助中心
                WebViewActivity.start(this@SeriesManageActivity, "${getDomain()}/post/?article_id=318")
            }, true)
            params["upgrade"] = `ClickSpanTool$ClickOption`(0xFFF47175.toInt(), {
                //如何升级跳转到服务通知
                WebViewActivity.start(this@SeriesManageActivity, "${getDomain()}/post/?article_id=137")
            }, true)
            val text = "您注册的小程序为个人主体，不支持套系、视频等商业行为，建议使用通用码或升级企业小程序.&nbsp;&nbsp;<a href='detail'>了解详情</a>&nbsp;&nbsp;<a href='upgrade'>如何升级</a>"
            mTvSeriesWarning.text = Trace.parse(text, params)
            // LinkMovementMethod is needed for the link spans in the banner text to receive taps.
            mTvSeriesWarning.movementMethod = LinkMovementMethod.getInstance()
            // Starting at alpha 0 and animating to 1 over 200 ms fades the banner in. The close
            // button fades it out the same way.
            mLlSeriesWarning.alpha = 0f
            mLlSeriesWarning.visibility = View.VISIBLE
            mLlSeriesWarning.animate().alpha(1f).setDuration(200).start()
        } else if (warningCondition[1] == 1) {
            val params = HashMap<String, Any?>()
            // Same pattern with a single 'set' link, which opens the settings page built by
            // ParseQS.url.
            params["set"] = `ClickSpanTool$ClickOption`(0xFFF47175.toInt(), {
                //点击设置跳转到项目设置界面
                WebViewActivity.start(this@SeriesManageActivity, ParseQS.url("/vip/v2/wechatApp/setting/language"))
            }, true)
            val text =
                "您已隐藏套系菜单，将不在小程序和网站中显示. 可前往主菜单设置中开启。&nbsp;&nbsp;<a href='set'>前往设置</a>"
            mTvSeriesWarning.text = Trace.parse(text, params)
            mTvSeriesWarning.movementMethod = LinkMovementMethod.getInstance()
            mLlSeriesWarning.alpha = 0f
            mLlSeriesWarning.visibility = View.VISIBLE
            mLlSeriesWarning.animate().alpha(1f).setDuration(200).start()
        } else {
            // With neither slot at 1, whether unset or both dismissed, the promotion count is
            // requested instead and handed to SeriesManageActivityPromotionObserver. llOnlineTips
            // stays hidden here, and what the count leads to is decided by that observer.
            API.ask(Series::class.java)
                .promotionCount
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SeriesManageActivityPromotionObserver(this))
        }
    }

    /**
     * Runs before any data intent is delivered. It fits toasts above the navigation bar and builds
     * the filter dialog over mFrame with this activity as listener. It also makes the keyboard
     * search action set the trimmed keyword and refresh; returning true consumes the action.
     */
    override fun initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent()
        Toaster.fitNavBottom(findViewById(android.R.id.content))
        mFilterDialog = CommonFilterDialog(this, mFrame, this)
        mEtSearch.setOnEditorActionListener { v, _, _ ->
            //点击搜索
            mKeyword = v.text.toString().trim { it <= ' ' }
            refresh()
            true
        }
    }

    /**
     * Accepts the posted data intent. Anything other than a SeriesManageActivitySeriesGetter makes
     * the cast throw ClassCastException.
     */
    override fun onDataReceived(data: Any) {
        mSeriesGetter = data as SeriesManageActivitySeriesGetter
    }

    /**
     * Called by the list base class for each page load or refresh. Filter values are read at call
     * time, so a refresh after a filter change queries with the new values. show_type is left out
     * while mShowType is -1, meaning no state filter. The observer gets pageNum and isRefresh so
     * it knows which page and which kind of load the response belongs to.
     */
    override fun doRequest(
        pageNum: Int,
        pageSize: Int,
        isRefresh: Boolean,
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        params["page_size"] = pageSize
        params["page_num"] = pageNum
        params["promotion_type"] = 1
        params["category_id"] = mCategoryId
        params["keyword"] = mKeyword
        if (mShowType > -1) {
            params["show_type"] = mShowType
        }

        API.ask(Series::class.java).getSeriesList(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SeriesManageActivityPageObserver(this, pageNum, isRefresh))
    }

    /**
     * Fills the filter panel for the tab the dialog asks for: index 0 is the state list and index
     * 1 the category list, and other indexes add nothing. All rows use FilterHolder. Only the
     * category tab gets a named extra option, 编辑分类, whose action is SeriesManageActivityRunnable
     * with code 0. The state tab passes a null label and a null action.
     */
    override fun onUpdateFilter(
        index: Int,
        adapter: UniversalRecyclerAdapter,
    ) {
        when (index) {
            0 -> {
                adapter.addItems(mFilterState, FilterHolder::class.java)
                mFilterDialog.showAppendOption(null, getString(R.string.icon_edit_1), null)
            }

            1 -> {
                adapter.addItems(mFilterCategory, FilterHolder::class.java)

                mFilterDialog.showAppendOption("编辑分类",
                    getString(R.string.icon_edit_1), SeriesManageActivityRunnable(this, 0))
            }
        }
    }

    /**
     * Hold the rows last assigned for each tab. onUpdateFilter adds whatever list is here at that
     * moment, which may still be null.
     */
    var mFilterState: List<Series.SeriesBarInfo>? = null
    var mFilterCategory: List<Series.SeriesBarInfo>? = null

    /**
     * Count of list pages reached. onResume uses it to size its reload, and 0 means no reload.
     */
    var mCurrentPage = 0

    /**
     * Click handler for the screen's buttons. Each filter button asks the server for counts scoped
     * by the other filter: the state button sends the current category_id, and the category button
     * sends show_type when a state is picked. Both send promotion_type 1.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.rl_filter_state -> {
                val params: MutableMap<String, Any?> = HashMap()
                params["category_id"] = mCategoryId
                params["promotion_type"] = 1
                API.ask(Series::class.java).getStateCount(params)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(SeriesManageActivityBarObserver(this))
            }

            R.id.rl_filter_category -> {
                val params: MutableMap<String, Any?> = HashMap()
                if (mShowType > -1) {
                    params["show_type"] = mShowType
                }

                params["promotion_type"] = 1
                API.ask(Series::class.java).getCategoryCount(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SeriesManageActivityCategoryObserver(this))
            }

            // Adding passes three gates in order. When mSeriesLimit is set, requireVip must return
            // true. Then the team permission for the add button must allow it. Finally the image
            // upload guard runs its base check, and its runFrom starts the editor through
            // SeriesManageActivityEditorStarter.
            R.id.tv_add -> {
                //新增套系
                if (mSeriesLimit &&
                    !BundleCompat.requireVip(this,
                        supportFragmentManager,
                        SeriesManageActivityUpgradeContent(VipRequireType.Any, 0.toByte()),
                        Entrance.Other)
                ) {
                    return
                }
                if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().SERIES_BUTTON_ADD)) {
                    return
                }
                val checker = BuiltinImageUploadGuard(this)
                checker.requireBaseCheck()
                checker.runFrom(0, SeriesManageActivityEditorStarter(this@SeriesManageActivity))
            }

            // Marks the visible notice as dismissed (2), then calls handleWarningWithAnimation
            // again once the 200 ms fade-out ends. That call shows the next slot still at 1, or
            // falls through to the promotion count request. For example, with both slots at 1, the
            // first close shows the hidden menu notice and the second close leads to the request.
            R.id.iv_series_warning_close -> {
                if (warningCondition[0] == 1) {
                    warningCondition[0] = 2
                    mLlSeriesWarning.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .withEndAction { handleWarningWithAnimation() }
                        .start()
                } else if (warningCondition[1] == 1) {
                    warningCondition[1] = 2
                    mLlSeriesWarning.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .withEndAction { handleWarningWithAnimation() }
                        .start()
                }
            }

            R.id.tv_back -> { //返回
                onBackPressed()
            }

            R.id.tv_help -> {
                // Logs the tap event before showing the guide dialog.
                Fi.commit("【套系管理】点击灯泡")
                SeriesManageGuideDialog()
                    .show(supportFragmentManager, "")
            }

            // Stops here when the team check for the sort button fails. Otherwise the button's
            // screen position and size go to the option menu through DataIntent.post before show,
            // for placing the menu at the button. The menu's callback opens SeriesSortActivity.
            R.id.tv_sort -> { //排序
                if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().SERIES_BUTTON_SORT)) {
                    return
                }

                val fragmentManager = supportFragmentManager
                val anchor: View = mTvSort
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                val fragment: BaseDialogFragment = SeriesManageOptionMenuDialog()
                DataIntent.post(fragment, SeriesManageOptionMenuDialog.Parcel(location[0],
                    location[1],
                    anchor.width,
                    anchor.height) { startActivity(Intent(this@SeriesManageActivity, SeriesSortActivity::class.java)) })
                fragment.show(fragmentManager, "")
            }

            R.id.iv_clear -> {
                // Setting empty text fires afterTextChanged, which clears mKeyword and refreshes,
                // so no separate refresh is needed here.
                mEtSearch.setText("")
            }

        }
    }

    /**
     * Current search text, trimmed. It is sent as keyword on every list request, even when empty.
     */
    var mKeyword = ""
    /**
     * 0 is the value before a category row is picked.
     */
    var mCategoryId = 0
    /**
     * -1 means no state filter and keeps show_type out of requests. State rows at positions 1 and
     * 2 set it to 0 and 1.
     */
    var mShowType = -1
    /**
     * Read only by the add button, where true makes adding require VIP.
     */
    var mSeriesLimit = false

    /**
     * Row of the filter panel, used for both the state and the category tab. The row's id decides
     * the kind: a row with a non-null id is treated as a category, and one without as a state. A
     * click writes the matching filter field and header label, closes the panel, clears the list
     * and refreshes.
     */
    inner class FilterHolder(parent: ViewGroup) :
        `UniversalRecyclerAdapter$Holder`<Any>(parent, R.layout.series_manage_filter),
        View.OnClickListener {
        private lateinit var mTvName: TextView
        private lateinit var mTvCount: TextView
        private lateinit var mIvOption: ImageView

        /** The screen, for the category helpers that start activities and refresh it. */
        val outer: SeriesManageActivity
            get() = this@SeriesManageActivity

        /**
         * mIvOption is lateinit, so bindView must already have set it when this block runs;
         * otherwise the read throws.
         */
        init {
            itemView.setOnClickListener(this)
            mIvOption.setOnClickListener(this)
        }

        fun bindData(
            position: Int,
            data: Series.SeriesBarInfo,
        ) {
            mTvName.text = data.name
            // The option button shows only for ids above 0, so a row with a null id or an id of 0
            // or less has no edit or delete menu.
            mIvOption.visibility =
                if (data.id != null && data.id!! > 0) View.VISIBLE else View.GONE
            val isCategory = (this.data as Series.SeriesBarInfo).id != null
            // A category row is highlighted when its id equals mCategoryId, and its count shows in
            // full-width brackets unless negative. A state row is highlighted when its position
            // minus one equals mShowType, e.g. position 0 with mShowType -1, or position 2 with
            // mShowType 1.
            if (isCategory) {
                mTvName.setTextColor(if (data.id!!.toInt() == mCategoryId) 0xFFF47175.toInt() else 0xFF666666.toInt())
                mTvCount.text = if (data.count < 0) "" else "（${data.count}）"
            } else {
                mTvName.setTextColor(
                    if (position - 1 == mShowType) 0xFFF47175.toInt() else 0xFF666666.toInt())
                mTvCount.text = ""
            }
        }

        override fun bindData(position: Int, data: Any) {
            bindData(position, data as Series.SeriesBarInfo)
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mTvName = itemView.findViewById(R.id.tv_name)
            mTvCount = itemView.findViewById(R.id.tv_count)
            mIvOption = itemView.findViewById(R.id.iv_option)
        }

        /**
         * The option button opens the edit/delete menu and leaves the filters alone. Any other tap
         * on the row applies it as a filter.
         */
        override fun onClick(v: View) {
            if (v.id == R.id.iv_option) {
                openCategoryMenu()
                return
            }
            val isCategory = (data as Series.SeriesBarInfo).id != null
            // Position 0 restores the plain 分类 label in grey, and any other position shows the row
            // name in the highlight color. mCategoryId takes the row's id in both cases.
            if (isCategory) {
                mTvFilterCategory.setTextColor(
                    if (getAdapterPosition() == 0) 0xFF666666.toInt() else 0xFFF47175.toInt())
                mTvFilterCategory.text =
                    if (getAdapterPosition() == 0) "分类" else (data as Series.SeriesBarInfo).name
                mCategoryId = (data as Series.SeriesBarInfo).id!!.toInt()
            } else {
                mTvFilterState.setTextColor(
                    if (getAdapterPosition() == 0) 0xFF666666.toInt() else 0xFFF47175.toInt())
                mTvFilterState.text =
                    if (getAdapterPosition() == 0) "状态" else (data as Series.SeriesBarInfo).name
                // Maps position to show type: 0 gives -1, 1 gives 0 and 2 gives 1. Positions
                // beyond 2 also leave -1, though the header shows the row name.
                mShowType = -1
                when (getAdapterPosition()) {
                    1 -> {

                        mShowType = 0

                    }

                    2 -> {

                        mShowType = 1

                    }
                }
            }
            // The panel closes, and rows are cleared only when the adapter is a
            // CommonLoadingRecyclerAdapter, before refresh re-queries with the new filter.
            mFilterDialog.closeFilterView()
            if (mAdapter is CommonLoadingRecyclerAdapter) {
                (mAdapter as CommonLoadingRecyclerAdapter).clear(true)
            }
            refresh()
        }

        /**
         * Opens the category option menu at the option button's screen position. Action 1 edits
         * and action 2 deletes this row's category; other codes are ignored.
         */
        private fun openCategoryMenu() {
            val fragmentManager = supportFragmentManager
            val anchor: View = mIvOption
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            val fragment: BaseDialogFragment = SeriesCategoryOptionMenuDialog()
            DataIntent.post(fragment, SeriesCategoryOptionMenuDialog.Parcel(location[0],
                location[1],
                anchor.width,
                anchor.height) { action ->
                when (action) {
                    1 -> { //编辑
                        editCategory()
                    }

                    2 -> { //删除
                        deleteCategory()
                    }
                }
            })
            fragment.show(fragmentManager, "")
        }

        fun editCategory() {
            mFilterDialog.closeFilterView()
            // The category list arrives in SeriesManageActivityFilterHolder1, which opens the
            // category editor on this holder's category.
            API.ask(Categories::class.java).categories.observeOn(AndroidSchedulers.mainThread())
                .subscribe(SeriesManageActivityFilterHolder1(this))
        }


        /**
         * Deleting takes a confirmation first (SeriesManageActivityFilterHolder2), whose observer
         * reports the delete.
         */
        fun deleteCategory() {
            mFilterDialog.closeFilterView()
            CommonDialog.show(supportFragmentManager, SeriesManageActivityFilterHolder2(this))
        }
    }

    /**
     * Row built from series_manage_item_empty. Each bind reads the layout's current text and
     * recolors its 61% part with colorPrimary.
     */
    inner class EmptyHolder(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<Any>(parent, R.layout.series_manage_item_empty) {
        private lateinit var mTvContent: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mTvContent = itemView.findViewById(R.id.tv_content)
        }

        override fun bindData(
            position: Int,
            data: Any,
            payloads: List<Any>?,
        ) {
            mTvContent.text = IcoMoon.changeTextColor(resources.getColor(R.color.colorPrimary),
                mTvContent.text.toString(),
                "61%")
        }

    }

    /**
     * Renders one series. Cover and text are gated separately, each by check on its own flag,
     * PAYLOAD_COVER 0x02 and PAYLOAD_CONTENT 0x04, so the cover load and the text work run
     * independently.
     */
    inner class SeriesHolder(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<Any>(parent, R.layout.series_manage_item) {
        private val PAYLOAD_COVER = 0x02
        private val PAYLOAD_CONTENT = 0x04
        private lateinit var mTvDelete: PBTextView
        private lateinit var mTvSort: PBTextView
        private lateinit var mIvCover: PBImageView
        private lateinit var mTvTitle: PBTextView
        private lateinit var mTvText: TextView
        private lateinit var mTvCategory: PBTextView
        private lateinit var mTvQuestionState: PBTextView
        private lateinit var mTvPrice: TextView
        private lateinit var mTvPriceFlag: TextView
        private lateinit var mIvStatusOffline: ImageView
        private lateinit var mTvCollect: DrawableTextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mTvDelete = itemView.findViewById(R.id.tv_delete)
            mTvSort = itemView.findViewById(R.id.tv_sort)
            mIvCover = itemView.findViewById(R.id.iv_cover)
            mTvTitle = itemView.findViewById(R.id.tv_title)
            mTvText = itemView.findViewById(R.id.tv_text)
            mTvCategory = itemView.findViewById(R.id.tv_category)
            mTvQuestionState = itemView.findViewById(R.id.tv_question_state)
            mTvPrice = itemView.findViewById(R.id.tv_price)
            mTvPriceFlag = itemView.findViewById(R.id.tv_price_flag)
            mIvStatusOffline = itemView.findViewById(R.id.iv_status_offline)
            mTvCollect = itemView.findViewById(R.id.tv_collect)
            itemView.findViewById<View>(R.id.layout_root)
                .setOnClickListener(this::onViewClicked)
        }

        fun bindData(
            position: Int,
            data: SeriesInfo,
            payload: Any?,
        ) {
            if (CommonRecyclerAdapter.Holder.check(payload, PAYLOAD_COVER)) {
                mIvCover.load(data.cover_url, true)
            }

            if (CommonRecyclerAdapter.Holder.check(payload, PAYLOAD_CONTENT)) {
                mTvTitle.text = data.name
                // Standard-mode series show a service summary in one color. Others show 已隐藏服务内容 in
                // a second color.
                mTvText.setTextColor(if (data.is_standard_mode == 1) 0xffcccccc.toInt() else 0xffcfbb90.toInt())

                // For series_type 1 the summary lists work time, retouched photo count and album.
                // For example, workTimeText 2小时, modify_num 20 and album_num 0 give 2小时拍摄 | 20张精修
                // | 不提供相册. Other types show photo_num as a Chinese numeral camera count instead of
                // the retouch count.
                if (data.series_type == 1) {
                    mTvText.text =
                        if (data.is_standard_mode == 1) String.format("%s拍摄 | %d张精修 | %s",
                            data.workTimeText,
                            data.modify_num,
                            if (data.album_num == 0) "不提供相册" else "提供相册") else "已隐藏服务内容"
                } else {
                    mTvText.text =
                        if (data.is_standard_mode == 1) data.workTimeText + "拍摄 | " + ParseQS.toChineseNumStr(
                            data.photo_num) + "机位 | " + (if (data.album_num == 0) "不提供相册" else "提供相册") else "已隐藏服务内容"
                }

                mTvCategory.text = data.dic_series_category.name
                mTvQuestionState.visibility =
                    if (data.is_open_question == 1) View.VISIBLE else View.GONE
                mIvStatusOffline.visibility =
                    if (data.is_offline == 1) View.VISIBLE else View.GONE
                // The favorite count shows only when above 0.
                if (data.favor_count > 0) {
                    mTvCollect.visibility = View.VISIBLE
                    mTvCollect.text = String.format(Locale.getDefault(), "%d", data.favor_count)
                } else {
                    mTvCollect.visibility = View.GONE
                }

                // A hidden price shows 价格面议 and clears the flag. Otherwise the text is the user's
                // unit symbol, a space, then the price without trailing zeros. 起 is appended only
                // for multi-spec series whose max_price differs from price, e.g. price 199 with
                // max_price 299.
                if (data.is_hide_price == 1) {
                    mTvPrice.text = "价格面议"
                    mTvPriceFlag.text = ""
                } else {
                    mTvPrice.text =
                        Session.sSession.userInfo.getShowUnitSymbol() + " " + data.price.formatWithoutTrailingZero()
                    mTvPriceFlag.text =
                        if (data.is_multi_specs && data.max_price.compareTo(data.price) != 0) "起" else ""
                }
                // Title icon: homepage_show_type 1 gets the eye icon, 2 the users icon, and any
                // other value none.
                mTvTitle.setIconRight(if (data.homepage_show_type == 1) {
                    getString(R.string.icon_eye_3)
                } else if (data.homepage_show_type == 2) {
                    getString(R.string.icon_users)
                } else {
                    ""
                })
            }
        }

        override fun bindData(position: Int, data: Any, payload: Any?) {
            bindData(position, data as SeriesInfo, payload)
        }

        fun onViewClicked(view: View) {
            if (view.id == R.id.layout_root) {
                // The activity field is copied to a local so Kotlin can smart-cast it. In picker
                // mode the tapped series goes back to the getter and the screen finishes.
                // Otherwise the details page opens with the series id.
                val mSeriesGetter = mSeriesGetter
                if (mSeriesGetter != null && mSeriesGetter.mJustGetSeries) {
                    mSeriesGetter.onGetSeries(data as SeriesInfo)
                    finish()
                    return
                }

                SeriesDetailsActivity.start(this@SeriesManageActivity, (data as SeriesInfo).id)
            }
        }
    }
}
