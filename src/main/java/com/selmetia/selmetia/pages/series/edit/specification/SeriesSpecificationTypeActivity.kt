/*
 * Lets the user edit up to two specification categories, each holding a list of named models, and
 * keeps a flat list of detail rows (one per model combination) in step with those edits. The
 * activity copies the incoming Parcel's lists into `specificationTypes` and
 * `specificationDetails`, or builds sample defaults and generates rows when the Parcel has none.
 * Each adapter callback mutates both lists in place and then calls `refreshUI`. The validated
 * "next" button passes the same two lists on to `SeriesSpecificationDetailActivity` and forwards
 * its commit back to the incoming Parcel. `SeriesSpecificationTypeItemMoreParcel` calls back into
 * `moveItem`, `generateDetails`, `refreshUI` and `isGenerateDetails` from its bottom-sheet menu.
 */
package com.selmetia.selmetia.pages.series.edit.specification

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager

import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.databinding.ActivitySeriesSpecificationTypeBinding
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationAdapter
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationDetailAdapter
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationTypeAdapter
import com.selmetia.selmetia.pages.series.edit.specification.dialog.SeriesSpecificationTypeTipsDialog

import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent

import java.util.Collections

import org.dranetix.openid.ToastHelper


class SeriesSpecificationTypeActivity : SelmeTiaActivity(), DataIntent.Listener {

    lateinit var binding: ActivitySeriesSpecificationTypeBinding

    lateinit var adapter: SeriesSpecificationTypeAdapter

    /**
     * 传递过来的参数
     */
    lateinit var parcel: Parcel
    /**
     * Working copy of the categories, capped at two by `onSpecificationTypeAdd`; the model names
     * of entry 0 fill `name1` of each detail row, and those of entry 1 fill `name2`.
     */
    lateinit var specificationTypes: ArrayList<SeriesSpecificationTypeAdapter.SpecificationType>
    /**
     * One row per model, or per model pair when there are two categories; rows are matched to
     * models by name only, so each edit below rewrites or removes rows by comparing names.
     */
    lateinit var specificationDetails: ArrayList<SeriesSpecificationDetailAdapter.Item>

    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * The view comes from view binding rather than a layout resource; `binding` is assigned here
     * as a side effect, so every later use of `binding` depends on this having run.
     */
    override fun getLayoutContent(): View? {
        return ActivitySeriesSpecificationTypeBinding.inflate(layoutInflater, null, false)
            .apply { binding = this }
            .root
    }

    override fun getActivityTitle(): String {
        return "规格类型"
    }

    override fun initBaseData() {
        // Back finishes without calling `parcel.onCommit`, so edits made on this screen are not
        // handed back to the caller.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        // Needs both `adapter` and `specificationTypes`, so it only works after
        // `initViewBeforeDataIntent` and `onDataReceived` have set them.
        refreshUI(true)
    }

