package com.selmetia.selmetia.pages.order.edit.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.config.share.helper.ShareMode
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.base.js.ShareResultListener
import com.selmetia.selmetia.databinding.FragmentTodoBinding
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity.RemarkInfo
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverAdapter
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppQrPolicyTool.IQrCodeCallback
import com.qiniu.android.utils.MD5
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.ToastHelper

/**
 * Hosts the order's remark and survey view. Every click is handled by
 * OrderRemarkSubscribeFragmentClickListener, using a classId code: 0 invite, 1 copy, 2 and 3
 * customer info, 4 survey editing.
 */
class OrderRemarkSubscribeFragment : BasePagerFragment() {

    lateinit var binding: FragmentTodoBinding

    private lateinit var surveyAdapter: UserInfoCoverAdapter

    override fun getLayoutContent(): View {
        binding = FragmentTodoBinding.bind(
            layoutInflater.inflate(R.layout.fragmnet_order_remark_subscribe, null, false)
        )
        return binding.root
    }

    /**
     * These listeners are provisional. Each one waits for the remark info before it acts, and
     * onResumeLazy replaces them. tvCustomerRemarksContent and tvEditSurvey get no listener until
     * then.
     */
    override fun initDataLazy() {
        // until the remark info is loaded, these clicks fetch it from the activity first
        binding.tvInvite.setOnClickListener { view ->
            (requireActivity() as OrderRemarkActivity).getRemarkInfoThen { info ->
                OrderRemarkSubscribeFragmentClickListener(this, info, 0).onClick(view)
            }
        }
        binding.tvCopy.setOnClickListener { view ->
            (requireActivity() as OrderRemarkActivity).getRemarkInfoThen { info ->
                OrderRemarkSubscribeFragmentClickListener(this, info, 1).onClick(view)
            }
        }
        binding.tvCustomerSpecialDate.setOnClickListener { view ->
            (requireActivity() as OrderRemarkActivity).getRemarkInfoThen { info ->
                OrderRemarkSubscribeFragmentClickListener(this, info, 2).onClick(view)
            }
        }
        surveyAdapter =
            UserInfoCoverAdapter(childFragmentManager)
        binding.rvOrderSurvey.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrderSurvey.setAdapter(surveyAdapter)
    }

    /**
     * Runs on every resume, so each listener is rebuilt around the latest RemarkInfo rather than a
     * stale copy.
     */
    override fun onResumeLazy() {
        (requireActivity() as OrderRemarkActivity).getRemarkInfoThen { info ->
            binding.tvInvite.setOnClickListener(OrderRemarkSubscribeFragmentClickListener(this, info, 0))
            binding.tvCopy.setOnClickListener(OrderRemarkSubscribeFragmentClickListener(this, info, 1))
            binding.tvCustomerSpecialDate.setOnClickListener(OrderRemarkSubscribeFragmentClickListener(this, info, 2))
            binding.tvCustomerRemarksContent.setOnClickListener(OrderRemarkSubscribeFragmentClickListener(this, info, 3))
            binding.tvEditSurvey.setOnClickListener(OrderRemarkSubscribeFragmentClickListener(this, info, 4))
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
            ToastHelper.getShareModeCaseA(object : IQrCodeCallback<ShareMode> {
                override fun get(mode: ShareMode) {
                    // The mini-program page gets the order id and the user's wxapp_language. For
                    // example, order 42 gives
                    // "pages/order/question?orderId=42&languageType=<language>".
                    val path =
                        "pages/order/question?orderId=" + info.orderId + "&languageType=" + Session.sSession.userInfo.wxapp_language
                    // Only MINI_PROGRAM_SPECIAL targets the user's own mini-program name. Every
                    // other mode uses the fixed id string.
                    Toaster.shareMin(
                        requireActivity(),
                        SHARE_MEDIA.WEIXIN,
                        "https://photographer.app.example/static/wechat/preview/" + info.orderId,
                        UMImage(
                            requireActivity(),
                            R.drawable.img_invite_cover
                        ),
                        String.format("填写问卷-%s", Session.sSession.userInfo.name()),
                        "花一分钟填写拍摄喜好，可以让我们更了解你，以便获得更愉快的拍摄过程",
                        path,
                        if (mode == ShareMode.MINI_PROGRAM_SPECIAL) Session.sSession.userInfo.tb_user_homepage_appends.wx_user_name else "gh_000000000000",
                        ShareResultListener()
                    )
                }
            })
        }
    }
}
