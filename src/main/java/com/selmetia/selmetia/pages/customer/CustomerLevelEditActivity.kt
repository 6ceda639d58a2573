/*
 * Edits one membership level: its name, its description, a card style from ten fixed backgrounds,
 * a discount on/off switch and a set of discount groups. onDataReceived reads the level's fields
 * from intent extras, loads its discounts with getDiscounts and groups them in rateMap by discount
 * rate. inflateList turns rateMap into adapter rows. Adding or editing a group opens
 * CustomerDiscountSettingActivity, and its commit callback changes rateMap and re-renders the
 * list. The save button sends everything with saveMemberLevelSetting, writes the result back into
 * the caller through listener, and closes.
 */
package com.selmetia.selmetia.pages.customer

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.daimajia.swipe.SwipeLayout
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.workbench.customer.CustomerChannelsEditWatcher
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.ItemGroupBuyManageBinding
import com.selmetia.selmetia.databinding.ItemVipCardBinding
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.view.PBTextView

import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

import kotlinx.coroutines.launch

import org.dranetix.openid.a
import org.dranetix.com.meizu.flyme.openidsdk.b

// 查找子 View，缺失时抛出异常
private fun <T : View> View.requireChildView(id: Int): T {
    // Looks up the view by id below the receiver and casts it unchecked to T. A null result throws
    // NullPointerException with the resource name, so a layout without a required id fails while
    // the screen is built. Because the cast is unchecked, a wrong T only fails as a
    // ClassCastException where the caller uses the value.
    @Suppress("UNCHECKED_CAST")
    return MathUtils.findChildViewById(this, id) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}

class CustomerLevelEditActivity : SelmeTiaActivity(), DataIntent.Listener {
    /**
     * Set only in getLayoutContent and read by every other method, so using it before the layout
     * is built throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemGroupBuyManageBinding

    // 会员配置保存后的回调
    var listener: CustomerLevelSettingListener? = null
    // vip id
    var levelId = -1
    // vip卡片样式
    var vipColorId = 1

    // 折扣数据,  key - 折扣，value - 折扣数据
    val rateMap = LinkedHashMap<Double, MutableList<Customer.DiscountInfo>>()

    // 折扣适配器
    val discountAdapter = DiscountAdapter()

    // vip卡片样式适配器
    val vipCardAdapter = VipCardAdapter().apply {
        // Matches the default vipColorId of 1, so the first card is marked before any data
        // arrives.
        selectedId = 1
    }

    // 样式背景
    val vipBackgrounds = intArrayOf(
        R.drawable.bg_vip_card_style_1,
        R.drawable.bg_vip_card_style_2,
        R.drawable.bg_vip_card_style_3,
        R.drawable.bg_vip_card_style_4,
        R.drawable.bg_vip_card_style_5,
        R.drawable.bg_vip_card_style_6,
        R.drawable.bg_vip_card_style_7,
        R.drawable.bg_vip_card_style_8,
        R.drawable.bg_vip_card_style_9,
        R.drawable.bg_vip_card_style_10,
    )

    /**
     * Builds the layout by hand and stores its views in an ItemGroupBuyManageBinding whose fields
     * hold them as follows: ivCover the root, ivOption the card preview, ivStatusOffline the
     * description field, tvCollect the name field, tvPrice the discount section, tvGroupNum the
     * discount list, tvName the card-style list, vOfflineMask the discount switch, tvGroupAuto the
     * add button, tvCount the card name text, tvDate the save button and tvOriginalPrice the size
     * text. All other methods reach these views by casting those fields.
     */
    @SuppressLint("InflateParams")
    override fun getLayoutContent(): View {
            // Inflated with no parent, so the root's layout_ attributes are not applied at this
            // point.
            val view = layoutInflater.inflate(R.layout.activity_customer_level_edit, null, false)
            val clVipCard = view.requireChildView<ConstraintLayout>(R.id.cl_vip_card)
            val etDescription = view.requireChildView<EditText>(R.id.et_description)
            val etName = view.requireChildView<EditText>(R.id.et_name)
            val llDiscountInfo = view.requireChildView<LinearLayout>(R.id.ll_discount_info)
            val rvDiscount = view.requireChildView<RecyclerView>(R.id.rv_discount)
            val rvVipCard = view.requireChildView<RecyclerView>(R.id.rv_vip_card)
            val swVipDiscount = view.requireChildView<Switch>(R.id.sw_vip_discount)
            val tvAddDiscount = view.requireChildView<PBTextView>(R.id.tv_add_discount)
            val tvNameCard = view.requireChildView<TextView>(R.id.tv_name_card)
            val tvSave = view.requireChildView<TextView>(R.id.tv_save)
            val tvSize = view.requireChildView<TextView>(R.id.tv_size)
            // The root must be a LinearLayout or this cast throws; initViewBeforeDataIntent casts
            // it again.
            val root = view as LinearLayout
            val binding = ItemGroupBuyManageBinding(0)
            binding.ivCover = root
            binding.ivOption = clVipCard
            binding.ivStatusOffline = etDescription
            binding.tvCollect = etName
            binding.tvPrice = llDiscountInfo
            binding.tvGroupNum = rvDiscount
            binding.tvName = rvVipCard
            binding.vOfflineMask = swVipDiscount
            binding.tvGroupAuto = tvAddDiscount
            binding.tvCount = tvNameCard
            binding.tvDate = tvSave
            binding.tvOriginalPrice = tvSize
            this.binding = binding
            return root
        }
    override fun getLayoutRes(): Int = -1

