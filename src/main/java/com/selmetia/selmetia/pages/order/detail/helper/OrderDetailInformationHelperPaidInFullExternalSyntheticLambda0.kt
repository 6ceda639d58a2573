/*
 * Routes callbacks from many UI, upload and network listener interfaces to one held object: each
 * instance stores a target and a classId byte, and every override casts target to the type its
 * event belongs to and acts on it. Methods that serve more than one screen switch on classId to
 * pick both the cast and the behaviour, and send every unlisted id to the type in their else
 * branch. Methods that serve a single screen cast without checking classId. Whoever builds an
 * instance must pair classId with a target of the matching type, because a mismatched pair throws
 * ClassCastException only when the callback fires. Nothing is kept here beyond those two fields;
 * every change lands on the target's own lists, flags and views.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.transition.ViewUtilsApi19
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.permissionx.guolindev.request.ExplainScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.groupbuy.GroupBuyOrderListActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel
import com.selmetia.selmetia.pages.order.center.adapter.OrderCenterAdapter
import com.selmetia.selmetia.pages.order.center.fragment.OrderUnsureCenterFragment
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.edit.dialog.OrderRemarkDetailsDialog
import com.selmetia.selmetia.pages.order.edit.dialog.OrderRemarkTemplateDialog
import com.selmetia.selmetia.pages.order.edit.dialog.ScheduleMomentTagSelectorDialog
import com.selmetia.selmetia.pages.order.trade.dialog.OrderDecorateTradeRefundDialog
import com.selmetia.selmetia.pages.order.trade.dialog.OrderDecorateTradeRefundTipDialog
import com.selmetia.selmetia.pages.order.trade.fragment.OrderDecorateTradeFragment
import com.selmetia.selmetia.pages.order.trade.fragment.OrderDecorateTradeRefundCallback
import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationTypeActivity
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationAdapter
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationTypeAdapter
import com.selmetia.selmetia.pages.series.group.adapter.GroupBuyDetailAdapter
import com.selmetia.selmetia.pages.series.group.adapter.SingleBuyDetailAdapter
import com.selmetia.selmetia.pages.series.poster.SeriesGeneratePosterActivity
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverAdapter
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter
import com.selmetia.selmetia.pages.user.info.fragment.UserInfoCoverFragment
import com.selmetia.selmetia.pages.work.category.WorkCategoryCheckedActivity
import com.selmetia.selmetia.pages.work.category.WorkCategoryManageActivity
import com.selmetia.selmetia.pages.work.category.WorkCategoryParentSelectActivity
import com.selmetia.selmetia.pages.work.category.WorkCategorySelectActivity
import com.selmetia.selmetia.pages.work.category.adapter.`WorkCategoryManageCheckedAdapter$Item`
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageDragAdapter
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageParentSelectAdapter
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageSelectAdapterItem
import com.selmetia.selmetia.pages.work.edit.dialog.WorkLayoutSettingDialog
import com.selmetia.selmetia.pages.work.popover.DeleteWorkRunnable
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.tools.network.api.series.dto.GroupBuyDto
import com.selmetia.selmetia.utils.image.ExportLongPhotoAsyncTask
import com.selmetia.selmetia.view.FitSystemNavigationView
import com.selmetia.selmetia.view.FitSystemStatusView
import com.selmetia.selmetia.view.VideoPlayer
import com.qiniu.android.storage.UpProgressHandler
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yalantis.ucrop.UCrop
import component.ui.widget.picker.AddressPicker
import component.ui.widget.picker.DateTimePicker
import component.ui.widget.picker.TimePicker
import component.ui.widget.picker.entity.Area
import component.ui.widget.picker.widget.WheelView
import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent
import component.utilities.log.LogUtils
import fm.jiecao.jcvideoplayer_lib.JCUserAction
import io.socket.parseqs.ParseQS
import kotlin.text.start
import okhttp3.Call
import okhttp3.EventListener
import org.dranetix.openid.ToastHelper

/**
 * target is the object every callback acts on; its required type depends on classId and on which
 * interface method is invoked, so one instance is only usable for the callbacks its pair was built
 * for.
 */
class OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(
    val target: Any?,
    val classId: Byte
) : BaseQuickAdapter.OnItemClickListener<Any>, OnRefreshListener, TimePicker.OnTimePickListener, CommonInputDialog.OnTextInputListener,
    ActivityResultCallback<Any>, UpProgressHandler, CommonProgressDialog.OnBtnClickListener, OnApplyWindowInsetsListener, JCUserAction,
    WheelView.OnItemSelectListener, EventListener.Factory {

    /**
     * target must be a StringBuilder; its current text becomes the explanation message shown
     * alongside the list of permissions being requested.
     */
    fun onExplainReason(
        scope: ExplainScope,
        list: List<String>
    ) {
        (this.target as StringBuilder).run {
            // Through the scope's public request dialog, which hands the same chain task on.
            scope.showRequestReasonDialog(list, toString(), "确定")
        }
    }

    /**
     * Returns whether the typed text was accepted. classId 7 adds a new specification type to the
     * activity; any other id treats target as a delete action gated on an exact confirmation
     * phrase.
     */
    override fun afterTextInput(text: String): Boolean {
        return when (this.classId.toInt()) {
            7 -> {
                val typeActivity = this.target as SeriesSpecificationTypeActivity
                // An empty name is rejected with a toast and false, before any duplicate check
                // runs.
                if (text.isEmpty()) {
                    ToastHelper.show("请输入型号名称")
                    false
                } else {
                    val specificationTypes = typeActivity.specificationTypes
                    // Duplicates are found by exact, case-sensitive name equality, so with an
                    // existing type named Color the input color still passes. The isNotEmpty test
                    // only skips streaming an empty list.
                    if (specificationTypes.isNotEmpty() && specificationTypes.stream().anyMatch { it.name == text }) {
                        ToastHelper.show("规格分类已存在")
                        // This return exits afterTextInput itself with false, so the new type is
                        // never built.
                        return false
                    }

                    // 创建新的分类项
                    val newItem = SeriesSpecificationTypeAdapter.SpecificationType(
                        text,
                        ArrayList()
                    )
                    // The type is appended first so generateDetails works from the updated list,
                    // and the UI is refreshed last with the rebuilt details.
                    typeActivity.specificationTypes.add(newItem)
                    typeActivity.generateDetails()
                    typeActivity.refreshUI(false)
                    true
                }
            }

            else -> {
                val deleteAction = this.target as DeleteWorkRunnable
                when {
                    // Only an exact match runs the delete; any other text, including the phrase
                    // with extra spaces, shows an error toast and returns false.
                    text == "确认删除" -> {
                        deleteAction.run()
                        true
                    }

                    else -> {
                        ToastHelper.show("输入错误")
                        false
                    }
                }
            }
        }
    }

    // Every call gets the wrapped listener itself
    override fun create(call: Call): EventListener = this.target as EventListener

    /**
     * Handles the crop result for the poster cover; any result code other than RESULT_OK is
     * ignored.
     */
    override fun onActivityResult(receiver: Any) {
        val posterActivity = this.target as SeriesGeneratePosterActivity
        (receiver as ActivityResult).let { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // An OK result must carry an Intent; UCrop.getOutput then reads the cropped image
                // Uri from it, and a null Uri skips loading entirely.
                UCrop.getOutput(result.data!!)?.also { output ->
                    posterActivity.binding.ivCover.run {
                        // The Glide request is built on the cover view's own context, loads the
                        // cropped Uri as a bitmap, and is wrapped in ImageRequest before being
                        // sized and bound back into that same view.
                        Glide.with(context).asBitmap()
                    }.load(output).run {
                        ImageRequest(this)
                    }.run {
                        fitToTarget(null, null)
                        into(posterActivity.binding.ivCover)
                    }
                }
            }
        }
    }

    /**
     * classId 23 tracks the navigation bar bottom inset, 24 the status bar top inset, and any
     * other id pads a toolbar. Every branch returns the insets unchanged, so they keep travelling
     * to other views.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (this.classId.toInt()) {
        23 -> {
            (this.target as FitSystemNavigationView).apply {
                val value = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // Layout is requested only when the inset changes: a bottom inset going from 0 to
                // 48 relays out once, and later dispatches of 48 do nothing.
                if (this.cachedBottomInset != value) {
                    this.cachedBottomInset = value
                    v.requestLayout()
                }
            }
            insets
        }

        24 -> {
            (this.target as FitSystemStatusView).apply {
                val value = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                if (this.cachedTopInset != value) {
                    this.cachedTopInset = value
                    v.requestLayout()
                }
            }
            insets
        }

        else -> {
            (this.target as ToolbarView).apply {
                // Asking for status bars and display cutout together gives the larger top of the
                // two, so with a 24px status bar and an 80px cutout the toolbar is padded by 80.
                val value = insets.getInsets(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()
                ).top
                // Only the top padding is replaced; the left, right and bottom padding are passed
                // through unchanged.
                if (this.paddingTop != value) {
                    this.setPadding(paddingLeft, value, paddingRight, paddingBottom)
                }
            }
            insets
        }
    }

    /**
     * Dispatches list item clicks by classId; most branches quietly skip a null item at that
     * position.
     */
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (this.classId.toInt()) {
            1 -> {
                // Branch 1: a tap on the remark area opens the remark dialog; a tap anywhere else
                // opens the order detail screen.
                val activity = (this.target as OrderCenterAdapter).activity
                (adapter.getItem(position) as OrderDto.OrderListItem?)?.let { item ->
                    if (view.id == R.id.ll_remark) {
                        activity.supportFragmentManager.run {
                            // The same id conversion is used here and for the detail parcel below,
                            // so both screens receive the id in one form.
                            val orderId = ParseQS.fill0(item.id)
                            OrderRemarkDetailsDialog().let {
                                DataIntent.post(it, OrderRemarkDetailsDialog.Parcel(orderId))
                                it.show(this, "")
                            }
                        }
                    } else {
                        // Building the cover transition or starting the activity can throw; the
                        // exception is logged and swallowed, so a failed tap simply does nothing
                        // visible.
                        try {
                            val parcel = OrderDetailActivity.Parcel(ParseQS.fill0(item.id))
                            // The iv_cover view found inside the clicked row is passed with the
                            // name cover to build the start options bundle.
                            val bundle = ViewUtilsApi19.setLauncherView(
                                activity,
                                view.findViewById<View>(R.id.iv_cover),
                                "cover"
                            )
                            activity.startActivity(
                                DataIntent.post(activity, OrderDetailActivity::class.java, parcel),
                                bundle
                            )
                        } catch (e: Exception) {
                            LogUtils.exception(e)
                        }
                    }
                }
            }

            // Branch 2: nothing happens when either the item or its id is null.
            2 -> {
                val unsureAdapter = this.target as OrderUnsureCenterFragment.Adapter
                (adapter.getItem(position) as OrderDto.OrderDetail?)?.run {
                    id?.let { orderId ->
                        start(
                            unsureAdapter.context,
                            orderId
                        )
                    }
                }
            }

            // Branch 4: the item is cast without a null check, and its description is handed to
            // the adapter's onChecked callback, cast to take a String.
            4 -> {
                val selectAdapter = this.target as UserInfoCoverSelectAdapter
                val item = adapter.getItem(position) as OrderRemarkTemplateDialog.Adapter.Item
                (selectAdapter.onChecked as (String) -> Unit).invoke(item.description)
            }

            // Branch 6: a null item does nothing; every other item opens either the refund dialog
            // or the refund tip dialog.
            6 -> {
                val fragment = this.target as OrderDecorateTradeFragment
                (adapter.getItem(position) as OrderDto.DecorateItem?)?.let {
                    // The refund dialog needs no refund trade yet and both flags literally true; a
                    // null canRefund or showRefund counts as false and leads to the tip dialog
                    // instead.
                    if (it.refundTrade == null && true == it.canRefund && true == it.showRefund) {
                        fragment.childFragmentManager.run {
                            // The callback is given both the fragment and the clicked item, and is
                            // passed to the dialog inside its parcel.
                            val callback = OrderDecorateTradeRefundCallback(fragment, it)
                            OrderDecorateTradeRefundDialog().let { dialog ->
                                DataIntent.post(
                                    dialog,
                                    OrderDecorateTradeRefundDialog.Parcel(it, callback)
                                )
                                dialog.show(this, "")
                            }
                        }
                    } else {
                        fragment.childFragmentManager.run {
                            // The tip dialog gets the clicked item itself as its data and is shown
                            // on the child fragment manager.
                            DataIntent.post(OrderDecorateTradeRefundTipDialog(), it).show(this, "")
                        }
                    }
                }
            }

            // Branch 8 forwards only the clicked position to the adapter's add-child callback; the
            // item itself is not read.
            8 -> {
                (this.target as SeriesSpecificationTypeAdapter).run {
                    this.onChildItemAddClick.invoke(position)
                }
            }

            // Branch 9: a group with null or empty tbOrders only shows a warning. Otherwise its
            // id, asserted non-null, is sent as the groupId extra to the group buy order list.
            9 -> {
                val groupBuyAdapter = this.target as GroupBuyDetailAdapter
                (adapter.getItem(position) as GroupBuyDto.OrderForGroupBuy?)?.run {
                    if (this.tbOrders.isNullOrEmpty()) ToastHelper.showWarn("订单已删除")
                    else {
                        val context = groupBuyAdapter.context
                        val intValue = id!!
                        val orderListIntent =
                            Intent(context, GroupBuyOrderListActivity::class.java)
                        orderListIntent.putExtra("groupId", intValue)
                        context.startActivity(orderListIntent)
                    }
                }
            }

            // Branch 10 asserts the order id is non-null before passing it along with the
            // adapter's context.
            10 -> {
                val singleAdapter = this.target as SingleBuyDetailAdapter
                (adapter.getItem(position) as OrderDto.OrderListItem?)?.run {
                    start(
                        singleAdapter.context,
                        id!!
                    )
                }
            }

            // Branch 12: reacts only to the ADD item while the cover count is at most limitMax.
            // The upload guard's base check runs first, and the picker dialog is shown from the
            // block given to runFrom.
            12 -> {
                val fragment = this.target as UserInfoCoverFragment
                (adapter.getItem(position) as UserInfoCoverAdapter.Item?)?.let {
                    if (UserInfoCoverAdapter.ItemType.ADD == it.type && fragment.covers.size <= fragment.limitMax)
                        (fragment.requireActivity() as SelmeTiaActivity).run {
                            BuiltinImageUploadGuard(this).run {
                                requireBaseCheck()
                                runFrom(0) {
                                    // Row 0 picks from the uploaded images, row 1 from the album
                                    // (KllActivityDialogParcel's UserInfoCoverFragment branch).
                                    CommonBottomListDialog.show(fragment.childFragmentManager,
                                        KllActivityDialogParcel(fragment, arrayOf("从已上传图片选择", "从相册选择"), 12))
                                }
                            }
                        }
                }
            }

            // Branch 13: an item with children toggles its expansion; a leaf toggles its checked
            // state, capped at 10 checked items.
            13 -> {
                (this.target as WorkCategoryCheckedActivity).run {
                    val item = adapter.getItem(position) as `WorkCategoryManageCheckedAdapter$Item`
                    val hasChildren = item.children.isNotEmpty()
                    val clickedId = item.id
                    // Matching is by id against top-level items only, so expansion never changes
                    // on a nested parent.
                    if (hasChildren) {
                        // 点击父级：更新展开状态
                        categoryList.forEach {
                            if (it.id == clickedId) {
                                it.isExpanded = !it.isExpanded
                            }
                        }
                        this.categoryAdapter.submitList(categoryList)
                    } else {
                        // 点击子级：更新选择状态
                        val currentCheckedItems = this.getCurrentCheckedItems()

                        // 检查是否超过最大选择数量
                        if (!item.isChecked && currentCheckedItems.size >= 10) {
                            ToastHelper.show("最多可选择10个分类")
                        } else {
                            // 更新本页面的选择状态
                            categoryList.forEach {
                                // Both top-level items and their children are matched, so every
                                // entry that shares the clicked id is toggled.
                                if (it.id == clickedId) {
                                    it.isChecked = !it.isChecked
                                }
                                (it.children as List<`WorkCategoryManageCheckedAdapter$Item`>).forEach { child ->
                                    if (child.id == clickedId) {
                                        child.isChecked = !child.isChecked
                                    }
                                }
                            }
                            this.categoryAdapter.submitList(categoryList)

                            // 更新确认按钮显示
                            val checkedCount = this.getCurrentCheckedItems().size
                            binding.tvEmpty.text = "确认（$checkedCount/10）"
                        }
                    }
                }
            }

            // Branch 14: clicks are ignored while isSavingSort is set. Otherwise tapping a parent
            // flips its expansion and keeps currentExpandedIds in step with each item's
            // isExpanded.
            14 -> {
                (this.target as WorkCategoryManageActivity).run {
                    if (!this.isSavingSort) {
                        (adapter.getItem(position) as WorkCategoryManageDragAdapter.Item?)?.let { adapterItem ->
                            // 检查是否有子级
                            if (adapterItem.children.isNotEmpty()) {
                                // 更新展开状态
                                this@run.currentList.forEach { item ->
                                    if (item.id == adapterItem.id) {
                                        // Collapsing removes the id from the set and expanding
                                        // adds it, so the set always names exactly the expanded
                                        // items.
                                        if (item.isExpanded) {
                                            this@run.currentExpandedIds.remove(item.id)
                                            item.isExpanded = false
                                        } else {
                                            this@run.currentExpandedIds.add(item.id)
                                            item.isExpanded = true
                                        }
                                    }
                                }

                                // 更新适配器显示
                                this@run.currentList.let { displayList ->
                                    adapter.submitList(displayList)
                                }
                            }
                        }
                    }
                }
            }

            // Branch 15: single selection, where every item is rewritten so only entries whose id
            // matches the tapped one end up selected; the tapped item becomes currentSelectItem.
            15 -> {
                (this.target as WorkCategoryParentSelectActivity).run {
                    (adapter.getItem(position) as WorkCategoryManageParentSelectAdapter.Item).let { selectedItem ->
                        // 更新选择状态（单选）
                        categoryList.forEach { item ->
                            item.isSelected = item.id == selectedItem.id
                        }
                        categoryAdapter.submitList(categoryList)
                        currentSelectItem = selectedItem
                    }
                }
            }

            // Branch 16: a parent only toggles its expansion and is never selected; a leaf becomes
            // the single selection across both levels.
            16 -> {
                (this.target as WorkCategorySelectActivity).run {
                    (adapter.getItem(position) as WorkCategoryManageSelectAdapterItem).let { selectedItem ->
                        val hasChildren = selectedItem.children.isNotEmpty()
                        val clickedId = selectedItem.id
                        if (hasChildren) {
                            // 点击父级：更新展开状态（不选中）
                            categoryList.forEach { item ->
                                if (item.id == clickedId) {
                                    // Expansion is matched among top-level items only.
                                    item.isExpanded = !item.isExpanded
                                }
                            }
                            categoryAdapter.submitList(categoryList)
                        } else {
                            // 点击子级：更新选择状态（单选）
                            categoryList.forEach { item ->
                                item.isSelected = item.id == clickedId
                                // 同时更新子级数据中的选中状态
                                item.children.forEach { child ->
                                    child.isSelected = child.id == clickedId
                                }
                            }
                            // Every item and child has been rewritten before this submit, so any
                            // earlier selection is cleared.
                            categoryAdapter.submitList(categoryList)
                            // 保存选中的item（必须是子级）
                            currentSelectItem = selectedItem
                            // isChanged is set only when a leaf is picked; expanding or collapsing
                            // a parent leaves it untouched.
                            isChanged = true
                        }
                    }
                }
            }

            else -> {
                (this.target as WorkLayoutSettingDialog).run {
                    (adapter.getItem(position) as WorkLayoutSettingDialog.Item).run {
                        // 更新选中的样式ID
                        currentSelectedId = id.toInt()

                        // 刷新适配器
                        adapter.notifyDataSetChanged()
                    }
                    // Reading the lateinit parcel fails fast when the dialog was opened without one
                    parcel
                }
            }
        }
    }

    /**
     * target is the video player; only event types 0 and 2 call requestCount, and every other type
     * is ignored.
     */
    override fun onEvent(type: Int, url: String?, screen: Int, vararg objects: Any?) {
        (this.target as VideoPlayer).run {
            when (type) {
                0 -> requestCount()
                2 -> requestCount()
                else -> Unit
            }
        }
    }

    /**
     * Pull-to-refresh on the order detail screen reloads the order detail.
     */
    override fun onRefresh(layout: RefreshLayout) {
        (this.target as OrderDetailActivity).run {
            refreshOrderDetail()
        }
    }

    /**
     * classId 26 drives the third wheel of the address picker; any other id sets the calendar type
     * of a date-time picker.
     */
    override fun onSelected(index: Int) {
        when (this.classId.toInt()) {
            26 -> {
                (this.target as AddressPicker).run {
                    // The index is stored before the area lookup, which reads selectedCity's areas
                    // at that index.
                    selectedThirdIndex = index

                    // 获取当前选中的区域
                    val selectedArea = selectedCity?.areas
                        ?.takeIf { it.isNotEmpty() }
                        ?.get(selectedThirdIndex) as Area?
                }
            }

            else -> {
                (this.target as DateTimePicker).run {
                    // The wheel index is used directly as the calendar type, with no conversion.
                    calendarType = index
                }
            }
        }
    }

    /**
     * The hour and minute strings are parsed to Int; a null or non-numeric value throws inside the
     * try, is logged, and onTimeSelected is not called. For example, 08 and 30 become 8 and 30.
     */
    override fun onTimePicked(hour: String?, minute: String?) {
        val dialog = this.target as ScheduleMomentTagSelectorDialog
        try {
            // The parcel is read inside the try, so an exception while reading it is logged the
            // same way.
            val parcel = dialog.parcel
            val selectedHour = hour!!.toInt()
            parcel.onTimeSelected(selectedHour, minute!!.toInt())
        } catch (e: Exception) {
            LogUtils.exception(e)
        }
    }

    /**
     * target is a callback taking a Float; the Double percent is narrowed to Float and passed on
     * at the scale the upload handler reports it.
     */
    override fun progress(key: String?, percent: Double) {
        (this.target as (Float) -> Unit).invoke(percent.toFloat())
    }

    /**
     * The progress dialog's button cancels the export task, allowing it to be interrupted while
     * running, and cancel's result becomes the click result.
     */
    override fun onClick(): Boolean = (this.target as ExportLongPhotoAsyncTask).cancel(
        true
    )
}
