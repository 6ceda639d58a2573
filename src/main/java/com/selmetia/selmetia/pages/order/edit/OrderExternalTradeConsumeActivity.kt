/*
 * Shows the consumption records of one order and lets the user add, edit and delete them, in one
 * of two modes chosen by the received Parcel. When the Parcel's orderId is null, the screen edits
 * the Parcel's own items in memory. Otherwise it loads the records from ApiOrderService and sends
 * every change to the server before reloading. The shared parcel and list fields are set in
 * onDataReceived or refreshData, refreshView draws list, and finish hands list back through
 * parcel.onCommit. Adding goes through onAdd, and tapping a row opens the edit screen with an
 * OrderExternalTradeConsumeItemCommit.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.emoji2.text.EmojiProcessor
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterItem
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.data.ApiResponse
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu` as Menu
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent
import component.utilities.date.CalendarUtil
import kotlinx.coroutines.launch

class OrderExternalTradeConsumeActivity : SelmeTiaActivity(), DataIntent.Listener {

    override fun getActivityTitle(): String = "消费记录"

    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_other_consume, null, false)
        // missingId always holds the id being looked up, so the exception names the first required
        // view that is missing; the checks run in order from iv_empty to tv_title.
        var missingId = R.id.iv_empty
        val ivEmpty = MathUtils.findChildViewById<AppCompatImageView>(view, missingId)
        if (ivEmpty != null) {
            missingId = R.id.rv_consume
            val rvConsume = MathUtils.findChildViewById<RecyclerView>(view, missingId)
            if (rvConsume != null) {
                missingId = R.id.toolbar
                if (MathUtils.findChildViewById<ToolbarView>(view, missingId) != null) {
                    missingId = R.id.tv_empty
                    val tvEmpty = MathUtils.findChildViewById<AppCompatTextView>(view, missingId)
                    if (tvEmpty != null) {
                        missingId = R.id.tv_subtitle
                        if (MathUtils.findChildViewById<AppCompatTextView>(view, missingId) != null) {
                            missingId = R.id.tv_title
                            if (MathUtils.findChildViewById<AppCompatTextView>(view, missingId) != null) {
                                val root = view as ConstraintLayout
                                // The toolbar, subtitle and title views are only checked for
                                // presence and are not passed on.
                                binding = EmojiProcessor(root, ivEmpty, rvConsume, tvEmpty, 23)
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    lateinit var binding: EmojiProcessor
    /**
     * Besides setting up the list, this assigns adapter, which refreshView needs before it can
     * submit a non-empty list.
     */
    override fun initViewBeforeDataIntent() {
        (binding.mMetadataRepo as RecyclerView).layoutManager = LinearLayoutManager(this)
        // The click passes the row's position along with the item, so a later edit or delete
        // changes the same index in list.
        adapter = UserInfoCoverSelectAdapter({ item: OrderExternalTradeConsumeAdapterItem, position: Int ->
            startActivity(DataIntent.post(this,
                OrderExternalTradeConsumeEditActivity::class.java,
                OrderExternalTradeConsumeItemCommit(item, this, position)))
        }, 2)
        (binding.mMetadataRepo as RecyclerView).adapter = adapter
        (binding.mGlyphChecker as AppCompatTextView).setOnClickListener { onAdd() }
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "添加消费")
    }


    lateinit var adapter: UserInfoCoverSelectAdapter

    /**
     * The right menu item and the empty-state text both lead to onAdd.
     */
    override fun onOptionsItemSelected(id: Int) {
        super.onOptionsItemSelected(id)
        when (id) {
            SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1 -> onAdd()
        }
    }

    /**
     * The edit screen gets an empty Parcel, and its onCommit decides between the local and the
     * server path.
     */
    fun onAdd() {
        startActivity(DataIntent.post(this,
            OrderExternalTradeConsumeEditActivity::class.java,
            object : OrderExternalTradeConsumeEditActivity.Parcel(false, null) {
                override fun onCommit(item: OrderExternalTradeConsumeAdapterItem?) {
                    if (item == null) return
                    // In local mode the item is only appended in memory and reaches the caller
                    // when finish returns list.
                    if (parcel.orderId == null) {
                        list.add(item)
                        refreshView()
                        return
                    }
                    // In server mode the new record is posted, and then the whole list is reloaded
                    // instead of appending item, so rows come back as the server stores them.
                    lifecycleScope.launch {
                        val dialog = CommonProgressDialog()
                        dialog.defFragmentManager = supportFragmentManager
                        dialog.defCancelable = true
                        dialog.setProgressVisible(true)
                        dialog.setFullDialog(false)
                        dialog.show()
                        val service = RequestTool.create(ApiOrderService::class.java)
                        val data = service.addOrderExternalTrade(
                            ApiOrderService.AddOrderExternalTradeParams(
                                parcel.orderId!!,
                                item.amount,
                                item.title
                            ))
                        // On failure the dialog closes and list stays as it was.
                        if (data !is ApiResponse.Ok) {
                            dialog.dismiss()
                            return@launch
                        }
                        data.data
                        refreshData()
                        dialog.dismiss()
                    }
                }
            }
        ))
    }

    lateinit var parcel: Parcel
    lateinit var list: MutableList<OrderExternalTradeConsumeAdapterItem>
    /**
     * Null data closes the screen at once; parcel then stays uninitialized, so finish hands
     * nothing back.
     */
    override fun onDataReceived(data: Any?) {
        parcel = data as Parcel? ?: run { finish(); return }
        if (parcel.orderId == null) {
            // Local mode requires the Parcel's items list; if it is null, this throws.
            list = parcel.items ?: throw IllegalArgumentException("orderId is null")
            refreshView()
        } else refreshData()
    }

    /**
     * Replaces list with the server's records. Every field except id is force-unwrapped, so a
     * record without a title, createdAt or amount throws here. Each date is reduced to
     * year-month-day, and each amount becomes a Double with the "￥" sign.
     */
    fun refreshData() {
        lifecycleScope.launch {
            val dialog = CommonProgressDialog()
            dialog.defFragmentManager = supportFragmentManager
            dialog.defCancelable = true
            dialog.setProgressVisible(true)
            dialog.setFullDialog(false)
            dialog.show()
            val service = RequestTool.create(ApiOrderService::class.java)
            val data = service.getOrderExternalTrades(
                ApiOrderService.ListOrderExternalTradeParams(
                    parcel.orderId!!
                ))
            if (data !is ApiResponse.Ok) {
                dialog.dismiss()
                // closes without handing back a list that was never loaded
                super@OrderExternalTradeConsumeActivity.finish()
                return@launch
            }
            list = data.data.map {
                OrderExternalTradeConsumeAdapterItem(
                    it.id,
                    it.title!!,
                    IcoMoon.formatYMD(CalendarUtil.parse(it.createdAt!!)!!),
                    it.amount!!.toDouble(),
                    "￥")
            }.toMutableList()
            refreshView()
            dialog.dismiss()
        }
    }

    /**
     * When list is empty, the image and text view show and the list hides; the adapter is not
     * given the empty list.
     */
    fun refreshView() {
        if (list.isEmpty()) {
            (binding.mSpanFactory as AppCompatImageView).visibility = View.VISIBLE
            (binding.mGlyphChecker as AppCompatTextView).visibility = View.VISIBLE
            (binding.mMetadataRepo as RecyclerView).visibility = View.GONE
        } else {
            (binding.mSpanFactory as AppCompatImageView).visibility = View.GONE
            (binding.mGlyphChecker as AppCompatTextView).visibility = View.GONE
            (binding.mMetadataRepo as RecyclerView).visibility = View.VISIBLE
            adapter.submitList(list)
        }
    }

    override fun finish() {
        // parcel and list are only set once data has arrived
        if (::parcel.isInitialized && ::list.isInitialized) {
            // This runs in both modes, so the caller gets the local edits, or the last list loaded
            // from the server.
            parcel.onCommit(list)
        }
        super.finish()
    }

    /**
     * A null orderId selects local editing of items; a non-null orderId selects the server path,
     * where items are ignored.
     */
    abstract class Parcel(val orderId: Int?, val items: MutableList<OrderExternalTradeConsumeAdapterItem>?) {
        abstract fun onCommit(item: MutableList<OrderExternalTradeConsumeAdapterItem>)
    }
}
