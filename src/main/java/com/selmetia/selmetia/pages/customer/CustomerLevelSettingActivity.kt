/*
 * Shows membership levels as a three-column grid and lets the user toggle an edit mode from the
 * toolbar. initBaseData fetches the level settings into configMap, then the level dictionary. Once
 * both requests succeed, refreshList builds the rows from the dictionary and hands configMap and
 * the edit flag to LevelAdapter. The adapter then draws each icon and label and forwards clicks to
 * onItemClick. The binding is created in getLayoutContent and must exist before
 * initViewBeforeDataIntent attaches the adapter. A selection receiver may arrive through
 * onDataReceived.
 */
package com.selmetia.selmetia.pages.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.FragmentCustomerOrderBinding
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.qiniu.android.common.`AutoZone$3`
import component.network.data.ApiResponse
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.ui.widget.toolbar.`ToolbarView$Item`
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch

class CustomerLevelSettingActivity : SelmeTiaActivity(), DataIntent.Listener {
    /**
     * Returns -1 rather than a layout resource; the content view is built by hand in
     * getLayoutContent.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    override fun getLayoutContent(): View? {
        // The root is inflated without a parent and cast to LinearLayout below, so the layout root
        // must be a LinearLayout or a ClassCastException is thrown.
        val view = layoutInflater.inflate(R.layout.activity_layout_vip_level, null, false)
        val rvLevel = R.id.rv_level
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, rvLevel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(rvLevel))
        // This assignment must run before initViewBeforeDataIntent reads binding.rvOrderList, or
        // the lateinit access throws.
        binding = FragmentCustomerOrderBinding(view as LinearLayout, recyclerView)
        return view
    }

    private lateinit var binding: FragmentCustomerOrderBinding
    /**
     * Kept so its text can flip between 编辑 and 保存. It stays null until onCreateOptionsMenu runs,
     * hence the ?. when it is updated.
     */
    private var editMenuItem: `ToolbarView$Item`? = null
    var isEditMode = false
    var listener: OnLevelSelectedListener? = null
    /**
     * Seeds the adapter's lateinit configMap with an empty map, so any bind before the data
     * arrives reads an empty map instead of throwing.
     */
    private val levelAdapter = LevelAdapter(null).apply {
        configMap = emptyMap()
    }
    /**
     * Maps levelId to LevelInfo and keeps response order. refreshList hands this same instance to
     * the adapter, so later edits to it are seen on the next bind.
     */
    val configMap: MutableMap<Int, Customer.LevelInfo> = linkedMapOf()
    private var dictionary: List<CustomerDto.LevelDic> = listOf()
    override fun initBaseData() {
        lifecycleScope.launch {
            val fragmentManager = supportFragmentManager
            val loading = CommonProgressDialog()
            loading.defFragmentManager = fragmentManager
            loading.defCancelable = false
            val apiService = loading.createService<ApiCustomerService>(contextCall = false)
            val customerLevelResponse = apiService.getMemberLevelSettings()
            // On failure the dialog is dismissed and configMap and the list stay as they were.
            if (customerLevelResponse !is ApiResponse.Ok) {
                loading.dismiss()
                return@launch
            }
            // Cleared before refilling so ids dropped by the server disappear. If levelId repeats,
            // the later entry overwrites the earlier one.
            configMap.clear()
            customerLevelResponse.data.forEach {
                // Null fields get defaults: isDiscountOpen null becomes 0, and faceColorId null
                // becomes 1.
                configMap[it.levelId] = Customer.LevelInfo(
                    it.levelId, it.name, it.description,
                    it.isDiscountOpen ?: 0, it.faceColorId ?: 1
                )
            }
            // Requested only after the settings succeed, so the two calls run one after the other.
            val dictionaryResponse = RequestTool.create(ApiCustomerService::class.java)
                .getMemberLevelDictionary()
            if (dictionaryResponse !is ApiResponse.Ok) {
                loading.dismiss()
                return@launch
            }
            dictionary = dictionaryResponse.data
            // The grid is filled only when both responses are Ok.
            refreshList()
            loading.dismiss()
        }
    }

