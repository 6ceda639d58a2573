/*
 * Shows the market notifications (type 3) in a pull-to-refresh RecyclerView, then sends a
 * readSysMessages call for the same type after each load. It plugs into ListFragment through
 * overrides. getLayoutContent inflates the views, initAdapter builds Adapter, and doRequest
 * returns the beans, which Adapter binds through VH into the msg_promotion_item row layout.
 * onEmpty hides the first-loading view and shows either the empty view or the refresh layout. All
 * overrides share the binding field, which only getLayoutContent assigns.
 */
package com.selmetia.selmetia.pages.message.notification.fragment

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.message.MessageNotificationMarketItemBean
import com.selmetia.selmetia.api.server.MessageServer
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.databinding.FragmentUsingItemBinding
import com.selmetia.selmetia.view.PBImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import component.utilities.date.DateUtils2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.utf8.UTF8

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class MsgMarketListFragment : ListFragment<MessageNotificationMarketItemBean, MsgMarketListFragment.Adapter>() {

    companion object {
        /**
         * The market notification list; it always reads type 3.
         */
        @JvmStatic
        fun newInstance(): MsgMarketListFragment = MsgMarketListFragment()
    }


    /**
     * Reading this before getLayoutContent has run throws UninitializedPropertyAccessException. It
     * is separate from the per-row binding held by each VH.
     */
    lateinit var binding : FragmentUsingItemBinding

    override fun getLayoutContent(): View {
        // Each call inflates a new layout and replaces binding. getSmartRefreshView and
        // getRecyclerView read binding, so this must be called first.
        binding = FragmentUsingItemBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun getSmartRefreshView(): SmartRefreshLayout = binding.refresh

    override fun getRecyclerView(): RecyclerView = binding.recycler
    override fun enableRefresh(): Boolean = true
    /**
     * doRequest ignores page and pageSize, so each refresh fetches the whole type 3 list in one
     * call and there is no further page to load.
     */
    override fun enableLoadMore(): Boolean = false

    /**
     * The callback given here has an empty body, so tapping a row only changes its background in
     * onBindViewHolder's listener. Its parameters are the adapter position and the bean.
     */
    override fun initAdapter(): Adapter {
        return Adapter(requireActivity()) { _, it ->

        }
    }

    /**
     * Bridges the RxJava call into the coroutine. Success resumes with the list, and an error
     * resumes with that exception, which then propagates out of doRequest.
     */
    override suspend fun doRequest(page: Int, pageSize: Int): List<MessageNotificationMarketItemBean> {
        val list = suspendCancellableCoroutine<List<MessageNotificationMarketItemBean>> { continuation ->
             val observable = API.ask(MessageServer::class.java)
                .getMarketSysMessages(3)
                .observeOn(AndroidSchedulers.mainThread())

            val disposable = observable.subscribe({ response ->
                continuation.resume(response)
            }, { t ->
                continuation.resumeWithException(t)
            })

            // Without this, a cancelled refresh would leave the network subscription running.
            continuation.invokeOnCancellation { disposable.dispose() }
        }
        // Reached only after the list has arrived, since a failed fetch throws before this line.
        // Its result and any error are ignored, and the list is returned without waiting for it.
        API.ask(MessageServer::class.java).readSysMessages(3).subscribe({ }, { })
        return list
    }

    /**
     * When toBoolean is true (no items), the empty view replaces the refresh layout; when false,
     * the list is shown again. In both cases the first-loading view is hidden.
     */
    override fun onEmpty(toBoolean: Boolean) {
        binding.llFirstLoading.setVisibility(View.GONE)
        if (toBoolean) {
            binding.llEmpty.setVisibility(View.VISIBLE)
            binding.refresh.setVisibility(View.GONE)
        } else {
            binding.llEmpty.setVisibility(View.GONE)
            binding.refresh.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Holds one inflated row. parent supplies the context and layout params, and attachToRoot is
     * false because RecyclerView adds the row itself.
     */
    data class VH(
        val parent: ViewGroup,
        val binding: DialogFilterBinding = LayoutInflater.from(parent.context)
            .inflate(R.layout.msg_promotion_item, parent, false)
            .let { view ->
                // Fails on the first child view of msg_promotion_item that is missing
                fun <V : View> required(id: Int): V = ViewBindings.findChildViewById<V>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                /**
                 * The root must be a ConstraintLayout, or this cast throws ClassCastException. The
                 * six required children follow in this fixed order.
                 */
                DialogFilterBinding(
                    view as ConstraintLayout,
                    required<PBImageView>(R.id.iv_avatar),
                    required<TextView>(R.id.tv_content),
                    required<TextView>(R.id.tv_date),
                    required<TextView>(R.id.tv_name),
                    required<TextView>(R.id.tv_option),
                    required<TextView>(R.id.tv_phone)
                )
            }
    ) : RecyclerView.ViewHolder(binding.rootView as ConstraintLayout)

    class Adapter(
        activity: FragmentActivity,
        val onItemClick: (Int, MessageNotificationMarketItemBean) -> Unit
    ) : BaseQuickAdapter<MessageNotificationMarketItemBean, VH>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        // A null item returns early, so the holder keeps whatever it showed before.
        override fun onBindViewHolder(holder: VH, position: Int, item: MessageNotificationMarketItemBean?) {
            if (item == null) return
            val data = item
            val binding = holder.binding
            // tb_wx_customer may be null. The avatar then gets a null url and nickname, and null
            // is passed to setTextOrDefault together with its fixed fallback label.
            val tb_wx_customer = data.tb_wx_customer
            (binding.filterMask as PBImageView).avatar(tb_wx_customer?.avatar_url, tb_wx_customer?.nickname)
            UTF8.setTextOrDefault(binding.llAppendOption2 as TextView, tb_wx_customer?.nickname, "微信用户")
            UTF8.setTextOrDefault(binding.tvAppendOption2 as TextView, data.phone, "未填写手机号")
            (binding.tvAppendOption as TextView).text = data.sub_action
            (binding.filterRecycler as TextView).text = data.sub_target
            val parsedDate = DateUtils2.parse(data.createdAt)
            val calendar = DateUtils2.parseToCalendar(parsedDate)
            // offsetOfDay picks the label. 0 shows 刚刚 and 1 shows 昨天; any other value, negatives
            // included, shows createdAt as MM-dd, so a value of 5 for a note dated March 7 shows
            // 03-07.
            val dayInterval = DateUtils2.offsetOfDay(calendar)
            (binding.llAppendOption as TextView).text = if (dayInterval in 0..1) arrayOf("刚刚", "昨天")[dayInterval] else DateFormat.format("MM-dd", parsedDate)
            (binding.rootView as ConstraintLayout).setBackgroundResource(if (data.is_read == 1) android.R.color.transparent else R.color.new_msg)

            (binding.rootView as ConstraintLayout).setOnClickListener {
                (binding.rootView as ConstraintLayout).setBackgroundResource(android.R.color.transparent)
                // Reading bindingAdapterPosition at tap time reflects moves since binding. It can
                // be RecyclerView.NO_POSITION while the row is being removed.
                onItemClick(holder.bindingAdapterPosition, data)
            }
        }
    }
}