    override fun initViewBeforeDataIntent() {
        binding.recycler.layoutManager = LinearLayoutManager(this)
        this.adapter = SeriesSpecificationTypeAdapter(
            { position: Int ->
                // onItemMoreClick
                val fragmentManager = supportFragmentManager
                val parcel = SeriesSpecificationTypeItemMoreParcel(
                    activity = this,
                    itemPosition = position,
                    list = arrayOf(if (position > 0) "上移" else "下移", "删除")
                )
                // The parcel is posted to the dialog instance before it is shown, and the menu
                // choice comes back through the parcel's `onClick`; `classId` keeps its default of
                // 0, which selects the category-screen branch.
                CommonBottomListDialog().apply {
                    DataIntent.post(this, parcel)
                }.show(fragmentManager, "")
            },
            { position: Int ->
                // onItemEditClick
                val specificationType = specificationTypes[position]

                val fragmentManager = supportFragmentManager
                val parcel = CommonInputDialog.Builder().apply {
                    this.title = "编辑规格分类"
                    this.hint = "请输入分类名称"
                    this.content = specificationType.name ?: ""
                    this.tipsContent = Html.fromHtml("套系下规格分类，如：尺寸、背景色")
                    this.limit = 5
                    // Only the category name changes; detail rows are keyed by model names, so no
                    // row needs rewriting. An empty name is accepted here, unlike for models.
                    this.positiveListener = CommonInputDialog.OnTextInputListener { content: String ->
                        specificationTypes[position].name = content

                        refreshUI()
                        return@OnTextInputListener true
                    }
                }
                CommonInputDialog().apply {
                    arguments = Bundle().apply { putInt("layout", R.layout.dialog_common_input_style3) }
                    DataIntent.post(this, parcel)
                }.show(fragmentManager, "")
            },
            { position: Int ->
                // onChildItemAddClick
                val specificationType = specificationTypes[position]

                val fragmentManager = supportFragmentManager
                val parcel = CommonInputDialog.Builder().apply {
                    this.title = "添加型号"
                    this.hint = "请输入型号名称"
                    this.tipsContent = Html.fromHtml("规格分类下型号名称，如：1寸、2寸")
                    this.limit = 10
                    this.positiveListener = CommonInputDialog.OnTextInputListener { content: String ->
                        if (content.isEmpty()) {
                            ToastHelper.show("请输入型号名称")
                            return@OnTextInputListener false
                        }

                        // Duplicates are checked only inside the same category, so two categories
                        // may both contain a model named, for example, "1寸".
                        if (specificationType.specificationList.isNotEmpty()) {
                            for (specification in specificationType.specificationList) {
                                if (specification.name == content) {
                                    ToastHelper.show("型号已存在")
                                    return@OnTextInputListener false
                                }
                            }
                        }

                        val specification = SeriesSpecificationAdapter.Specification().apply {
                            this.name = content
                        }
                        specificationType.specificationList.add(specification)

                        // With a single category, the new model becomes exactly one new row with
                        // `name2` left null.
                        if (specificationTypes.size == 1) {
                            // 只有一种规格
                            specificationDetails.add(
                                SeriesSpecificationDetailAdapter.Item(
                                    name1 = specification.name!!,
                                    name2 = null
                                )
                            )
                        } else if (specificationTypes.size == 2) {
                            // 有两种规格
                            var index = 0
                            // The new model is paired with every model of the other category, in
                            // the slot order of that category. Example: categories [1寸, 2寸] and
                            // [红色, 蓝色]; adding 绿色 at position 1 appends (1寸, 绿色) and (2寸, 绿色). The
                            // rows are appended at the end, not placed in grid order.
                            for (parentSpecificationType in specificationTypes) {
                                for (childSpecification in parentSpecificationType.specificationList) {
                                    // `index` counts categories, not models, so every model of the
                                    // category being added to is skipped; `index++` still runs
                                    // after the inner loop.
                                    if (index == position) {
                                        continue
                                    }
                                    specificationDetails.add(
                                        if (index < position) {
                                            SeriesSpecificationDetailAdapter.Item(
                                                name1 = childSpecification.name!!,
                                                name2 = specification.name!!
                                            )
                                        } else {
                                            SeriesSpecificationDetailAdapter.Item(
                                                name1 = specification.name!!,
                                                name2 = childSpecification.name!!
                                            )
                                        }
                                    )
                                }
                                index++
                            }
                        }

                        refreshUI()
                        return@OnTextInputListener true
                    }
                }
                CommonInputDialog().apply {
                    arguments = Bundle().apply { putInt("layout", R.layout.dialog_common_input_style3) }
                    DataIntent.post(this, parcel)
                }.show(fragmentManager, "")
            },
            { parentPosition: Int, childPosition: Int ->
                // onChildItemEditClick
                val specification = specificationTypes[parentPosition].specificationList[childPosition]

                val fragmentManager = supportFragmentManager
                val parcel = CommonInputDialog.Builder().apply {
                    this.title = "编辑型号"
                    this.hint = "请输入型号名称"
                    this.content = specification.name ?: ""
                    this.tipsContent = Html.fromHtml("规格分类下型号名称，如：1寸、2寸")
                    this.limit = 10
                    this.positiveListener = CommonInputDialog.OnTextInputListener { content: String ->
                        if (content.isEmpty()) {
                            ToastHelper.show("请输入型号名称")
                            return@OnTextInputListener false
                        }
                        // An unchanged name returns early, otherwise the duplicate scan below
                        // would find the model itself and reject the edit.
                        if (content == specification.name) {
                            return@OnTextInputListener true
                        }
                        if (specificationTypes[parentPosition].specificationList.isNotEmpty()) {
                            for (model in specificationTypes[parentPosition].specificationList) {
                                if (model.name == content) {
                                    ToastHelper.show("型号已存在")
                                    return@OnTextInputListener false
                                }
                            }
                        }

                        // The rows are rewritten while `specification.name` still holds the old
                        // name, because the old name is what identifies them; this is why
                        // `specification.name` is assigned only after this block.
                        if (specificationTypes.size == 1) {
                            // 只有一种规格
                            for (item in specificationDetails) {
                                if (item.name1 == specification.name) {
                                    item.name1 = content
                                }
                            }
                        } else if (specificationTypes.size == 2) {
                            // 有两种规格
                            for (item in specificationDetails) {
                                // The category position decides which slot the model occupies in
                                // each row: position 0 maps to `name1`, position 1 to `name2`.
                                if (parentPosition == 0) {
                                    if (item.name1 == specification.name) {
                                        item.name1 = content
                                    }
                                }
                                if (parentPosition == 1) {
                                    if (item.name2 == specification.name) {
                                        item.name2 = content
                                    }
                                }
                            }
                        }

                        specification.name = content

                        refreshUI()
                        return@OnTextInputListener true
                    }
                }
                CommonInputDialog().apply {
                    arguments = Bundle().apply { putInt("layout", R.layout.dialog_common_input_style3) }
                    DataIntent.post(this, parcel)
                }.show(fragmentManager, "")
            },
            { parentPosition: Int, childPosition: Int ->
                // onChildItemDeleteClick
                val fragmentManager = supportFragmentManager
                // The delete only happens after confirmation in `onPositive`, which looks up the
                // model again at that moment by its two positions.
                val parcel = object : CommonDialog.Parcel("删除常用型号不影响已有订单，是否确认删除？") {
                    override fun onPositive() {
                        val specification =
                            specificationTypes[parentPosition].specificationList[childPosition]

                        if (specificationTypes.size == 1) {
                            // 只有一种规格
                            var index = this@SeriesSpecificationTypeActivity.specificationDetails.size - 1
                            while (index >= 0) {
                                val item = this@SeriesSpecificationTypeActivity.specificationDetails[index]
                                if (item.name1 == specification.name) {
                                    this@SeriesSpecificationTypeActivity.specificationDetails.removeAt(index)
                                }
                                index--
                            }
                        } else if (specificationTypes.size == 2) {
                            // 有两种规格
                            var index = this@SeriesSpecificationTypeActivity.specificationDetails.size - 1
                            while (index >= 0) {
                                val item = this@SeriesSpecificationTypeActivity.specificationDetails[index]

                                if (parentPosition == 0) {
                                    if (item.name1 == specification.name) {
                                        this@SeriesSpecificationTypeActivity.specificationDetails.removeAt(index)
                                    }
                                }
                                if (parentPosition == 1) {
                                    if (item.name2 == specification.name) {
                                        this@SeriesSpecificationTypeActivity.specificationDetails.removeAt(index)
                                    }
                                }
                                index--
                            }
                        }

                        // The model is removed after its rows, because the row matching above
                        // needs `specification.name`.
                        specificationTypes[parentPosition].specificationList.removeAt(childPosition)

                        refreshUI()
                    }
                }
                CommonDialog().apply { DataIntent.post(this, parcel) }
                    .show(fragmentManager, "")
            },
            { parentPosition: Int, fromPosition: Int, toPosition: Int ->
                // onChildItemMoved：按型号顺序重排明细
                Collections.swap(
                    this.specificationTypes[parentPosition].specificationList,
                    fromPosition,
                    toPosition
                )

                val specificationList1 =
                    this.specificationTypes[0].specificationList.map { specification -> specification.name }
                // With one category the inner loop must still run once, so a single "" stands in
                // for `name2`, matching the `?: ""` used in the map keys below.
                val specificationList2 = if (this.specificationTypes.size > 1) {
                    this.specificationTypes[1].specificationList.map { specification -> specification.name }
                } else {
                    // 只有一种规格时，明细的 name2 为空
                    listOf("")
                }
                // Rows are indexed by their (name1, name2) pair, so the existing row objects,
                // including any prices or images they carry, are reused in the new order.
                val map = LinkedHashMap<Pair<String?, String?>, SeriesSpecificationDetailAdapter.Item>()
                for (item2 in this.specificationDetails) {
                    map[(item2.name1 to (item2.name2 ?: ""))] = item2
                }
                this.specificationDetails.clear()

                // Rows are added in category-0 by category-1 order. Example: [2寸, 1寸] × [红色] gives
                // (2寸, 红色) then (1寸, 红色). A row whose pair matches no current model pair is not
                // added back.
                for (name1 in specificationList1) {
                    for (name2 in specificationList2) {
                        val item = map[(name1 to name2)]
                        if (item != null) {
                            this.specificationDetails.add(item)
                        }
                    }
                }
            }
        )

        binding.recycler.adapter = this.adapter

        binding.tvAdd.setOnClickListener { onSpecificationTypeAdd() }
        // Moving on requires at least one category, and every category needs at least one model;
        // the first empty category is named in the toast.
        binding.tvNext.setOnClickListener {
            if (specificationTypes.isNotEmpty()) {
                // 判断每个规格分类是否有型号
                for (specificationType in this.specificationTypes) {
                    if (specificationType.specificationList.isNotEmpty()) {
                        continue
                    }
                    val text = "请添加${specificationType.name}的型号"
                    ToastHelper.show(text)
                    return@setOnClickListener
                }
            } else {
                ToastHelper.show("请添加至少一个规格分类")
                return@setOnClickListener
            }

            // The detail screen receives this activity's own lists, not copies, along with the
            // flags from the incoming parcel.
            startActivity(
                DataIntent.post(
                    this,
                    SeriesSpecificationDetailActivity::class.java,
                    object : SeriesSpecificationDetailActivity.Parcel(
                        parcel.isCreateMode,
                        parcel.seriesId,
                        specificationTypes,
                        specificationDetails,
                        parcel.isMarketing,
                        parcel.isHidePrice,
                        parcel.isHideDeposit,
                        true
                    ) {
                        // The detail screen's commit is passed straight on to the incoming parcel,
                        // so the caller only receives results through this path.
                        override fun onCommit(
                            specificationTypeList: List<SeriesSpecificationTypeAdapter.SpecificationType>,
                            specificationDetailList: List<SeriesSpecificationDetailAdapter.Item>,
                            isMarketing: Boolean,
                            isHidePrice: Boolean
                        ) {
                            this@SeriesSpecificationTypeActivity.parcel.onCommit(
                                specificationTypeList = specificationTypeList,
                                specificationDetailList = specificationDetailList,
                                isMarketing = isMarketing,
                                isHidePrice = isHidePrice
                            )
                        }
                    }
                )
            )

            // This screen closes as soon as the detail screen is started, so the forwarding
            // callback above must not depend on this activity's views.
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)

        // Adds the right-hand toolbar item, whose selection opens the help dialog in
        // `onOptionsItemSelected`.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, getString(R.string.icon_help_3))
    }

