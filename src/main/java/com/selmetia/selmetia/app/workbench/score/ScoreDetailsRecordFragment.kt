/*
 * Shows a customer's score log in a list and lets staff revoke eligible score grants. requestLogs
 * fetches the log for a customer id, then fills the shared adapter with either an empty-text row
 * or one RecordHolder per entry. Each holder opens an order on tap for certain earn types. For
 * revocable rows it offers a long-press menu that leads to a permission check, a server-side state
 * check, a confirmation dialog and a delete call. After a successful delete it reloads the list
 * and the host activity's data.
 */
package com.selmetia.selmetia.app.workbench.score

import android.text.Html
import android.text.Spanned
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Score
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmptyTextHolder$EmptyText`
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.ui.app.fragment.BaseFragment
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import org.dranetix.openid.a

class ScoreDetailsRecordFragment : BaseFragment() {
    /**
     * Assigned in getLayoutContent and must be set before initBaseData attaches the layout manager
     * and adapter to it.
     */
    lateinit var recycler: RecyclerView
    /**
     * Created in initBaseData; calling requestLogs before that throws
     * UninitializedPropertyAccessException when the response arrives.
     */
    lateinit var adapter: CommonRecyclerAdapter
    /**
     * Kept so the holders' revoke calls and the reload after a revoke use the same customer that
     * was last requested.
     */
    var customerId: Int = 0

    override fun getLayoutContent(): View {
        // Inflated with a null parent, so layout params from the root of the XML are not applied
        // against a container.
        val view: View = layoutInflater.inflate(R.layout.fragment_score_detail_record, null, false)
        recycler = view.findViewById(R.id.recycler)
        return view
    }

    override fun initBaseData() {
        adapter = CommonRecyclerAdapter(this)
        recycler.setLayoutManager(LinearLayoutManager(getActivity()))
        recycler.setAdapter(adapter)
    }

    fun requestLogs(customerId: Int) {
        this.customerId = customerId
        // An id of 0 sends no request and leaves whatever rows the adapter already shows.
        if (this.customerId == 0) return
        API.ask(
            Score::class.java
        ).getScoreLogs(this.customerId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Any>() {
                override fun onSuccess(o: Any) {
                    // The observer is typed Any, so the payload is cast to the list type; a
                    // different payload type would throw ClassCastException here.
                    val list: MutableList<Score.ScoreLog?> =
                        o as MutableList<Score.ScoreLog?>
                    // Clearing first means a reload, such as after a revoke, replaces the rows
                    // rather than appending duplicates.
                    adapter.clear()
                    if (list.isEmpty()) {
                        adapter.add(
                            CommonEmptyTextHolder::class.java,
                            `CommonEmptyTextHolder$EmptyText`("暂无记录", "")
                        )
                    } else {
                        adapter.add(list, RecordHolder::class.java)
                    }
                }
            })
    }

    /**
     * Inner so it can reach the fragment's customerId, childFragmentManager, requireActivity and
     * requestLogs.
     */
    inner class RecordHolder(group: ViewGroup) :
        CommonRecyclerAdapter.Holder<Score.ScoreLog>(group, R.layout.item_score_log) {
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        private val tvScore: TextView = itemView.findViewById(R.id.tv_score)
        private val tvTag: TextView = itemView.findViewById(R.id.tv_tag)

        init {
            // The listener is set once per holder; onClick reads the currently bound data, so it
            // stays correct when the holder is recycled.
            itemView.setOnClickListener { view: View? -> onClick(view!!) }
        }

        fun onClick(v: View) {
            val model = data as Score.ScoreLog
            val type = model.earn_type
            //order_id 外来id
            val data = model.external_data
            // Only earn types 2, 7 and 8 with a nonzero external id open an order. For example,
            // type 7 with external_data 1534 opens that order, while type 3 or an id of 0 does
            // nothing.
            if (data == 0 || type != 2 && type != 7 && type != 8) {
                return
            }
            OrderDetailActivity.start(requireActivity(), data)
        }

        private fun showMenuDialog() {
            val manager: FragmentManager = childFragmentManager
            val parcel: CommonBottomListDialog.Parcel =
                object : CommonBottomListDialog.Parcel(*arrayOf<String>("撤销")) {
                    override fun onClick(index: Int) {
                        // showRevokeDialog suspends for network calls, so it runs in the
                        // activity's lifecycle scope.
                        requireActivity().lifecycleScope.launch {
                            showRevokeDialog()
                        }
                    }
                }
            val dialog = CommonBottomListDialog()
            DataIntent.post(
                dialog,
                parcel
            )
            dialog.show(manager, "")
        }

        internal suspend fun showRevokeDialog() {

            // Both permissions are required; lacking either one stops before any request is made.
            if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().CUSTOMER_BUTTON_DELETE) ||
                !BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().MARKET_CREDIT_MODULE)
            ) {
                a.showWarn("该功能暂未对子账号开放")
                return
            }
            val api: ApiCustomerService =
                RequestTool.create(ApiCustomerService::class.java)
            // The third argument, 1, is also passed unchanged to delCustomerScore in onPositive.
            val response: ApiResponse<CustomerDto.CheckCustomerScoreStateInfo?> = api.checkCustomerScoreState(
                ApiCustomerService.CheckCustomerScoreStateParam(
                    customerId,
                    (data as Score.ScoreLog).id,
                    1
                )
            )
            val resp: CustomerDto.CheckCustomerScoreStateInfo? = response.getOrNull()
            // A null result, from a failed response or an empty body, takes the else branch just
            // as any state other than 1 does.
            if (resp != null && resp.state == 1) {
                val parcel = object : CommonDialog.Parcel("撤销赠送记录", "", "确认", "取消") {
                    override fun obtainGravity(): Int {
                        return Gravity.LEFT
                    }

                    override fun obtainSpanned(): Spanned? {
                        // The amount is concatenated into HTML with a "+" prefix, so an amount of
                        // 20 renders as a coloured "+20".
                        return Html.fromHtml(
                            "即将撤销 <font color='#008489'>+" + (this@RecordHolder.data as Score.ScoreLog).amount + "</font> 的历史赠送积分，该操作将改变客户积分，是否确认？"
                        )
                    }

                    override fun onPositive() {
                        requireActivity().lifecycleScope.launch {
                            val dialog = CommonProgressDialog()
                            dialog.defFragmentManager = childFragmentManager
                            // The progress dialog can be dismissed by the user while the delete
                            // request is still running.
                            dialog.defCancelable = true
                            dialog.show()
                            val api: ApiCustomerService =
                                RequestTool.create(ApiCustomerService::class.java)
                            val result: ApiResponse<Boolean?> = api.delCustomerScore(
                                ApiCustomerService.CheckCustomerScoreStateParam(
                                    customerId,
                                    (this@RecordHolder.data as Score.ScoreLog).id,
                                    1
                                )
                            )
                            // Any response other than Ok counts as failure, including an Ok whose
                            // body is false or null.
                            if (result !is ApiResponse.Ok<*>) {
                                a.showWarn("撤销失败")
                                dialog.dismiss()
                                return@launch
                            }
                            result.data
                            dialog.dismiss()
                            a.showSuccess("撤销成功")
                            // The reload reuses the stored customerId, and the next line requires
                            // the host to be ScoreCustomerDetailActivity; any other host throws
                            // ClassCastException.
                            requestLogs(customerId)
                            (requireActivity() as ScoreCustomerDetailActivity).initBaseData()
                        }
                    }
                }
                val dialog = CommonDialog()
                DataIntent.post(dialog, parcel)
                dialog.show(childFragmentManager, "")
            } else {
                a.showWarn("剩余积分不足，无法撤销")
            }
        }

        override fun bindData(position: Int, data: Score.ScoreLog) {
            tvName.setText(data.title)
            // The score is always shown with a leading "+", whatever the sign of amount.
            tvScore.text = "+" + data.amount + "积分"
            tvDate.setText(
                DateFormat.format(
                    "yyyy-MM-dd",
                    DateUtils2.parse(data.createdAt)
                )
            )
            // earn_type 大于 0 的记录不能长按撤销
            val type = data.earn_type
            // Both branches set the long-click listener and the tag visibility on every bind, so a
            // recycled view never keeps the previous row's revoke option. Rows with earn_type
            // greater than 0 cannot be revoked; rows with 0 or below get the menu and the visible
            // tag.
            if (type > 0) {
                itemView.setOnLongClickListener(null)
                tvTag.setVisibility(View.GONE)
            } else {
                itemView.setOnLongClickListener { v: View? ->
                    showMenuDialog()
                    true
                }
                tvTag.setVisibility(View.VISIBLE)
            }
        }
    }
}
