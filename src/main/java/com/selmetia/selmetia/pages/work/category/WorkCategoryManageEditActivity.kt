package com.selmetia.selmetia.pages.work.category

import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.math.MathUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.app.workbench.customer.CustomerChannelsEditWatcher
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.ItemGroupBuyManageBinding
import com.selmetia.selmetia.pages.work.edit.dialog.WorkLayoutSettingDialogListener
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.permission.PermissionToolRequestPermissionsLambda1
import com.selmetia.selmetia.view.PBEditText
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.a

/**
 * Edit screen for one work category. It also creates a category when the received CategoryInfo has
 * id 0. initBaseData and the save action read categoryInfo with !!, so onDataReceived must have
 * stored a non-null info first.
 */
class WorkCategoryManageEditActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Binding field names do not match their views. ivCover is the show switch, tvCount the name
     * editor and tvGroupAuto the sub-name text. tvDate is the cover image, tvGroupNum the delete
     * text, tvPrice the move row and vOfflineMask its divider.
     */
    lateinit var binding: ItemGroupBuyManageBinding // 视图绑定对象
    var categoryInfo: Categories.CategoryInfo? = null // 分类信息
    var isSubNameApplyForAllChecked = false // 子名称应用于全部是否选中
    var isCreatedMode = false // 是否为创建模式

    override fun getActivityTitle(): String = "编辑分类" // 返回活动的标题

    override fun getLayoutRes(): Int = -1 // 不使用布局资源，视图由 getLayoutContent 提供

    /**
     * id is reassigned before each lookup, so when a view is missing the failure message names
     * that view's resource. On success the root is cast to LinearLayoutCompat, so the layout root
     * must be one or the cast throws.
     */
    override fun getLayoutContent(): View? { // 查找布局中的视图并初始化视图绑定对象，缺少视图时报告其ID
        val view = layoutInflater.inflate(R.layout.activity_work_category_manage_edit, null, false)
        var id = R.id.category_collection_switch
        val categoryCollectionSwitch: SwitchCompat? = MathUtils.findChildViewById(view, id)
        if (categoryCollectionSwitch != null) {
            id = R.id.category_collection_tips
            val categoryCollectionTips: LinearLayoutCompat? = MathUtils.findChildViewById(view, id)
            if (categoryCollectionTips != null) {
                id = R.id.category_move_count
                val categoryMoveCount: AppCompatTextView? = MathUtils.findChildViewById(view, id)
                if (categoryMoveCount != null) {
                    id = R.id.category_move_divider
                    val categoryMoveDivider: View? = MathUtils.findChildViewById(view, id)
                    if (categoryMoveDivider != null) {
                        id = R.id.category_sub_name_tips
                        val categorySubNameTips: LinearLayoutCompat? = MathUtils.findChildViewById(view, id)
                        if (categorySubNameTips != null) {
                            id = R.id.et_category_name
                            val etCategoryName: PBEditText? = MathUtils.findChildViewById(view, id)
                            if (etCategoryName != null) {
                                id = R.id.et_category_sub_name
                                val etCategorySubName: PBTextView? = MathUtils.findChildViewById(view, id)
                                if (etCategorySubName != null) {
                                    id = R.id.iv_category_cover
                                    val ivCategoryCover: PBImageView? = MathUtils.findChildViewById(view, id)
                                    if (ivCategoryCover != null) {
                                        id = R.id.ll_category_cover
                                        val llCategoryCover: LinearLayoutCompat? = MathUtils.findChildViewById(view, id)
                                        if (llCategoryCover != null) {
                                            id = R.id.ll_category_move
                                            val llCategoryMove: LinearLayoutCompat? = MathUtils.findChildViewById(view, id)
                                            if (llCategoryMove != null) {
                                                id = R.id.ll_category_show_collection
                                                // These two rows are only checked for presence; the
                                                // binding keeps no reference to them.
                                                if (MathUtils.findChildViewById<LinearLayoutCompat>(view, id) != null) {
                                                    id = R.id.ll_sub_name
                                                    if (MathUtils.findChildViewById<LinearLayoutCompat>(view, id) != null) {
                                                        id = R.id.tv_category_delete
                                                        val tvCategoryDelete: PBTextView? = MathUtils.findChildViewById(view, id)
                                                        if (tvCategoryDelete != null) {
                                                            id = R.id.tv_tips
                                                            val tvTips: AppCompatTextView? = MathUtils.findChildViewById(view, id)
                                                            if (tvTips != null) {
                                                                val root = view as LinearLayoutCompat
                                                                val binding = ItemGroupBuyManageBinding(0)
                                                                binding.ivCover = categoryCollectionSwitch
                                                                binding.ivOption = categoryCollectionTips
                                                                binding.ivStatusOffline = categoryMoveCount
                                                                binding.vOfflineMask = categoryMoveDivider
                                                                binding.tvCollect = categorySubNameTips
                                                                binding.tvCount = etCategoryName
                                                                binding.tvGroupAuto = etCategorySubName
                                                                binding.tvDate = ivCategoryCover
                                                                binding.tvOriginalPrice = llCategoryCover
                                                                binding.tvPrice = llCategoryMove
                                                                binding.tvGroupNum = tvCategoryDelete
                                                                binding.tvName = tvTips
                                                                this.binding = binding
                                                                return root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id holding the missing view's ID.
        // Returning null leaves the lateinit binding unset, so any later access to it throws.
        PermissionToolRequestPermissionsLambda1.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun initBaseData() { // 初始化基础数据
        // Delete is hidden in create mode because the category still has id 0.
        if (isCreatedMode) {
            (binding.tvGroupNum as PBTextView).visibility = View.GONE // 如果是创建模式，隐藏删除按钮
        } else {
            (binding.tvGroupNum as PBTextView).visibility = View.VISIBLE // 否则，显示删除按钮
        }

        // Name, sub-name and the ID line are filled in only when editing; in create mode the views
        // keep the layout's defaults.
        if (!isCreatedMode) {
            (binding.tvCount as PBEditText).setText(categoryInfo!!.name) // 设置分类名称
            (binding.tvGroupAuto as PBTextView).text = categoryInfo!!.sub_name // 设置子名称
            (binding.ivCover as SwitchCompat).isChecked = Session.sSession.userInfo.is_show_work_category == 1 // 设置分类展示开关状态
            val name = (binding.tvName as AppCompatTextView).text.toString() // 获取提示文本
            val sb = StringBuilder(name)
            // The ID line goes before the existing tips, e.g. id 42 gives "· 分类ID：42\n" followed
            // by the original text.
            sb.insert(0, "· 分类ID：" + categoryInfo!!.id + "\n") // 在提示文本前插入分类ID
            (binding.tvName as AppCompatTextView).text = sb.toString() // 更新提示文本
        }

        // Runs in both modes, so categoryInfo must be set even when creating. The move entry
        // appears only for a positive count; 5 works shows "(5)".
        if (categoryInfo!!.work_count > 0) { // 如果分类中有作品
            (binding.tvPrice as LinearLayoutCompat).visibility = View.VISIBLE // 显示移动作品入口
            (binding.vOfflineMask as View).visibility = View.VISIBLE // 显示移动入口分隔线
            (binding.ivStatusOffline as AppCompatTextView).text = "(" + categoryInfo!!.work_count + ")" // 设置作品数量文本
        } else { // 否则
            (binding.tvPrice as LinearLayoutCompat).visibility = View.GONE // 隐藏移动作品入口
            (binding.vOfflineMask as View).visibility = View.GONE // 隐藏移动入口分隔线
        }

        (binding.tvOriginalPrice as LinearLayoutCompat).setOnClickListener(WorkCategoryClickListener(this, 0)) // 设置封面点击监听器
        (binding.ivOption as LinearLayoutCompat).setOnClickListener(WorkCategoryClickListener(this, 1)) // 设置封面集合提示点击监听器
        (binding.tvCollect as LinearLayoutCompat).setOnClickListener(WorkCategoryClickListener(this, 2)) // 设置子名称提示点击监听器
        (binding.tvGroupAuto as PBTextView).setOnClickListener(WorkCategoryClickListener(this, 3)) // 设置子名称输入点击监听器
        (binding.tvGroupNum as PBTextView).setOnClickListener(WorkCategoryClickListener(this, 4)) // 设置删除点击监听器
        (binding.tvPrice as LinearLayoutCompat).setOnClickListener(WorkCategoryClickListener(this, 5)) // 设置移动点击监听器
        (binding.tvCount as PBEditText).addTextChangedListener(CustomerChannelsEditWatcher(this, 6)) // 添加文本变化监听器
        (binding.ivCover as SwitchCompat).setOnCheckedChangeListener(WorkLayoutSettingDialogListener(this, 6)) // 设置分类展示开关监听器
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) { // 创建选项菜单
        super.onCreateOptionsMenu(menu)
        // This item ID is the one matched in onOptionsItemSelected.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "保存") // 添加保存选项
    }

    /**
     * A null payload closes the screen at once. Otherwise id 0 selects create mode and the
     * matching title.
     */
    override fun onDataReceived(data: Any?) { // 接收数据
        val info = data as Categories.CategoryInfo?
        if (info == null) {
            finish() // 如果没有数据，结束活动
            return
        }
        categoryInfo = info
        isCreatedMode = info.id == 0 // 设置是否为创建模式
        setTitle(if (isCreatedMode) "添加分类" else "编辑分类") // 设置标题
    }

    override fun onOptionsItemSelected(itemId: Int) { // 处理选项选择
        super.onOptionsItemSelected(itemId)
        when (itemId) {
            SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1 -> { // 保存选项被选中
                KeyboardUtils.hideSoftInput(this) // 隐藏软键盘
                // The name is the only field checked. An empty name stops the save with a toast
                // and sends nothing; a name of only spaces is not empty and passes.
                if ((binding.tvCount as PBEditText).text == null || (binding.tvCount as PBEditText).text.toString().isEmpty()) { // 如果分类名称为空
                    a.show("请输入分类名称") // 显示提示
                    return
                }
                val map: HashMap<String, Any?> = HashMap()
                // id is left out when creating, because addWorkCategory has no existing id to
                // take.
                if (!isCreatedMode) {
                    map["id"] = categoryInfo!!.id // 添加分类ID
                }
                map["name"] = (binding.tvCount as PBEditText).text.toString() // 添加分类名称
                // sub_name is taken from categoryInfo, not from the displayed text view; is_all
                // comes from the activity flag.
                map["sub_name"] = categoryInfo!!.sub_name // 添加子名称
                map["is_all"] = isSubNameApplyForAllChecked // 添加是否应用于全部
                map["cover_url"] = categoryInfo!!.cover_url // 添加封面URL
                // Missing crop objects are sent as empty strings. The two cover URLs are read from
                // inside the crop objects and fall back to empty strings as well.
                map["vertical_crop"] = categoryInfo!!.vertical_crop ?: "" // 添加垂直裁剪信息
                map["horizontal_crop"] = categoryInfo!!.horizontal_crop ?: "" // 添加水平裁剪信息
                map["vertical_cover_url"] = categoryInfo!!.vertical_crop?.vertical_cover_url ?: "" // 添加垂直封面URL
                map["horizontal_cover_url"] = categoryInfo!!.horizontal_crop?.horizontal_cover_url ?: "" // 添加水平封面URL
                val rx = if (isCreatedMode) {
                    API.ask(Categories::class.java).addWorkCategory(map) // 发起添加分类网络请求
                } else {
                    API.ask(Categories::class.java).modifyWorkCategory(map) // 发起修改分类网络请求
                }
                // Code 1 takes the save path of WorkCategoryApiDeleteObserver, which then saves
                // the show switch in a second request.
                rx.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(WorkCategoryApiDeleteObserver(this, 1)) // 订阅网络请求结果
            }
        }
    }

    override fun onResume() { // 恢复活动
        super.onResume()
        (binding.ivCover as SwitchCompat).isChecked = Session.sSession.userInfo.is_show_work_category == 1 // 设置分类展示开关状态
        // Redrawn on resume so that a cover stored through onCoverChanged on another screen shows
        // on return.
        redrawCover() // 重绘封面
    }

    /**
     * If cover_url is set, it is loaded. Without it, an existing category with public works asks
     * the server for a fallback cover; otherwise the image is hidden. INVISIBLE keeps the image's
     * space in the layout.
     */
    fun redrawCover() { // 重绘封面
        val categoryInfo = this.categoryInfo
        if (categoryInfo == null) { // 如果没有分类信息
            (binding.tvDate as PBImageView).visibility = View.INVISIBLE // 隐藏封面
            return
        }
        if (categoryInfo.cover_url.isEmpty()) { // 如果封面URL为空
            // A new category (id 0) or one with no public works has no fallback cover to fetch.
            if (categoryInfo.id == 0 || categoryInfo.total_public_count <= 0) { // 如果分类ID为0或公开作品数量小于等于0
                (binding.tvDate as PBImageView).visibility = View.INVISIBLE // 隐藏封面
                return
            }
            // CoverSrcObserver shows the result and hides the image again if the returned URL is
            // empty.
            API.ask(Categories::class.java).getCategoryCoverSrc(categoryInfo.id) // 发起获取封面源的网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CoverSrcObserver(this)) // 订阅网络请求结果
            return
        }
        (binding.tvDate as PBImageView).visibility = View.VISIBLE // 显示封面
        ImageRequest(`c$$ExternalSyntheticOutline0`.m(Glide.with(this), categoryInfo.cover_url)).into(binding.tvDate as PBImageView) // 加载封面图片
    }

}