    override fun onDataReceived(data: Any?) {
        // A null payload closes the screen right away; a payload of any other type makes the cast
        // throw.
        this.parcel = data as Parcel? ?: run { finish(); return }

        if (this.parcel.specificationTypeList?.isNotEmpty() == true) {
            // New category and model objects are built here, and only names are copied, so edits
            // on this screen do not change the lists held by the caller.
            this.specificationTypes = this.parcel.specificationTypeList!!
                .map { specificationType ->
                    SeriesSpecificationTypeAdapter.SpecificationType(
                        name = specificationType.name,
                        specificationList = specificationType.specificationList
                            .map { specification ->
                                SeriesSpecificationAdapter.Specification().apply {
                                    this.name = specification.name
                                }
                            }.toCollection(ArrayList())
                    )
                }
                .toCollection(ArrayList())
        } else {
            // With no incoming categories, two sample categories with two models each are used,
            // and `generateDetails` then produces their four rows.
            this.specificationTypes = arrayListOf(
                SeriesSpecificationTypeAdapter.SpecificationType(
                    name = "尺寸",
                    specificationList = arrayListOf(
                        SeriesSpecificationAdapter.Specification().apply { this.name = "1寸" },
                        SeriesSpecificationAdapter.Specification().apply { this.name = "2寸" },
                    )
                ),
                SeriesSpecificationTypeAdapter.SpecificationType(
                    name = "颜色",
                    specificationList = arrayListOf(
                        SeriesSpecificationAdapter.Specification().apply { this.name = "红色" },
                        SeriesSpecificationAdapter.Specification().apply { this.name = "蓝色" },
                    )
                ),
            )
        }
        // The incoming rows are copied field by field into new items, so their price, deposit,
        // enable flag and image survive. In that case `isGenerateDetails` stays false.
        if (this.parcel.specificationDetailList?.isNotEmpty() == true) {
            this.specificationDetails = this.parcel.specificationDetailList!!
                .map { specificationDetail ->
                    SeriesSpecificationDetailAdapter.Item(
                        name1 = specificationDetail.name1,
                        name2 = specificationDetail.name2,
                        price = specificationDetail.price,
                        priceOriginal = specificationDetail.priceOriginal,
                        deposit = specificationDetail.deposit,
                        isEnable = specificationDetail.isEnable,
                        imageUrl = specificationDetail.imageUrl
                    )
                }
                .toCollection(ArrayList())
        } else {
            // Runs only when no rows came in, and builds rows from the names alone.
            generateDetails()
        }
    }

