/*
 * Shows the merchant's group-buy series as a refreshable, single-page list filtered by a tab type.
 * Each load fetches the full list from the Series service, waits for it with awaitObservable, then
 * filters it by the offline flag and progress state. The adapter binds each row and routes taps
 * either to the details screen or to a bottom menu built with this fragment. onDelete and
 * setOnline send their change, show a toast on success and call refresh so that doRequest runs
 * again with the current type.
 */
package com.selmetia.selmetia.pages.groupbuy.fragment

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.FragmentTodoTaskBinding
import com.selmetia.selmetia.databinding.ItemGroupBuyManageBinding
import com.selmetia.selmetia.pages.message.notification.MorePopupParcel
import com.selmetia.selmetia.pages.series.group.GroupBuyDetailsActivity
import com.selmetia.selmetia.tools.image.ImageRequest
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.dranetix.openid.ToastHelper
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.text.formatWithoutTrailingZero

/**
 * Implementing DataIntent.Listener lets a Parcel reach onDataReceived, which sets the filter that
 * later loads read.
 */
class GroupBuyManageFragment : ListFragment<SeriesInfo, GroupBuyManageFragment.GroupBuyAdapter>(), DataIntent.Listener {

    lateinit var binding: FragmentTodoTaskBinding
    /**
     * Filter code read on every doRequest; it stays 0 until a Parcel arrives, and 0 returns the
     * unfiltered list.
     */
    private var type: Byte = 0

    override fun getRecyclerView(): RecyclerView =
        binding.recycler

    override fun getSmartRefreshView(): SmartRefreshLayout =
        binding.refresh

    override fun enableRefresh(): Boolean = true

    /**
     * Paging is off, so doRequest must deliver everything in one call.
     */
    override fun enableLoadMore(): Boolean = false

    override fun getLayoutContent(): View =
        layoutInflater.inflate(R.layout.fragment_group_buy_manage, null, false).also {
            // The layout root must be a ConstraintLayout holding the four views.
            binding = FragmentTodoTaskBinding(
                it as ConstraintLayout,
                it.findViewById(R.id.ll_empty),
                it.findViewById(R.id.ll_first_loading),
                it.findViewById(R.id.recycler),
                it.findViewById(R.id.refresh)
            )
        }

    /**
     * Row taps open the details screen only when requireVip returns true; otherwise nothing
     * happens here.
     */
    override fun initAdapter(): GroupBuyAdapter = GroupBuyAdapter(onItemClick = {
        if (BundleCompat.requireVip(requireContext(), childFragmentManager, VipRequireType.Custom, Entrance.Other)) {
            GroupBuyDetailsActivity.start(requireContext(), it.id)
        }
    }, onItemForward = {
        if (isAdded) {
            val dialog = CommonBottomListDialog()
            // The first label follows the row state: is_offline 0 offers taking it offline, and
            // any other value offers putting it online. The labels go in this fixed order together
            // with the item and this fragment.
            DataIntent.post(
                dialog, MorePopupParcel(
                    it, this, arrayOf(if (it.is_offline == 0) "下架" else "上架/推广", "分享/预览", "编辑", "删除")
                )
            )
            dialog.show(childFragmentManager, "")
        }
    })

