package com.selmetia.selmetia.pages.order.edit.fragment

import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppQrPolicyTool
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.databinding.FragmentOrderRemarkSubscribeBinding
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity.RemarkInfo
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapter
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.qiniu.android.utils.MD5
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.collections.AbstractCollectionExternalSyntheticLambda0
import org.dranetix.openid.ToastHelper

/**
 * Hosts the order's remark and survey view. Every click is handled by
 * OrderRemarkSubscribeFragmentExternalSyntheticLambda5, using a classId code: 0 invite, 1 copy, 2 and 3
 * customer info, 4 survey editing.
 */
class OrderRemarkSubscribeFragment : BasePagerFragment() {

    lateinit var binding: FragmentOrderRemarkSubscribeBinding

    lateinit var surveyAdapter: OrderRemarkSurveyAdapter

    override fun getLayoutContent(): View {
        binding = FragmentOrderRemarkSubscribeBinding.bind(
            layoutInflater.inflate(R.layout.fragmnet_order_remark_subscribe, null, false)
        )
        return binding.root
    }

    /**
     * These listeners are provisional. Each one waits for the remark info before it acts, and
     * onResumeLazy replaces them. fitStatus and indicator get no listener until
     * then.
     */
    override fun initDataLazy() {
        // until the remark info is loaded, these clicks fetch it from the activity first
        binding.ivCover.setOnClickListener { view ->
            (requireActivity() as OrderRemarkActivity).getRemarkInfoThen { info ->
                OrderRemarkSubscribeFragmentExternalSyntheticLambda5(this, info, 0).onClick(view)
            }
        }
        binding.tvCalendarOld.setOnClickListener { view ->
            (requireActivity() as OrderRemarkActivity).getRemarkInfoThen { info ->
                OrderRemarkSubscribeFragmentExternalSyntheticLambda5(this, info, 1).onClick(view)
            }
        }
        binding.tvMonth.setOnClickListener { view ->
            (requireActivity() as OrderRemarkActivity).getRemarkInfoThen { info ->
                OrderRemarkSubscribeFragmentExternalSyntheticLambda5(this, info, 2).onClick(view)
            }
        }
        surveyAdapter =
            OrderRemarkSurveyAdapter(childFragmentManager)
        binding.rvOrderSurvey.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrderSurvey.setAdapter(surveyAdapter)
    }

    /**
     * Runs on every resume, so the texts, the invite label, the survey list and each listener are
     * rebuilt around the latest RemarkInfo rather than a stale copy.
     */
    override fun onResumeLazy() {
        (requireActivity() as OrderRemarkActivity).getRemarkInfoThen { info ->
            AbstractCollectionExternalSyntheticLambda0(this, 10).invoke(info)
        }
    }

    /**
     * Sub-accounts without CUSTOMER_MODULE permission only see a toast. The customer page is never
     * opened for them.
     */
    fun onCustomerInfoClick(info: RemarkInfo) {
        if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().CUSTOMER_MODULE)) {
            ToastHelper.show("该功能暂未对子账号开放")
            return
        }
        MD5.start(
            requireActivity(),
            info.customerId,
            null
        )
    }

    /**
     * If the customer already has answers, the server redoes the survey, and needDelete decides
     * whether the old answers are deleted. If there are none yet, a fresh invite is shared
     * instead.
     */
    fun resetInvite(info: RemarkInfo, needDelete: Boolean) {
        if (info.surveyAnswers.isNotEmpty()) {
            // The result is delivered on the main thread because OrderDetailObserver handles it on
            // the fragment.
            API.ask(Order::class.java)
                .needRedo(
                    mapOf(
                        "order_id" to info.orderId,
                        "is_delete" to needDelete,
                    )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderDetailObserver(this, info))
        } else {
            BuiltinUserWechatAppQrPolicyTool.getShareModeCaseA(ShareInviteMiniCallback(info, this))
        }
    }
}