    override fun onOptionsItemSelected(option: Int) {
        super.onOptionsItemSelected(option)

        when (option) {
            SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1 -> {
                // 显示帮助弹窗
                SeriesSpecificationTypeTipsDialog().show(supportFragmentManager, "")

            }
        }
    }

    /**
     * Adds a category through an input dialog, refusing once two exist, because the detail rows
     * support only `name1` and `name2`.
     */
    private fun onSpecificationTypeAdd() {
        if (specificationTypes.size == 2) {
            ToastHelper.show("最多添加2类规格")
            return
        }

        val fragmentManager = supportFragmentManager
        val parcel = CommonInputDialog.Builder().apply {
            this.title = "编辑规格分类"
            this.hint = "请输入分类名称"
            this.tipsContent = Html.fromHtml("套系下规格分类，如：尺寸、背景色")
            this.limit = 5
            // Adding a type rebuilds specificationDetails, so rows of the previous type layout do
            // not remain.
            this.positiveListener = CommonInputDialog.OnTextInputListener { content: String ->
                val specificationType = SeriesSpecificationTypeAdapter.SpecificationType(
                    name = content,
                    specificationList = arrayListOf()
                )
                // The new category has no models yet, so with two categories `generateDetails`
                // builds no rows until models are added.
                specificationTypes.add(specificationType)
                generateDetails()

                refreshUI()

                return@OnTextInputListener true
            }
        }

        CommonInputDialog().apply {
            arguments = Bundle().apply { putInt("layout", R.layout.dialog_common_input_style3) }
            DataIntent.post(this, parcel)
        }.show(fragmentManager, "")
    }