    /**
     * page and pageSize are ignored: every call fetches the whole list with the fixed argument 3
     * and filters it here on the client.
     */
    override suspend fun doRequest(page: Int, pageSize: Int): List<SeriesInfo>? {
        // A failed request arrives as null and is passed on as null rather than being turned into
        // an empty list.
        val list = awaitObservable(
            API.ask(Series::class.java).list(3).observeOn(AndroidSchedulers.mainThread())
        ) ?: return null
        // 1: online and not in progress, 2: online and in progress, 3: offline
        return when (type) {
            // Example: an item with is_offline 0 that is progressing appears only under type 2,
            // and one with is_offline 1 appears only under type 3 whatever its progress. Any other
            // is_offline value appears only in the unfiltered list.
            1.toByte() -> list.filter { it.is_offline == 0 && !it.append.isProgressing() }
            2.toByte() -> list.filter { it.is_offline == 0 && it.append.isProgressing() }
            3.toByte() -> list.filter { it.is_offline == 1 }
            else -> list
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null payload leaves the current type unchanged; the new type takes effect on the next
        // load or refresh.
        val parcel = data as Parcel?
        if (parcel != null) {
            this.type = parcel.type
        }
    }

    /**
     * The first-load placeholder is hidden on any result, and exactly one of the empty view and
     * the refresh layout stays visible.
     */
    override fun onEmpty(isEmpty: Boolean) {
        binding.llFirstLoading.isVisible = false
        if (isEmpty) {
            binding.llEmpty.isVisible = true
            binding.refresh.isVisible = false
        } else {
            binding.llEmpty.isVisible = false
            binding.refresh.isVisible = true
        }
    }

    /**
     * Filter payload for onDataReceived; its values are those handled in doRequest.
     */
    data class Parcel(val type: Byte)

    /**
     * One row per group buy: a tap on the row opens its details, the option icon opens the menu.
     */
    class GroupBuyAdapter(
        val onItemClick: (SeriesInfo) -> Unit,
        val onItemForward: (SeriesInfo) -> Unit
    ) : BaseQuickAdapter<SeriesInfo, GroupBuyAdapter.VH>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

        override fun onBindViewHolder(holder: VH, position: Int, item: SeriesInfo?) {
            // A null item skips binding entirely.
            val info = item ?: return
            // The currency symbol is read from the session on every bind, so both price lines use
            // the same symbol.
            val symbol = Session.sSession.getUserInfo().getShowUnitSymbol()
            with(holder.binding) {
                ImageRequest(Glide.with(holder.itemView).load(info.cover_url)).into(ivCover as ImageView)
                (tvName as TextView).text = info.name
                (tvPrice as TextView).text = String.format("%s %s", symbol, info.price.formatWithoutTrailingZero())
                (tvOriginalPrice as TextView).text = String.format("%s %s", symbol, info.append.original_price.formatWithoutTrailingZero())
                (tvGroupNum as TextView).text = String.format("%d人团", info.append.group_buy_people_limit)
                (tvGroupAuto as View).isVisible = info.append.is_auto_fill_group == 1
                (tvCount as TextView).text = String.format("已拼：%d", info.order_count)
                (tvCollect as TextView).text = String.format(Locale.getDefault(), "%d", info.favor_count)
                (tvDate as TextView).text = String.format(
                    "%s ~ %s",
                    DateFormat.format("yyyy.MM.dd", DateUtils2.parse(info.append.promotion_start_time)),
                    DateFormat.format("yyyy.MM.dd", DateUtils2.parse(info.append.promotion_end_time))
                )
                // is_offline of 0 means listed; any other value shows the offline badge and mask.
                (ivStatusOffline as View).isVisible = info.is_offline != 0
                (vOfflineMask as View).isVisible = info.is_offline != 0
                (ivOption as View).setOnClickListener { onItemForward(info) }
            }
            // Listeners are set again on every bind so that a recycled holder reports the item it
            // currently shows, not an earlier one.
            holder.itemView.setOnClickListener { onItemClick(info) }
        }

        /**
         * The parent is passed for layout params but the view is not attached to it, since
         * RecyclerView adds rows itself.
         */
        class VH(group: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(group.context).inflate(R.layout.item_group_buy_manage, group, false)
        ) {
            // The item root must be a ViewGroup holding the twelve views.
            val binding = ItemGroupBuyManageBinding(
                itemView as ViewGroup,
                itemView.findViewById(R.id.iv_cover),
                itemView.findViewById(R.id.iv_option),
                itemView.findViewById(R.id.iv_status_offline),
                itemView.findViewById(R.id.tv_collect),
                itemView.findViewById(R.id.tv_count),
                itemView.findViewById(R.id.tv_date),
                itemView.findViewById(R.id.tv_original_price),
                itemView.findViewById(R.id.tv_price),
                itemView.findViewById(R.id.tv_group_auto),
                itemView.findViewById(R.id.tv_group_num),
                itemView.findViewById(R.id.tv_name),
                itemView.findViewById(R.id.v_offline_mask)
            )
        }
    }

    /**
     * Asks before deleting the group buy; the confirm parcel sends the delete and refreshes.
     */
    fun onDelete(item: SeriesInfo) {
        val dialog = CommonDialog()
        // Class code 3 selects the delete prompt; any value other than 1 or 2 would select it too.
        DataIntent.post(dialog, GroupBuyConfirmParcel(this, item, 3.toByte()))
        dialog.show(childFragmentManager, "")
    }

    fun setOnline(item: SeriesInfo, online: Boolean) {
        val fragmentManager = childFragmentManager
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = fragmentManager
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        // The request runs in the fragment's lifecycle scope, so leaving the screen cancels it,
        // and awaitObservable then disposes the subscription.
        lifecycleScope.launch {
            try {
                // online maps to is_offline 0 and offline maps to 1, the same flag that the
                // filters and the row badges read. For example, online = true sends id with
                // is_offline 0.
                if (awaitObservable(
                        API.ask(Series::class.java).updateOffline(
                            "market/", mutableMapOf<String, Any>(
                                "id" to item.id, "is_offline" to if (online) 0 else 1
                            )
                        ).observeOn(AndroidSchedulers.mainThread())
                    ) != null
                ) {
                    ToastHelper.show("修改成功")
                    refresh()
                }
            } finally {
                // The finally block dismisses the spinner on success, on a null failure result and
                // on cancellation alike.
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Shared by doRequest, setOnline and the delete parcel to turn a single RxJava request into a
     * suspending call.
     */
    companion object {
        // Suspends until the observable emits its first value; an error resumes with null
        suspend inline fun <T> awaitObservable(observable: Observable<T>): T? = suspendCancellableCoroutine { cont ->
            val disposable = observable.subscribe({
                // Only the first emission resumes the coroutine. The isActive check stops a later
                // value, or one arriving after an error or cancellation, from resuming it twice,
                // which would throw.
                if (cont.isActive) {
                    cont.resume(it)
                }
            }, {
                // Errors become null, so callers test for non-null to detect success and never see
                // the error itself.
                if (cont.isActive) {
                    cont.resume(null)
                }
            })
            // Cancelling the waiting coroutine disposes the subscription, so a late result is
            // dropped.
            cont.invokeOnCancellation { disposable.dispose() }
        }
    }
}
