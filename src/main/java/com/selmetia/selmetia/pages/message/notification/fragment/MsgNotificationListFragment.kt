/*
 * Shows a refreshable list of system messages for one message type. newInstance posts a Parcel
 * through DataIntent, and onDataReceived stores its msgType, which doRequest uses to fetch that
 * type's messages from MessageServer and then send a read request for the same type. The overrides
 * give ListFragment the layout, refresh view, recycler and adapter, and onEmpty switches between
 * the empty view and the list. cleanAll opens a CommonDialog in the child fragment manager.
 */
package com.selmetia.selmetia.pages.message.notification.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.daimajia.swipe.SwipeLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.message.MessageNotificationCommonBean
import com.selmetia.selmetia.api.server.MessageServer
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.FragmentUsingItemBinding
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.dranetix.com.meizu.flyme.openidsdk.b

/**
 * 系统消息
 */
class MsgNotificationListFragment : ListFragment<Any, UserInfoCoverSelectAdapter>(),
    DataIntent.Listener {

    /**
     * Carries the message type from newInstance to onDataReceived.
     */
    data class Parcel(val msgType: Int)

    companion object {
        /**
         * The list of one message type, given to the fragment as its Parcel.
         */
        @JvmStatic
        fun newInstance(msgType: Int): MsgNotificationListFragment =
            MsgNotificationListFragment().also { DataIntent.post(it, Parcel(msgType)) }
    }

    class Adapter {
        data class VH @JvmOverloads constructor(
            val parent: ViewGroup,
            val binding: b = bindMsgSystemItem(
                LayoutInflater.from(parent.context).inflate(R.layout.msg_system_item, parent, false)
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Set in getLayoutContent; getSmartRefreshView, getRecyclerView and onEmpty throw
     * UninitializedPropertyAccessException if they run before it.
     */
    lateinit var binding: FragmentUsingItemBinding
    /**
     * Stays 0 until a Parcel arrives, so a request made before onDataReceived asks for type 0.
     */
    var msgType: Int = 0

    override fun getLayoutContent(): View {
        binding = FragmentUsingItemBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun getSmartRefreshView(): SmartRefreshLayout {
        return binding.refresh
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recycler
    }

    override fun enableRefresh(): Boolean = true

    /**
     * With load-more off, doRequest ignores index and pageSize and returns the whole list for
     * msgType each time.
     */
    override fun enableLoadMore(): Boolean = false

    override fun initAdapter(): UserInfoCoverSelectAdapter {
        // The rows' item click was an empty lambda, which the adapter only kept; none is passed.
        return UserInfoCoverSelectAdapter(requireActivity(), null)
    }

    /**
     * A null data value leaves msgType unchanged; a non-Parcel object throws ClassCastException.
     */
    override fun onDataReceived(data: Any?) {
        (data as Parcel?)?.also {
            msgType = it.msgType
        }
    }

    override suspend fun doRequest(index: Int, pageSize: Int): List<MessageNotificationCommonBean> {
        // Waits for the first emission; the subscription is disposed if the coroutine is cancelled
        val records = suspendCancellableCoroutine<List<MessageNotificationCommonBean>> { continuation ->
            val disposable = API.ask(MessageServer::class.java)
                .getSysMessages(msgType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ continuation.resume(it) }, { continuation.resumeWithException(it) })
            continuation.invokeOnCancellation { disposable.dispose() }
        }
        // Runs only after the list has arrived, so messages are fetched before they are marked
        // read; its result and errors are dropped, and it is not disposed when the coroutine is
        // cancelled.
        API.ask(MessageServer::class.java).readSysMessages(msgType).subscribe({}, {})
        return records
    }

    override fun onEmpty(empty: Boolean) {
        // The first-loading view is hidden in both cases; for example, empty = true shows llEmpty
        // and hides the whole refresh layout, recycler included.
        binding.llFirstLoading.visibility = View.GONE
        if (empty) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.refresh.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.refresh.visibility = View.VISIBLE
        }
    }

    fun cleanAll() {
        // Returns early when the fragment is not added, because childFragmentManager throws
        // IllegalStateException without a host.
        if (!isAdded) return
        val fragmentManager = childFragmentManager
        val dialog: BaseDialogFragment = CommonDialog()
        DataIntent.post(dialog) {
        }
        dialog.show(fragmentManager, "")
    }

}

/**
 * Binds the msg_system_item layout, failing with the resource name of the first missing view.
 */
private fun bindMsgSystemItem(view: View): b {
    // id always holds the last ID looked up, so the exception names the first missing view; if
    // tv_date is absent, the message reports tv_date's resource name.
    var id = R.id.btn_remove
    val btnRemove = ViewBindings.findChildViewById<Button>(view, id)
    if (btnRemove != null) {
        id = R.id.layout_content
        val layoutContent = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (layoutContent != null) {
            // The inflated root itself is cast; a root of any other type throws ClassCastException
            // instead of the missing-view exception.
            val swipeLayout = view as SwipeLayout
            id = R.id.tv_content
            val tvContent = ViewBindings.findChildViewById<TextView>(view, id)
            if (tvContent != null) {
                id = R.id.tv_date
                val tvDate = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvDate != null) {
                    id = R.id.tv_title
                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvTitle != null) {
                        return b(swipeLayout, btnRemove, layoutContent, swipeLayout, tvContent, tvDate, tvTitle)
                    }
                }
            }
        }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
