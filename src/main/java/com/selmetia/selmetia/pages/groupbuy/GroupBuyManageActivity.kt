package com.selmetia.selmetia.pages.groupbuy

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.tracing.Trace
import androidx.viewpager2.widget.ViewPager2

import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.score.IndicatorNavigatorAdapter
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.common.dialog.CommonVipDialogClickListener
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.pages.main.MainInitBaseDataAdapter
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppUsingType
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppAuthorizationType
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppUsingType
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption` as ClickOption

import component.ui.app.common.viewpager.CommonIndicatorViewPagerChangeListener

import io.socket.parseqs.ParseQS

import kotlin.io.getDomain

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.selmetia.selmetia.pages.groupbuy.fragment.GroupBuyManageFragment
import component.utilities.android.DataIntent

class GroupBuyManageActivity : SelmeTiaActivity() {
    // region Property

    lateinit var binding: DialogFilterBinding

    /**
     * Lazy, so the four fragments are created on first access; reading fragments.size below is
     * enough to instantiate them all.
     */
    val fragments by lazy {
        listOf(
            // One list fragment per tab; the parcel's type picks the filter, in the order of titles.
            GroupBuyManageFragment().also { DataIntent.post(it, GroupBuyManageFragment.Parcel(0)) },
            GroupBuyManageFragment().also { DataIntent.post(it, GroupBuyManageFragment.Parcel(1)) },
            GroupBuyManageFragment().also { DataIntent.post(it, GroupBuyManageFragment.Parcel(2)) },
            GroupBuyManageFragment().also { DataIntent.post(it, GroupBuyManageFragment.Parcel(3)) }
        )
    }

    override fun getActivityTitle(): String = "拼团活动"

    val titles = arrayOf("全部", "未开始", "进行中", "未上架")

    // position1: personal mini program, position2: series
    private val warningCondition = intArrayOf(0, 0)

    override fun getLayoutRes(): Int = -1

    // 手动绑定视图，缺少视图时抛出异常
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_group_buy_manage, null, false)
        // id always holds the ID of the view being looked up, so the exception at the end names
        // the first one missing.
        var id = R.id.iv_series_warning_close
        val ivSeriesWarningClose = MathUtils.findChildViewById(view, id) as ImageView?
        if (ivSeriesWarningClose != null) {
            id = R.id.ll_series_warning
            val llSeriesWarning = MathUtils.findChildViewById(view, id) as LinearLayout?
            if (llSeriesWarning != null) {
                id = R.id.tab_layout
                val tabLayout = MathUtils.findChildViewById(view, id) as MagicIndicator?
                if (tabLayout != null) {
                    id = R.id.tv_add_group_buy
                    val tvAddGroupBuy = MathUtils.findChildViewById(view, id) as TextView?
                    if (tvAddGroupBuy != null) {
                        id = R.id.tv_series_warning
                        val tvSeriesWarning = MathUtils.findChildViewById(view, id) as TextView?
                        if (tvSeriesWarning != null) {
                            id = R.id.vp_group_buy
                            val vpGroupBuy = MathUtils.findChildViewById(view, id) as ViewPager2?
                            if (vpGroupBuy != null) {
                                // Throws ClassCastException if the layout's root is not a
                                // LinearLayout.
                                val root = view as LinearLayout
                                binding = DialogFilterBinding(
                                    root, ivSeriesWarningClose, llSeriesWarning,
                                    tabLayout, tvAddGroupBuy, tvSeriesWarning, vpGroupBuy
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    // region Init

    override fun initBaseData() {
        (binding.llAppendOption as LinearLayout).let {
            Toaster.fitNavBottom(it)
        }

        (binding.tvAppendOption2 as ViewPager2).apply {
            // With four fragments this is 4, so every page stays alive off screen instead of being
            // recreated on each swipe.
            offscreenPageLimit = fragments.size
            BundleCompat.reduceDragSensitivity(this)// 降低viewpager2的滑动灵敏度
            adapter = MainInitBaseDataAdapter(this@GroupBuyManageActivity, 3)
        }

        (binding.filterMask as MagicIndicator).navigator = CommonNavigator(this).apply {
            isAdjustMode = true
            adapter =
                IndicatorNavigatorAdapter(
                    this@GroupBuyManageActivity,
                    3
                )
        }
        (binding.tvAppendOption2 as ViewPager2).registerOnPageChangeCallback(
            CommonIndicatorViewPagerChangeListener(
                binding.filterMask as MagicIndicator
            )
        )

        // 设置按钮颜色：如果有添加拼团活动的权限为主题色，没有为灰色。
        (binding.filterRecycler as TextView).setBackgroundColor(
            if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().MARKET_GROUPBY_BUTTON_ADD)) -757387 else Color.LTGRAY
        )
        (binding.filterRecycler as TextView).setOnClickListener(CommonVipDialogClickListener(this, 16))// 添加拼团活动的按钮
        (binding.rootView as ImageView).setOnClickListener(CommonVipDialogClickListener(this, 16))// 警告的关闭按钮

    }

    // endregion

    // region Update

    /**
     * 刷新用户信息并更新警告
     */
    override fun onResume() {
        super.onResume()
        Session.sSession.updateUserInfo(object : APIObserver<Any>() {

            override fun onSuccess(response: Any?) {
                // Throws ClassCastException if the response is anything but UserInfo.
                response as UserInfo

                val userInfo = Session.sSession.userInfo

                // The personal mini program check reads the session's userInfo, while the series
                // check reads the response.
                response.run {
                    // 个人主体的小程序
                    if (warningCondition[0] == 0 && userInfo.isVip && userInfo.wechatAppStatus().isUsable && userInfo.wechatAppAuthorizationType().isIndividual && userInfo.wechatAppUsingType() == WechatAppUsingType.Personal) {
                        // Once set to 1, this flag is never cleared here, so the warning stays for
                        // the life of the activity.
                        warningCondition[0] = 1
                    }
                    // 是否开启系列
                    if (response.tb_user_homepage_appends.is_show_series != 1) {
                        if (warningCondition[1] == 0) {
                            warningCondition[1] = 1
                        }
                    } else {
                        warningCondition[1] = 0
                    }
                }

                // Runs after both flags are updated, because the banner shows only one warning and
                // chooses between them.
                handleWarningWithAnimation()
            }

        })
    }

    /**
     * 显示警告并添加动画
     */
    private fun handleWarningWithAnimation() {
        // 隐藏警告
        (binding.llAppendOption2 as LinearLayout).visibility = View.GONE

        // The personal mini program warning takes priority; when it applies, the return below
        // skips the series warning.
        if (warningCondition[0] == 1) {
            val detailClickOption = ClickOption(-757387, {
                WebViewActivity.start(this, "${getDomain()}/post/?article_id=318")
            }, true)

            val upgradeClickOption = ClickOption(-757387, {
                WebViewActivity.start(this, "${getDomain()}/post/?article_id=137")
            }, true)

            // Keys must match the href values in the HTML text, or that link gets no click
            // handler.
            val hrefAndClickOption = hashMapOf(
                "detail" to detailClickOption,
                "upgrade" to upgradeClickOption
            )
            (binding.tvAppendOption as TextView).text = Trace.parse(
                "您注册的小程序为个人主体，不支持套系、视频等商业行为，建议使用通用码或升级企业小程序.&nbsp;&nbsp;<a href='detail'>了解详情</a>&nbsp;&nbsp;<a href='upgrade'>如何升级</a>",
                hrefAndClickOption
            )

            (binding.tvAppendOption as TextView).movementMethod = LinkMovementMethod.getInstance()
            (binding.llAppendOption2 as LinearLayout).alpha = 0f
            (binding.llAppendOption2 as LinearLayout).visibility = View.VISIBLE

            (binding.llAppendOption2 as LinearLayout).animate().alpha(1f).setDuration(200).start()
            return
        }

        // Reached only when the personal warning is off. If neither flag is 1, the banner stays
        // hidden from the GONE at the start, which is how a warning clears on the next resume.
        if (warningCondition[1] == 1) {
            val clickOption = ClickOption(-757387, {
                WebViewActivity.start(
                    this,
                    ParseQS.url("/vip/v2/wechatApp/setting/language")
                )
            }, true)

            val hrefAndClickOption = hashMapOf(
                "set" to clickOption
            )

            (binding.tvAppendOption as TextView).text = Trace.parse(
                "您已隐藏套系菜单，将不在小程序和网站中显示. 可前往主菜单设置中开启。&nbsp;&nbsp;<a href='set'>前往设置</a>",
                hrefAndClickOption
            )

            (binding.tvAppendOption as TextView).movementMethod = LinkMovementMethod.getInstance()
            (binding.llAppendOption2 as LinearLayout).alpha = 0f
            (binding.llAppendOption2 as LinearLayout).visibility = View.VISIBLE

            (binding.llAppendOption2 as LinearLayout).animate().alpha(1f).setDuration(200).start()
        }
    }

    // endregion
}