    /**
     * Pass `isSubmit` as true only for the first binding. Later edits change the already submitted
     * `specificationTypes` list in place, so those calls rebind everything with
     * `notifyDataSetChanged`.
     */
    fun refreshUI(isSubmit: Boolean = false) {
        adapter.apply {
            if (isSubmit) {
                submitList(specificationTypes)
            } else {
                notifyDataSetChanged()
            }
        }

        // An empty category list hides the recycler, shows the empty view and greys the next
        // button.
        val isEmpty = specificationTypes.isEmpty()
        if (isEmpty) {
            binding.tvNext.setBackgroundColor(getColor(R.color.greyPale))
            binding.tvNext.setTextColor(getColor(R.color.white))

            binding.recycler.visibility = View.GONE

            binding.tvEmpty.visibility = View.VISIBLE
        } else {
            binding.tvNext.setBackgroundColor(getColor(R.color.pb_color_live_green))
            binding.tvNext.setTextColor(getColor(R.color.white))

            binding.recycler.visibility = View.VISIBLE

            binding.tvEmpty.visibility = View.GONE
        }

        // At two categories the add button is greyed, matching the cap enforced in
        // `onSpecificationTypeAdd`.
        if (this.specificationTypes.size == 2) {
            binding.tvAdd.setBackgroundColor(getColor(R.color.greyPale))
            binding.tvAdd.setTextColor(getColor(R.color.white))
        } else {
            binding.tvAdd.setBackgroundColor(getColor(R.color.white))
            binding.tvAdd.setTextColor(getColor(R.color.pb_color_live_green))
        }
    }

