/*
 * Shows a dialog where the user picks series from a category bar and a keyword-searchable list,
 * and hands the picks to a caller-supplied Config. For a single pick, the user can also choose a
 * specification. initBaseData needs mConfig to be set beforehand. It loads the categories,
 * preselects the first one and then calls getSeries, which fetches that category's series, merges
 * them into mAllSeries and fills the list. The row holders, the select-all box and the confirm
 * button all share mSelectedIds and mSelectedSpecification. Confirm resolves the selected ids
 * against mAllSeries, validates the specification for single picks, calls onSeriesSelected and
 * dismisses.
 */
package com.selmetia.selmetia.pages.series.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.workbench.score.ScoreRulesEditorActivity
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.databinding.DialogSeriesSelectorBinding
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity9
import com.selmetia.selmetia.pages.series.edit.specification.util.SpecificationUtil
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.widget.picker.SinglePicker

import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.a
import com.selmetia.selmetia.app.workbench.series.`SeriesEditorActivity$Parcel`

/**
 * The dialog is itself the select-all checkbox's listener; row holders have their own
 * onCheckedChanged for their per-row boxes.
 */
@Configuration
class SeriesSelectorDialog : BaseCenterDialogFragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Created in initBaseData, like mAdapter, so neither adapter may be touched before that method
     * has run.
     */
    private lateinit var mCategoryAdapter: CommonRecyclerAdapter
    /**
     * Sent as category_id in getSeries. It stays 0 until the category response arrives, and only
     * changes when that response is non-empty or a category row is tapped.
     */
    private var mCurrentCategoryId = 0
    private lateinit var mAdapter: CommonRecyclerAdapter
    /**
     * Grows across every getSeries response and holds each id once. Rows shown at a time are only
     * a subset, while confirm looks ids up here.
     */
    private val mAllSeries = ArrayList<Series.SeriesForOrder>()
    /**
     * Shared by row boxes, the select-all box and confirm. In single mode a check clears it first,
     * so it holds at most one id from rows. It is not cleared on a category or keyword change, so
     * it can keep ids that are not in the current list.
     */
    val mSelectedIds = ArrayList<Int>()
    /**
     * Must be assigned by the caller before the dialog initializes; initBaseData dismisses at once
     * when it is missing.
     */
    lateinit var mConfig : Config
    lateinit var binding: DialogSeriesSelectorBinding
    /**
     * First-level and second-level specification names picked in the single-select row. Reset to
     * (null, null) whenever a new series gets checked, so names never carry over between series.
     */
    var mSelectedSpecification: Pair<String?, String?>? = Pair(null, null)
    /**
     * getSeries drops rows whose id is in this list before showing them; the ids still go into
     * mAllSeries.
     */
    val mIgnoreIds = ArrayList<Int>()


    /**
     * Callers subclass this, usually anonymously; onSeriesSelected is the only member they must
     * implement.
     */
    abstract class Config {
        open fun getSelectedIds(): List<Int?> {
            return arrayListOf()
        }

        /**
         * 要获取的套系类型（promotion_type），默认 -1
         */
        open fun getSeriesType(): IntArray {
            return intArrayOf(-1)
        }

        /**
         * 最大可选的数量，-1 代表无限制
         */
        open fun maxSelectedCount(): Int {
            // Row checks treat only exactly -1 as unlimited, while the select-all box is offered
            // for any negative value.
            return -1
        }

        /**
         * 是否支持多选
         *
         */
        open fun supportMultiple(): Boolean {
            // Multi-select is on by default only for the series config that ScoreRulesEditorActivity
            // declares in place (an anonymous class, so it is told by its enclosing class).
            return javaClass.enclosingClass == ScoreRulesEditorActivity::class.java
        }

        /**
         * 需要忽略的套系
         */
        open fun getIgnoreIds(): ArrayList<Int?> {
            return ArrayList()
        }

        // Becomes the confirm button's text in initBaseData.
        open fun actionButtonText(): String? {
            return "确认"
        }

        // Called at most once per confirm, just before dismiss. selectedSpecification is non-null
        // only in single mode for a series that has specification categories.
        abstract fun onSeriesSelected(
            selectedSeries: ArrayList<Series.SeriesForOrder>,
            selectedSpecification: SpecInfo?
        )
    }

    /**
     * name2 stays null for a one-level specification. spec_item_id, price and deposit come from
     * the details of the matched child item, or of the parent item when there is only one level.
     */
    class SpecInfo {
        var series_id = 0
        var spec_item_id: Int? = null
        var name1: String? = null
        var name2: String? = null
        var price: Double? = null
        var deposit: Double? = null
    }

    /**
     * Requests a single page of up to 9999 series for the current category and search text, so the
     * whole category arrives in one response. It runs on every text change, on each category
     * switch and once after the categories load.
     */
    fun getSeries() {
        val hashMap = HashMap<String, Any?>()
        hashMap["category_id"] = mCurrentCategoryId
        hashMap["keyword"] = binding.etSeriesSearch.text.toString()
        hashMap["page_size"] = 9999
        hashMap["page_num"] = 1
        hashMap["promotion_type"] = mConfig.getSeriesType()
        API.ask(Series::class.java)
            .getListForOrder(hashMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Any>() {
                override fun onSuccess(data: Any?) {
                    // Only the series in this response reach the list; earlier responses affect
                    // confirm through mAllSeries only.
                    val result = data as List<Series.SeriesForOrder>
                    // Every response is merged into mAllSeries by id, so loads for other
                    // categories or keywords add their series. Confirm resolves the
                    // selected ids against this list.
                    result.forEach { s -> if (mAllSeries.none { it.id == s.id }) mAllSeries.add(s) }
                    val filterData = ArrayList<Series.SeriesForOrder>()
                    result.forEach {
                        if (!mIgnoreIds.contains(it.id)) {
                            filterData.add(element = it)
                        }
                    }
                    // With nothing left after filtering, the select-all box is hidden and a single
                    // EmptyHolder row with null data replaces the list.
                    if (filterData.isEmpty()) {
                        binding.cbAllSelected.visibility = View.GONE
                        mAdapter.clear().add(EmptyHolder::class.java, null)
                        return
                    }
                    // Replaces the rows; holders restore checked state from mSelectedIds, so
                    // selections survive reloads.
                    mAdapter.clear().add(filterData, SeriesSelectorHolder::class.java)
                    // Select-all is only made visible for unlimited multi-select, and its state is
                    // synced to whether every shown row is already selected.
                    if (mConfig.supportMultiple() && mConfig.maxSelectedCount() < 0) {
                        binding.cbAllSelected.visibility = View.VISIBLE
                        checkAllSelectState()
                    }
                }
            })
    }

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun getLayoutContent(parent: FrameLayout): View? {
        binding = DialogSeriesSelectorBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    /**
     * Without a Config there is nothing to report to, so the dialog closes before any view is
     * wired.
     */
    override fun initBaseData() {
        if (!this::mConfig.isInitialized) {
            dismiss()
            return
        }

        mCategoryAdapter = CommonRecyclerAdapter(this)
        binding.tvSeriesCategory.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        binding.tvSeriesCategory.adapter = mCategoryAdapter

        mAdapter = CommonRecyclerAdapter(this)
        binding.rvSeries.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvSeries.adapter = mAdapter
        // Every edit reloads the list, including the clearing done by iv_clear.
        binding.etSeriesSearch.addTextChangedListener { getSeries() }
        binding.cbAllSelected.setOnCheckedChangeListener(this)
        binding.tvConfirm.text = mConfig.actionButtonText()
        binding.tvClose.setOnClickListener(this::onViewClick)
        binding.tvConfirm.setOnClickListener(this::onViewClick)
        binding.tvCreateSeries.setOnClickListener(this::onViewClick)
        binding.ivClear.setOnClickListener(this::onViewClick)

        // The series list is only requested from this callback, so the first load already uses the
        // first category's id, or 0 when there are none.
        API.ask(Series::class.java)
            .getCategoryCount(HashMap())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Any>() {
                override fun onSuccess(data: Any?) {
                    val result = data as List<Series.SeriesBarInfo>
                    mCategoryAdapter.add(
                        result,
                        CategoryHolder::class.java
                    )
                    if (result.isNotEmpty()) {
                        // For example, a response whose first entry has id 7 makes the first
                        // request send category_id 7.
                        mCurrentCategoryId = result[0].id as Int
                    }
                    getSeries()

                }

            })
    }

    /**
     * Routes the four clickable views of the dialog; other ids do nothing.
     */
    private fun onViewClick(itemView: View) {
        when (itemView.id) {
            R.id.tv_close -> dismiss()
            R.id.tv_confirm -> {
                val selectedSeries = ArrayList<Series.SeriesForOrder>()
                // Walks mAllSeries rather than the shown rows, so ids chosen under another
                // category or keyword are included. The result follows mAllSeries order, not the
                // order of selection.
                mAllSeries.forEach { if (mSelectedIds.contains(it.id)) selectedSeries.add(it) }
                if (selectedSeries.isEmpty()) {
                    a.show("请选择套系")
                    return
                }
                var selectedSpecification: SpecInfo? = null
                // A specification is only resolved for single selection; multi-select confirms
                // pass null.
                if (!mConfig.supportMultiple() && mConfig.maxSelectedCount() <= 1) {
                    val series = selectedSeries[0]
                    // A series with specification categories is two-level when its first item has
                    // child items, and one-level otherwise.
                    if (series.series_specs.specs_categories.isNotEmpty()) {
                        if (series.series_specs.specs_items[0].items.isNotEmpty()) {
                            // Both names are required here; a missing name stops the confirm after
                            // a.show, so the callback is not reached.
                            if (mSelectedSpecification?.first == null || mSelectedSpecification?.second == null) {
                                a.show("请选择套系规格")
                                return
                            }
                            // Looks for a parent whose name equals first that owns a child named
                            // second. For example, ("A", "B") skips parents not named A and stops
                            // at the first child B under an A.
                            outer@ for (parent in series.series_specs.specs_items) {
                                if (mSelectedSpecification?.first != parent.name) continue
                                for (children in parent.items) {
                                    if (mSelectedSpecification?.second == children.name) {
                                        selectedSpecification = SpecInfo()
                                        selectedSpecification.series_id = series.id
                                        selectedSpecification.spec_item_id =
                                            children.details.spec_item_id as Int?
                                        selectedSpecification.name1 = parent.name
                                        selectedSpecification.name2 = children.name
                                        selectedSpecification.price =
                                            children.details.price?.toDouble()
                                        selectedSpecification.deposit =
                                            children.details.deposit?.toDouble()
                                        break@outer
                                    }
                                }
                            }
                            // The second picker offers child names from every parent, so a pair
                            // like ("A", "C") can be picked even though C exists only under
                            // another parent; such a pair is refused here.
                            if (selectedSpecification == null) {
                                a.show("请选择正确的套系规格")
                                return
                            }
                        } else {
                            if (mSelectedSpecification?.first == null) {
                                a.show("请选择套系规格")
                                return
                            }
                            var isExists = false
                            // In the one-level case the price, deposit and item id come from the
                            // parent's own details.
                            for (parent in series.series_specs.specs_items) {
                                if (mSelectedSpecification?.first == parent.name) {
                                    isExists = true
                                    selectedSpecification = SpecInfo()
                                    selectedSpecification.spec_item_id =
                                        parent.details.spec_item_id as Int?
                                    selectedSpecification.series_id = series.id
                                    selectedSpecification.name1 = parent.name
                                    selectedSpecification.name2 = null
                                    selectedSpecification.price = parent.details.price?.toDouble()
                                    selectedSpecification.deposit =
                                        parent.details.deposit?.toDouble()
                                    break
                                }
                            }
                            if (!isExists) {
                                a.show("请选择正确的套系规格")
                                return
                            }
                        }
                    }
                }
                // The callback runs before dismiss, so it still sees a live dialog and activity.
                mConfig.onSeriesSelected(selectedSeries, selectedSpecification)
                dismiss()
            }

            R.id.tv_create_series -> {
                val activity = requireActivity() as SelmeTiaActivity
                // When this check returns true, the dialog stays open and nothing else happens.
                if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().SERIES_BUTTON_ADD)) {
                    return
                }
                val guard = BuiltinImageUploadGuard(activity)
                guard.requireBaseCheck()
                // The editor is started inside the guard's block. The dismiss below runs right
                // after runFrom returns, whatever the block does.
                guard.runFrom(0) {
                    SeriesEditorActivity.start(activity, `SeriesEditorActivity$Parcel`())
                }
                dismiss()
            }

            R.id.iv_clear -> {
                // Setting empty text fires the text listener, which reloads the list without a
                // keyword.
                binding.etSeriesSearch.setText("")
            }
        }
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    /**
     * 套系列表项
     */
    inner class SeriesSelectorHolder(group: ViewGroup) : CommonRecyclerAdapter.Holder<Series.SeriesForOrder>(
        group, R.layout.item_series_selector_common
    ), CompoundButton.OnCheckedChangeListener {
        /**
         * All views are assigned in bindView. The init block already uses mCbSeries, so it relies
         * on bindView having run during the base Holder's construction.
         */
        private lateinit var mCbSeries: CheckBox
        private lateinit var mTvSeriesName: PBTextView
        private lateinit var mTvSaleState: PBTextView
        private lateinit var mTvPrice: TextView
        private lateinit var mTvOffline: PBTextView
        private lateinit var llSpec: LinearLayout
        private lateinit var mTvSeriesSpec1: PBTextView
        private lateinit var mTvSeriesSpec2: PBTextView

        init {
            itemView.setOnClickListener(::onItemClick)
            mCbSeries.setOnCheckedChangeListener(this)
        }

        /**
         * Rebinds the whole row from data plus the dialog's shared selection state, so a full
         * notify brings every row up to date.
         */
        override fun bindData(position: Int, data: Series.SeriesForOrder) {
            mTvOffline.isVisible = data.is_offline == 1
            // Offline series get a grey name and an offline tag; whether they can be checked is
            // decided in onCheckedChanged.
            mTvSeriesName.setTextColor(Color.parseColor(if (data.is_offline == 1) "#AAAAAA" else "#333333"))
            mCbSeries.setButtonDrawable(
                if (mConfig.supportMultiple()) R.drawable.selector_check_circle else R.drawable.selector_single_check_circle
            )
            mTvSeriesName.text = data.name
            mTvSeriesName.iconRight = if (data.homepage_show_type == 1) getString(R.string.icon_eye_3) else null
            // Promotion types 2 and 3 show a one-character badge; every other type hides it.
            when (data.promotion_type) {
                2 -> {
                    mTvSaleState.isVisible = true
                    mTvSaleState.text = "促"
                }

                3 -> {
                    mTvSaleState.isVisible = true
                    mTvSaleState.text = "拼"
                }

                else -> mTvSaleState.isVisible = false
            }
            // The listener is detached while the box is restored, so a recycled row does not
            // report a check change and alter mSelectedIds.
            mCbSeries.setOnCheckedChangeListener(null)
            mCbSeries.isChecked = mSelectedIds.contains(data.id)
            mCbSeries.setOnCheckedChangeListener(this)
            setPrice(mCbSeries.isChecked)
            // The specification picker row appears only on the checked series in single mode with
            // a limit of at most one, which is the same condition confirm uses.
            if (mSelectedIds.contains(data.id) && !mConfig.supportMultiple() && mConfig.maxSelectedCount() <= 1) {
                if (data.series_specs.specs_categories.isNotEmpty()) {
                    llSpec.visibility = View.VISIBLE
                    // Shows the chosen first name, or the first category's name as a placeholder;
                    // an index failure is swallowed and leaves the old text.
                    if (mSelectedSpecification?.first != null) {
                        mTvSeriesSpec1.visibility = View.VISIBLE
                        mTvSeriesSpec1.text = mSelectedSpecification!!.first
                    } else {
                        try {
                            mTvSeriesSpec1.text = data.series_specs.specs_categories[0].name
                        } catch (e: Exception) {
                        }
                    }
                    if (mSelectedSpecification?.second != null) {
                        mTvSeriesSpec2.visibility = View.VISIBLE
                        mTvSeriesSpec2.text = mSelectedSpecification!!.second
                    } else {
                        // The second picker only appears as a placeholder when there is a second
                        // category; with one category it is hidden.
                        if (data.series_specs.specs_categories.size > 1) {
                            try {
                                mTvSeriesSpec2.text = data.series_specs.specs_categories[1].name
                            } catch (e: Exception) {
                            }
                        } else {
                            mTvSeriesSpec2.visibility = View.GONE
                        }
                    }
                } else {
                    llSpec.visibility = View.GONE
                }
            } else {
                llSpec.visibility = View.GONE
            }
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mCbSeries = itemView.findViewById(R.id.cb_series)
            mTvSeriesName = itemView.findViewById(R.id.tv_series_name)
            mTvSaleState = itemView.findViewById(R.id.tv_sale_state)
            mTvPrice = itemView.findViewById(R.id.tv_price)
            mTvOffline = itemView.findViewById(R.id.tv_offline)
            mTvSeriesSpec1 = itemView.findViewById(R.id.tv_series_specification1)
            mTvSeriesSpec2 = itemView.findViewById(R.id.tv_series_specification2)
            llSpec = itemView.findViewById(R.id.ll_specification)
            mTvSeriesSpec1.setOnClickListener {
                this.onSpecification1Click()
            }
            mTvSeriesSpec2.setOnClickListener {
                onSpecification2Click()
            }
        }

        /**
         * Decides whether a check is accepted, then rebinds every row so the box matches
         * mSelectedIds. For example, with a limit of 3 and 3 ids stored, checking a fourth gives
         * isMax true, the id is not added, and the rebind unchecks it again.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val data = data!! as Series.SeriesForOrder
            // Offline series are refused only when mConfig is a SeriesManageActivity9; for other
            // configs they can be selected.
            val isOffline = data.is_offline == 1 && mConfig is SeriesManageActivity9
            val maxSelectedCount = mConfig.maxSelectedCount()
            val isMax =
                maxSelectedCount != -1 && mSelectedIds.size >= maxSelectedCount
            // isMax is computed before anything is removed, so unchecking while at the limit takes
            // the else branch, removes the id and shows no limit warning.
            if (isChecked && !isOffline && !isMax) {
                if (!mSelectedIds.contains(data.id)) {
                    // In single mode the previous pick is dropped; the notify below then unchecks
                    // its row.
                    if (!mConfig.supportMultiple()) {
                        mSelectedIds.clear()
                    }
                    mSelectedIds.add(data.id)
                    mSelectedSpecification = Pair(null, null)
                }
            } else {
                if (isOffline) {
                    a.showWarn("不能选择已下架套系")
                }
                if (isMax && isChecked) {
                    a.showWarn("最多可选${maxSelectedCount}套")
                }
                if (mSelectedIds.contains(data.id))
                    mSelectedIds.remove(data.id)
            }
            // A full rebind is needed because one change can affect other rows: the previous
            // single pick is unchecked, and specification rows may appear or disappear.
            mAdapter.notifyDataSetChanged()
            checkAllSelectState()
        }

        /**
         * 最低价，最高价
         */
        @SuppressLint("SetTextI18n")
        private fun setPrice(isChecked: Boolean) {
            // Without specification items the row shows the unit symbol plus the series price.
            // Otherwise it shows a range over all item details, for example min 100 and max 200
            // gives "symbol 100~200", and equal values give a single price.
            if (data?.series_specs == null || data!!.series_specs.specs_items.isEmpty()) {
                mTvPrice.text = Session.sSession.getUserInfo().showUnitSymbol + data?.price?.formatWithoutTrailingZero()
            } else {
                val allDetails = SpecificationUtil.convertDetails(data!!.series_specs.specs_items)
                val priceMinMax = SpecificationUtil.getMinMaxPrice(allDetails)
                val minPrice = priceMinMax.minPrice.formatWithoutTrailingZero()
                val maxPrice = priceMinMax.maxPrice.formatWithoutTrailingZero()
                mTvPrice.text = if (priceMinMax.minPrice == priceMinMax.maxPrice)
                    "${Session.sSession.getUserInfo().showUnitSymbol} $minPrice"
                else {
                    "${Session.sSession.getUserInfo().showUnitSymbol} $minPrice~$maxPrice"
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun onItemClick(itemView: View) {
            // Flipping the box makes a row tap go through the same onCheckedChanged path as
            // tapping the box.
            mCbSeries.isChecked = !mCbSeries.isChecked;
        }

        @SuppressLint("NotifyDataSetChanged")
        private fun onSpecification1Click() {
            val data = data!! as Series.SeriesForOrder
            if (data.series_specs.specs_items.isEmpty()) return
            // The picker offers every first-level item name of this series.
            val itemStrings = ArrayList<Any>(data.series_specs.specs_items.map { it.name })
            val picker = SinglePicker(requireActivity(), itemStrings as List<Any>?)
            if (mSelectedSpecification?.first != null) {
                // Preselects the current choice; if no name matches, indexOf gives -1.
                picker.setSelectedIndex(picker.itemStrings.indexOf(mSelectedSpecification?.first))
            }
            picker.setOnItemPickListener { _, item ->
                val picked = item as String?
                try {
                    // Only the text view is updated, with no rebind. The second name is kept, and
                    // confirm checks that the pair exists.
                    mSelectedSpecification = Pair(picked, mSelectedSpecification?.second)
                    mTvSeriesSpec1.text = picked
                } catch (e: Exception) {
                }
            }
            picker.show()
        }

        @SuppressLint("NotifyDataSetChanged")
        private fun onSpecification2Click() {
            val data = data!! as Series.SeriesForOrder
            if (data.series_specs.specs_items.isEmpty()) return
            // Collects distinct child names across every parent, so the list does not depend on
            // the first name chosen.
            val secondStrings = ArrayList<Any>()
            for (parent in data.series_specs.specs_items)
                for (children in parent.items) {
                    if (!secondStrings.contains(children.name)) {
                        secondStrings.add(children.name)
                    }
                }
            val picker = SinglePicker(requireActivity(), secondStrings as List<Any>?)
            if (mSelectedSpecification?.second != null) {
                picker.setSelectedIndex(picker.itemStrings.indexOf(mSelectedSpecification?.second))
            }
            picker.setOnItemPickListener { _, item ->
                val picked = item as String?
                try {
                    mSelectedSpecification = Pair(mSelectedSpecification?.first, picked)
                    mTvSeriesSpec2.text = picked
                } catch (e: Exception) {
                }
            }
            picker.show()
        }
    }

    /**
     * Placeholder row that getSeries adds with null data when no series remain after filtering.
     */
    inner class EmptyHolder(group: ViewGroup) : CommonRecyclerAdapter.Holder<Any>(
        group, R.layout.item_empty_series_selector
    )

    /**
     * One chip in the horizontal category bar; mCurrentCategoryId decides which chip shows its
     * selection marker.
     */
    inner class CategoryHolder(group: ViewGroup) : CommonRecyclerAdapter.Holder<Series.SeriesBarInfo>(
        group, R.layout.item_series_selector_category
    ), View.OnClickListener {
        private lateinit var mViewSelected: View
        private lateinit var mTvCategoryName: TextView
        override fun onClick(v: View) {
            // Tapping the current category does nothing. Any other tap moves the highlight and
            // reloads, while earlier selections stay in mSelectedIds.
            if (mCurrentCategoryId == data.id) return
            mCurrentCategoryId = data.id as Int
            mCategoryAdapter.notifyDataSetChanged()
            //重新拉取当前分类全量套系
            getSeries()
        }

        init {
            itemView.setOnClickListener(this)
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mTvCategoryName = itemView.findViewById(R.id.tv_series_category_name)
            mViewSelected = itemView.findViewById(R.id.view_selected)
        }

        override fun bindData(position: Int, data: Series.SeriesBarInfo) {
            mTvCategoryName.text = data.name
            mViewSelected.isVisible = mCurrentCategoryId == data.id
        }

    }

    /**
     * Sets the select-all box to checked only when every row now in the adapter is selected. The
     * listener is detached around each assignment so this sync does not select or clear
     * everything.
     */
    private fun checkAllSelectState() {
        binding.cbAllSelected.setOnCheckedChangeListener(null)
        mAdapter.data().forEach {
            // Expects every adapter row to hold a SeriesForOrder, which is the case after
            // getSeries adds a non-empty list.
            val id = (it.data as Series.SeriesForOrder).id as Int
            if (!mSelectedIds.contains(id)) {
                binding.cbAllSelected.isChecked = false
                binding.cbAllSelected.setOnCheckedChangeListener(this)
                return
            }
        }
        binding.cbAllSelected.isChecked = true
        binding.cbAllSelected.setOnCheckedChangeListener(this)
    }

    /**
     * Checking select-all adds every shown series' id. Unchecking clears the whole set, including
     * ids chosen under other categories or keywords.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            mAdapter.data().forEach { meta ->
                val it = meta.data as Series.SeriesForOrder
                if (!mSelectedIds.contains(it.id)) {
                    mSelectedIds.add(it.id as Int)
                }
            }
        } else {
            mSelectedIds.clear()
        }
        mAdapter.notifyDataSetChanged()
    }


}