    override fun initViewBeforeDataIntent() {
        // Outside edit mode a click picks the level for the caller; in edit mode it opens the level's editor
        levelAdapter.onItemClick = { item -> CustomerLevelEditActivityLambda3(this, 1).invoke(item) }
        // With three columns, four dictionary entries plus the None row give five cells over two
        // rows.
        binding.rvOrderList.layoutManager = GridLayoutManager(this@CustomerLevelSettingActivity, 3)
        binding.rvOrderList.adapter = levelAdapter
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        editMenuItem = menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "编辑")
    }

    override fun onDataReceived(data: Any?) {
        // A null value clears the receiver; data of any other type throws ClassCastException.
        listener = data as OnLevelSelectedListener?
    }

    override fun onOptionsItemSelected(matchId: Int) {
        super.onOptionsItemSelected(matchId)
        when (matchId) {
            SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1 -> {
                isEditMode = !isEditMode
                editMenuItem?.text = if (isEditMode) "保存" else "编辑"
                levelAdapter.isEditMode = isEditMode
                // The list is rebuilt, not just rebound, because the None row is added or removed
                // with the mode.
                refreshList()
            }
        }
    }

    fun refreshList() {
        // One Level row per dictionary entry, in dictionary order; its label is looked up by
        // dic.id at bind time.
        val list = dictionary.map {
            LevelItem.Level(it)
        }.toMutableList<LevelItem>()
        // The None row appears only outside edit mode. Three dictionary entries give four rows
        // normally and three while editing.
        if (!isEditMode) list.add(LevelItem.None)
        levelAdapter.configMap = configMap
        levelAdapter.isEditMode = isEditMode
        levelAdapter.submitList(list)
    }

    sealed class LevelItem {
        data class Level(val dic: CustomerDto.LevelDic) : LevelItem()
        data object None : LevelItem()
    }

    // Callers pass no differ config; the rows are replaced through submitList.
    class LevelAdapter(config: AsyncDifferConfig<LevelItem>?) : BaseQuickAdapter<LevelItem, LevelAdapter.VH>() {
        var onItemClick: ((LevelItem) -> Unit)? = null
        lateinit var configMap: Map<Int, Customer.LevelInfo>
        var isEditMode: Boolean = false
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: LevelItem?) {
            // Null items are left unbound.
            if (item == null) return
            holder.itemBinding.run {
                // These casts require the binding's fields to hold these view types; any other
                // type throws ClassCastException.
                val flMask = `val$cacheKey` as FrameLayout
                val tvLevelName = `this$0` as TextView
                val ivLevelIcon = `val$finalZonesInfo` as ImageView

                when (item) {
                    is LevelItem.None -> {
                        ivLevelIcon.setImageResource(R.drawable.icon_none_grey)
                        tvLevelName.text = "非会员"
                        flMask.visibility = View.GONE
                    }

                    is LevelItem.Level -> {
                        val manager: RequestManager = Glide.with(ivLevelIcon)
                        ImageRequest(manager.load(item.dic.iconUrl))
                            .into(ivLevelIcon)
                        // The mask shows only on real levels in edit mode; the None row always
                        // hides it.
                        flMask.visibility = if (isEditMode) View.VISIBLE else View.GONE
                        // A dictionary id with no entry in configMap shows an empty label. For
                        // example, dic.id 2 with configMap holding only 1 and 3 gives "".
                        tvLevelName.text = configMap[item.dic.id]?.name ?: ""
                    }
                }

                (`val$completeHandler` as FrameLayout).setOnClickListener { onItemClick?.invoke(item) }
            }
        }

        /**
         * The view is inflated against the parent for its layout params but not attached, as
         * RecyclerView attaches it itself.
         */
        class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_layout_vip_level, parent, false)
        ) {
            val itemBinding: `AutoZone$3`

            // Binds the item views, failing on the first one missing from the layout
            init {
                val view = itemView
                fun missing(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                val flEditMask = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_edit_mask)
                    ?: missing(R.id.fl_edit_mask)
                val flRootView = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_root_view)
                    ?: missing(R.id.fl_root_view)
                val ivLevelIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_level_icon)
                    ?: missing(R.id.iv_level_icon)
                val tvLevelName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_level_name)
                    ?: missing(R.id.tv_level_name)
                itemBinding = `AutoZone$3`(
                    view as ConstraintLayout, flEditMask, flRootView, ivLevelIcon, tvLevelName, 8.toByte()
                )
            }
        }
    }

    /**
     * A single-method interface, so a lambda can serve as the receiver stored by onDataReceived.
     */
    fun interface OnLevelSelectedListener {
        fun onSelected(level: Customer.LevelInfo)
    }
}