    /**
     * False while the rows still come from the incoming parcel, and true once `generateDetails`
     * has run. `SeriesSpecificationTypeItemMoreParcel` asks for confirmation before a move while
     * it is false.
     */
    var isGenerateDetails = false

    /**
     * Rebuilds every row from model names, dropping any price, deposit, enable or image data on
     * existing rows. The list object is cleared and reused once it exists, so earlier references
     * to it see the new rows.
     */
    fun generateDetails() {
        if (this::specificationDetails.isInitialized) {
            specificationDetails.clear()
        } else {
            specificationDetails = arrayListOf()
        }

        // Any category count other than 1 or 2 leaves the list empty.
        when (specificationTypes.size) {
            1 -> {
                for (specification in this.specificationTypes[0].specificationList) {
                    this.specificationDetails.add(
                        SeriesSpecificationDetailAdapter.Item(
                            name1 = specification.name!!
                        )
                    )
                }
            }
            // Builds the full cross product. Example: [1寸, 2寸] × [红色, 蓝色] gives (1寸, 红色), (1寸,
            // 蓝色), (2寸, 红色), (2寸, 蓝色).
            2 -> {
                val parentSpecificationType = this.specificationTypes[0]
                val childSpecificationType = this.specificationTypes[1]
                for (parentSpecification in parentSpecificationType.specificationList) {
                    for (childSpecification in childSpecificationType.specificationList) {
                        this.specificationDetails.add(
                            SeriesSpecificationDetailAdapter.Item(
                                name1 = parentSpecification.name!!,
                                name2 = childSpecification.name!!
                            )
                        )
                    }
                }
            }
        }
        isGenerateDetails = true
    }

    /**
     * 移动item
     */
    fun moveItem(position: Int) {

        val specificationType = specificationTypes[position]

        // A category above the first moves up one place; the first one moves to the end. With the
        // two-category cap, either case swaps the two categories.
        if (position > 0) {
            specificationTypes.removeAt(position)
            specificationTypes.add(position - 1, specificationType)
        } else {
            specificationTypes.removeAt(position)
            specificationTypes.add(specificationType)
        }

        // Swapping categories swaps which names fill `name1` and `name2`, so all rows are
        // regenerated instead of remapped.
        generateDetails()
        refreshUI()
    }

    /**
     * Input for this screen, delivered through `DataIntent`. Null or empty lists make the screen
     * use defaults, and `onCommit` receives the final categories and rows from the detail screen.
     */
    abstract class Parcel(
        val isCreateMode: Boolean,
        val seriesId: Int?,
        val specificationTypeList: List<SeriesSpecificationTypeAdapter.SpecificationType>?,
        val specificationDetailList: List<SeriesSpecificationDetailAdapter.Item>?,
        val isMarketing: Boolean,
        val isHidePrice: Boolean,
        val isHideDeposit: Boolean
    ) {
        abstract fun onCommit(
            specificationTypeList: List<SeriesSpecificationTypeAdapter.SpecificationType>,
            specificationDetailList: List<SeriesSpecificationDetailAdapter.Item>,
            isMarketing: Boolean,
            isHidePrice: Boolean
        )
    }
}