    /**
     * Rebuilds all rows from rateMap on every call, one row per rate, sorted by rate in descending
     * order: keys 0.8, 0.95, 0.9 appear as 0.95, 0.9, 0.8.
     */
    fun inflateList() {
        val list = rateMap.map {
            // 折扣数据
            DiscountItem(it.key, it.value)
        }
            .sortedWith { left, right ->
                right.key.compareTo(left.key)
            }
        discountAdapter.submitList(list)
    }

    /**
     * Wires the lists, switch, buttons and back handling, then fills the card-style list with its
     * ten entries.
     */
    override fun initViewBeforeDataIntent() {
        Toaster.fitNavBottom(binding.ivCover as LinearLayout)
        // 处理返回
        onBackPressedDispatcher.addCallback(this) {
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, object : CommonDialog.Parcel("返回将丢失当前编辑，是否确认") {
                override fun onPositive() {
                    finish()
                }
            })
            fragment.show(supportFragmentManager, "")
        }
        // 折扣列表
        (binding.tvGroupNum as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.tvGroupNum as RecyclerView).adapter = discountAdapter
        // vip卡样式列表
        (binding.tvName as RecyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (binding.tvName as RecyclerView).adapter = vipCardAdapter
        // MARK: 会员名称
        (binding.tvCollect as EditText).addTextChangedListener(CustomerChannelsEditWatcher(this, 2))
        // MARK: 开启会员折扣
        (binding.vOfflineMask as Switch).setOnCheckedChangeListener { _, isChecked ->
            (binding.tvPrice as LinearLayout).isVisible = isChecked
            (binding.tvGroupAuto as PBTextView).isVisible = isChecked
            // 开启折扣且还没有折扣数据时弹窗, 引导用户添加
            if (isChecked && rateMap.isEmpty()) {
                // Accepting the prompt starts the same flow as the add button. Turning the switch
                // off only hides the section: rateMap is kept and its groups are still sent on
                // save.
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, object : CommonDialog.Parcel("开始添加会员折扣", "下一步", "取消") {
                    override fun onPositive() {
                        onAddClicked()
                    }
                })
                fragment.show(supportFragmentManager, "")
            }
        }
        // MARK: 添加折扣
        (binding.tvGroupAuto as PBTextView).setOnClickListener {
            onAddClicked()
        }
        // MARK: 完成
        (binding.tvDate as TextView).setOnClickListener {
            // TextUtils.isEmpty treats only null or zero length as empty, so a name or description
            // made of spaces passes both checks below.
            val name = (binding.tvCollect as EditText).text?.toString() ?: ""
            val desc = (binding.ivStatusOffline as EditText).text?.toString() ?: ""
            if (TextUtils.isEmpty(name)) {
                a.show("请输入会员名称")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(desc)) {
                a.show("请输入会员权益")
                return@setOnClickListener
            }
            // Launched in lifecycleScope, so the request is cancelled if the activity is destroyed
            // before it returns.
            lifecycleScope.launch {
                val progress = CommonProgressDialog()
                progress.defFragmentManager = supportFragmentManager
                progress.defCancelable = false
                val apiCustomerService = progress.createService<ApiCustomerService>()
                // Every group in rateMap is flattened to (rate, series id) pairs whatever the
                // switch state, and the switch only supplies the 1/0 flag. For example, groups 0.9
                // with series 5 and 7 and 0.8 with series 9 send three pairs.
                val response = apiCustomerService.saveMemberLevelSetting(
                    ApiCustomerService.SaveMemberLevelSettingParam(
                        levelId,
                        vipColorId,
                        name,
                        desc,
                        if ((binding.vOfflineMask as Switch).isChecked) 1 else 0,
                        rateMap.values.flatMap {
                            list ->
                            list.map {
                                ApiCustomerService.DiscountSeriesParam(
                                    it.discount_rate,
                                    it.series_id
                                )
                            }
                        }
                    )
                )
                // On any non-Ok response only the dialog is closed, and the screen stays open with
                // the edits intact.
                if (response !is ApiResponse.Ok<*>) {
                    progress.dismiss()
                    return@launch
                }
                progress.dismiss()
                a.show("修改成功")
                // Writes the saved fields into the caller's configMap under the level's dic id and
                // refreshes its list, so the settings screen shows the change. The cast requires
                // the listener to be built for a Level item; any other item throws
                // ClassCastException.
                listener?.let {
                    val isDiscountOpen = if ((binding.vOfflineMask as Switch).isChecked) 1 else 0
                    val level = it.item as CustomerLevelSettingActivity.LevelItem.Level
                    it.activity.configMap[level.dic.id] = Customer.LevelInfo(
                        level.dic.id,
                        name,
                        desc,
                        isDiscountOpen,
                        vipColorId
                    )
                    it.activity.refreshList()
                }
                finish()
            }
        }
        // vip卡样式列表
        val cards = vipBackgrounds.mapIndexed { index, i ->
            VipCard(index, i)
        }
        vipCardAdapter.submitList(cards)
        // Tapping card index 3 sets vipColorId to 4, repaints the preview with vipBackgrounds[3]
        // and marks card 4. notifyDataSetChanged rebinds every card so that the previous mark is
        // cleared.
        vipCardAdapter.onSelected = {
            vipColorId = it + 1
            setCardStyle()
            vipCardAdapter.selectedId = vipColorId
            vipCardAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Collects the series ids of all groups, including duplicates, and hands them to
     * CustomerDiscountSettingActivity as the already-added list. The commit callback is how a new
     * group enters rateMap from the add button and the switch prompt.
     */
    fun onAddClicked() {
        val added = ArrayList<Int>()
        rateMap.forEach {
            it.value.forEach { info ->
                added.add(info.series_id)
            }
        }
        startActivity(
            DataIntent.post(
                this,
                CustomerDiscountSettingActivity::class.java,
                object : CustomerDiscountSettingActivity.Parcel(added) {
                    // 添加折扣信息
                    override fun onCommit(info: CustomerDiscountSettingActivity.DiscountSeriesInfo) {
                        // Groups are keyed by the first entry's rate. A commit whose rate already
                        // has a group is merged into that group's list. An empty
                        // commit adds nothing.
                        val first = info.info.firstOrNull() ?: return
                        // Grouping compares the Double keys exactly, so rates that differ only by
                        // rounding form separate groups.
                        rateMap.getOrPut(first.discount_rate) { mutableListOf() }.addAll(info.info)
                        inflateList()
                    }

                }
            )
        )
    }

    // Listener
    override fun onDataReceived(data: Any?) {
        // 获取会员配置回调
        listener = data as CustomerLevelSettingListener?
        // 读取会员配置
        vipColorId = intent.getIntExtra("face_color_id", 1)
        levelId = intent.getIntExtra("level_id", -1)
        // The discounts are loaded before the form is filled. On a non-Ok response the activity
        // finishes, so the form is never shown without its discount list.
        lifecycleScope.launch {
            val progress = CommonProgressDialog()
            progress.defFragmentManager = supportFragmentManager
            progress.defCancelable = false
            val apiCustomerService = progress.createService<ApiCustomerService>()
            val response = apiCustomerService.getDiscounts(levelId)
            if (response !is ApiResponse.Ok) {
                progress.dismiss()
                finish()
                return@launch
            }
            val work = response.data
            rateMap.clear()
            work.forEach {
                // Null server fields become 0 or 0.0, so discounts with no rate collect under key
                // 0.0 and series with no id get series_id 0.
                val info = Customer.DiscountInfo().apply {
                    this.series_id = it.seriesId ?: 0
                    this.series_name = it.seriesName
                    this.series_cover_url = it.seriesCoverUrl
                    this.series_price = it.seriesPrice ?: 0.0
                    this.series_modify_num = it.seriesModifyNum ?: 0
                    this.series_give_type = it.seriesGiveType ?: 0
                    this.series_is_offline = it.seriesIsOffline ?: 0
                    this.discount_rate = it.discountRate ?: 0.0
                }
                // LinkedHashMap keeps the order in which rates first appear, but inflateList sorts
                // the rows again.
                rateMap.getOrPut(info.discount_rate) { mutableListOf() }.add(info)
            }
            // rateMap is filled before the switch is set below. Setting the switch to on runs its
            // change listener, which shows the add prompt only when rateMap is empty, so a level
            // stored as open with no discounts still gets the prompt when it loads.
            inflateList()
            (binding.tvCollect as EditText).setText(intent.getStringExtra("name"))
            (binding.ivStatusOffline as EditText).setText(intent.getStringExtra("desc"))
            (binding.vOfflineMask as Switch).isChecked = intent.getIntExtra("is_discount_open", 0) == 1
            // setCardStyle copies the name field into the card, so it has to run after the name is
            // set above.
            setCardStyle()
            // Marks the card whose 1-based id equals vipColorId; the scroll below clamps an id of
            // 0 or less to the first card.
            vipCardAdapter.selectedId = vipColorId
            vipCardAdapter.notifyDataSetChanged()
            (binding.tvName as RecyclerView).smoothScrollToPosition((vipColorId - 1).coerceAtLeast(0))
            progress.dismiss()
        }
    }

    // 设置会员卡样式
    fun setCardStyle() {
        (binding.tvCount as TextView).text = (binding.tvCollect as EditText).text?.toString() ?: ""
        // vipColorId 3 gives index 2 and bg_vip_card_style_3. An id outside 1..10 keeps the
        // current background, while the name text is still updated.
        val index = vipColorId - 1
        if (index in vipBackgrounds.indices) {
            (binding.ivOption as ConstraintLayout).setBackgroundResource(vipBackgrounds[index])
        }
    }

    // MARK: 折扣列表适配器数据
    data class DiscountItem(val key: Double, val discountInfos: List<Customer.DiscountInfo>)

    // MARK: 样式列表适配器数据
    data class VipCard(val index: Int, @DrawableRes val backgroundRes: Int)

    // MARK: 样式列表 ViewHolder
    class VipCardVH(group: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(group.context).inflate(R.layout.item_vip_card, group, false) as ConstraintLayout
    ) {
        /**
         * Only the selection mark is looked up here; the card background is set on itemView
         * itself.
         */
        val itemBinding = ItemVipCardBinding().apply {
            ivVipCardSelected = itemView.requireChildView<ImageView>(R.id.iv_vip_card_selected)
        }
    }

    // MARK: 样式列表适配器
    class VipCardAdapter : BaseQuickAdapter<VipCard, VipCardVH>() {
        // 选中的样式 id（从 1 开始）
        var selectedId = 0
        // 点击样式时回调，参数为样式下标（从 0 开始）
        var onSelected: ((Int) -> Unit)? = null

        /**
         * A card shows its mark when its 0-based index plus one equals the 1-based selectedId:
         * with selectedId 4, only index 3 is marked. The click listener is set again on each bind,
         * so it reports the index of the item bound at that moment.
         */
        override fun onBindViewHolder(holder: VipCardVH, position: Int, item: VipCard?) {
            item ?: return
            holder.itemView.setBackgroundResource(item.backgroundRes)
            holder.itemBinding.ivVipCardSelected.isVisible = item.index + 1 == selectedId
            holder.itemView.setOnClickListener { onSelected?.invoke(item.index) }
        }

        override fun onCreateViewHolder(context: Context, group: ViewGroup, i: Int): VipCardVH {
            return VipCardVH(group)
        }
    }

    // MARK: 折扣列表适配器
    inner class DiscountAdapter : BaseQuickAdapter<DiscountItem, DiscountAdapter.VH>() {
        inner class VH(group: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(group.context).inflate(R.layout.item_discount, group, false) as SwipeLayout
        ) {
            val itemBinding: b

            /**
             * All seven views must exist in item_discount or construction throws; ll_left is
             * required but not kept.
             */
            init {
                val btnRemove = itemView.requireChildView<Button>(R.id.btn_remove)
                val clContent = itemView.requireChildView<ConstraintLayout>(R.id.cl_content)
                itemView.requireChildView<LinearLayout>(R.id.ll_left)
                val tvDiscountInfo = itemView.requireChildView<TextView>(R.id.tv_discount_info)
                val tvDiscountRate = itemView.requireChildView<TextView>(R.id.tv_discount_rate)
                val tvSeriesCount = itemView.requireChildView<TextView>(R.id.tv_series_count)
                val tvSeriesInfo = itemView.requireChildView<TextView>(R.id.tv_series_info)
                itemBinding = b(
                    itemView as SwipeLayout,
                    btnRemove,
                    clContent,
                    tvDiscountInfo,
                    tvDiscountRate,
                    tvSeriesCount,
                    tvSeriesInfo
                )
            }
        }

        /**
         * An empty group is skipped entirely, so that row gets no texts and no listeners from this
         * bind.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: DiscountItem?) {
            item?.run discountItem@{
                if (discountInfos.isNotEmpty()) {
                    // The first entry's rate stands for the whole group and is shown in tenths:
                    // 0.85 formats as 8.5.
                    val discount = discountInfos[0].discount_rate
                    holder.itemBinding.run {
                        (d as TextView).text = String.format("%.1f折", discount * 10.0)
                        (g as TextView).text = "${discountInfos.size}个套系"
                        (c as TextView).text = String.format("立享%.1f折优惠", discount * 10.0)
                        // The first series' name is cut to five characters plus "..." only when it
                        // is longer than six, so a seven-character name is shortened and a
                        // six-character name is kept whole.
                        var maxSeriesName = discountInfos[0].series_name ?: ""
                        if (maxSeriesName.length > 6) {
                            maxSeriesName = maxSeriesName.take(5) + "..."
                        }
                        (h as TextView).text = if (discountInfos.any { it.series_is_offline == 0 }) {
                            // The count text is used when at least one series has
                            // series_is_offline 0; the expired notice appears only when every
                            // series has a nonzero value.
                            String.format("适用于：%s等%d个套系", maxSeriesName, discountInfos.size)
                        } else {
                            Html.fromHtml("适用于：<font color='#F47175'>套系已失效</font>")
                        }
                        (b as ConstraintLayout).setOnClickListener {
                            // Converts the group's entries to SeriesForOrder so the settings
                            // screen receives the group's current series.
                            val info = discountInfos.map {
                                Series.SeriesForOrder().apply {
                                    id = it.series_id
                                    name = it.series_name
                                    cover_url = it.series_cover_url
                                    price = it.series_price
                                    modify_num = it.series_modify_num
                                    give_type = it.series_give_type
                                    is_offline = it.series_is_offline
                                }
                            }
                            // Collects the series ids of every other group; the ids of this
                            // group's own series are left out.
                            val added = ArrayList<Int>()
                            this@discountItem.key.let { k ->
                                rateMap.forEach { (rate, list) ->
                                    if (rate != k) {
                                        list.forEach { info ->
                                            added.add(info.series_id)
                                        }
                                    }
                                }
                            }
                            // Rows reach this point only with a non-empty group, so the rate is
                            // the first entry's rate, which equals the key for groups built by
                            // this screen.
                            val rate = discountInfos.firstOrNull()?.discount_rate ?: this@discountItem.key
                            startActivity(
                                DataIntent.post(
                                    this@CustomerLevelEditActivity,
                                    CustomerDiscountSettingActivity::class.java,
                                    object : CustomerDiscountSettingActivity.Parcel(
                                        added,
                                        this@discountItem.key,
                                        rate,
                                        info as ArrayList<Series.SeriesForOrder>
                                    ) {
                                        override fun onCommit(info: CustomerDiscountSettingActivity.DiscountSeriesInfo) {
                                            // The old key is dropped before inserting, so a
                                            // changed rate moves the group. A new rate equal to
                                            // another group's key is merged into that group. An empty
                                            // commit leaves an empty list under the old key.
                                            rateMap.remove(this@discountItem.key)
                                            val info1 = info.info
                                            // For example, with old key 0.9 and a commit at 0.8
                                            // while a 0.8 group exists, the 0.9 group disappears
                                            // and the new entries are appended to the 0.8 group.
                                            rateMap.getOrPut(info1.firstOrNull()?.discount_rate ?: this@discountItem.key) { mutableListOf() }.addAll(info1)
                                            inflateList()
                                        }
                                    }
                                )
                            )
                        }
                        (a as Button).setOnClickListener {
                            // Deletion is wired to onNegative, which matches the position of the
                            // third label; onPositive is not overridden here.
                            val fragment: BaseDialogFragment = CommonDialog()
                            DataIntent.post(
                                fragment,
                                object : CommonDialog.Parcel("删除该折扣将不可恢复，是否删除？", "我再想想", "确认删除") {
                                    override fun onNegative() {
                                        // Removes the whole group under its first entry's rate and
                                        // re-renders the list without it.
                                        rateMap.remove(discountInfos.firstOrNull()?.discount_rate)
                                        inflateList()
                                    }
                                }
                            )
                            fragment.show(supportFragmentManager, "")
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(context: Context, group: ViewGroup, i: Int): VH {
            return VH(group)
        }
    }
}
