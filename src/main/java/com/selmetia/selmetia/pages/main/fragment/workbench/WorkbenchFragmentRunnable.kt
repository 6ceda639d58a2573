/*
 * Runs one deferred action on a WorkbenchFragment, chosen by the classId byte. Case 0 applies the
 * team's module configuration to the workbench views, case 1 starts the first guide frames, and
 * case 2 opens the order center. The guide then continues through new instances: the last frame of
 * case 1 hides into id 7, which falls to the else branch and posts id 3; 3 scrolls down and starts
 * a thread running 4; 4 waits 300 ms and hands 5 to the UI thread; 5 shows one more frame, whose
 * hide runs 6 to scroll back to the top.
 */
package com.selmetia.selmetia.pages.main.fragment.workbench

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.EventTracker
import com.selmetia.selmetia.app.workbench.order.OrderCenterActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.utilities.android.DisplayUtils
import component.utilities.android.viewer.agent.OverAnimationAgent
import component.utilities.android.viewer.use.`Guider$Frame$Builder`
import io.socket.parser.IOParser
import io.socket.utf8.UTF8

// Deferred workbench actions; classId picks which one runs. Values 3..7 chain the guide sequence.
class WorkbenchFragmentRunnable(
    private val fragment: WorkbenchFragment,
    private val classId: Byte,
) : Runnable {

    /**
     * Each case except 4 reads or changes views or the activity, so it is only reached on the UI
     * thread: by post, runOnUiThread or a frame's hideEvent.
     */
    override fun run() {
        when (classId) {
            0.toByte() -> {
                fragment.binding.run {
                    // Each call pairs one module flag from the team config with the view it
                    // governs.
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().WALLET_MODULE, layoutWallet)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().TASK_MODULE, llWorkbenchTask)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().MINGPIAN_MODULE, tvBizCard)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().RILI_MODULE, tvWorkbenchCalendar)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().USER_INFO_MODULE, tvProfile)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().WORK_MODULE, tvWork)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().SERIES_MODULE, tvSeries)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().SCHEDULE_MODULE, tvSchedule)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().ORDER_MODULE, tvOrder)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().JIUTU_MODULE, tvPoster)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().ZHIBO_MODULE, tvPhotoLive)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().TEAM_MODULE, tvTeamManage)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().ALBUM_MODULE, tvAlbum)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().MARKET_COUPON_MODULE, tvCoupon)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().MARKET_SERIES_MODULE, tvMarketing)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().MARKET_PROMO_CODE_MODULE, tvCouponCode)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().MARKET_CREDIT_MODULE, tvScore)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().MARKET_GROUP_BUY_MODULE, tvGroupBuy)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().EVALUATION_MODULE, tvEvaluate)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().MSG_VISITOR_MODULE, tvVisitor)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().STATISTICS_MODULE, tvStatistics)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().CUSTOMER_MODULE, tvCustomer)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().XINSHOU_MODULE, tvBeginnerGuide)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().STORAGE_MODULE, tvStorageManage)
                    // tvStorageManage and tvStorageSpace are both tied to STORAGE_MODULE, so they
                    // always follow the same flag.
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().STORAGE_MODULE, tvStorageSpace)

                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().AI_MAKEUP_MODULE, tvAiMakeup)
                    BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().WXAPP_MODULE, tvOfficial)

                    // Without the permission, the label text is masked as "***" rather than the
                    // view being hidden.
                    tvVipCenterTxt.text = if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().VIP_MODULE)) "会员中心" else "***"
                    tvAlbumTxt.text = if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ALBUM_MODULE)) "相册印刷" else "***"

                    // The "other" section title is shown only while at least one of its items is visible
                    llOtherTitle.run {
                        // This loop reads the visibility left by the checkGone calls above, so it
                        // has to stay after them.
                        for (view in arrayOf(tvAlbum, tvStorageSpace, tvStorageManage, tvVisitor, tvStatistics, tvOfficial)) {
                            if (view.isVisible) {
                                visibility = View.VISIBLE
                                // Because run is inline, this return leaves the whole run()
                                // method, not just the block, so any code added after this block
                                // would be skipped whenever an item is visible.
                                return
                            }
                        }
                        visibility = View.GONE
                    }
                }
            }

            1.toByte() -> {
                // The guide frames are attached to the activity's content frame, so they overlay
                // the whole screen. requireActivity throws if the fragment is detached.
                val parent = fragment.requireActivity().findViewById<FrameLayout>(android.R.id.content)
                IOParser.Decoder(parent).apply {
                    // VIP users get a first frame pointing at tvMiniProgram, placed top-start and
                    // shifted 24 dp right and 16 dp up. Everyone else gets one pointing at
                    // tvVipCenterTxt.
                    if (Session.sSession.userInfo.isVip()) {
                        addFrame(`Guider$Frame$Builder`(R.layout.guide_home_workbench_1_vip).apply {
                            target = fragment.binding.tvMiniProgram
                            setGravity(Gravity.TOP or Gravity.START)
                            offsetX = DisplayUtils.dp2px(24f)
                            offsetY = DisplayUtils.dp2px(-16f)
                            outsideCancelable = false
                            animationAgent = OverAnimationAgent(2)
                        })
                    } else {
                        addFrame(`Guider$Frame$Builder`(R.layout.guide_home_workbench_1).apply {
                            target = fragment.binding.tvVipCenterTxt
                            setGravity(Gravity.BOTTOM or Gravity.START)
                            outsideCancelable = false
                            animationAgent = OverAnimationAgent(2)
                        })
                    }
                    addFrame(`Guider$Frame$Builder`(R.layout.guide_home_workbench_2).apply {
                        target = fragment.binding.tvWalletBottomTitle
                        setGravity(Gravity.BOTTOM or Gravity.START)
                        offsetX = DisplayUtils.dp2px(-8f)
                        // Only this last frame carries a hideEvent. Id 7 matches no case and
                        // reaches the else branch, which continues the guide.
                        hideEvent = WorkbenchFragmentRunnable(fragment, 7)
                        outsideCancelable = false
                        animationAgent = OverAnimationAgent(2)
                    })
                    // play() is called only after every frame has been added, so all frames are
                    // already in the sequence when it starts.
                    play()
                }
            }

            2.toByte() -> {
                fragment.requireActivity().apply {
                    startActivity(Intent(this, OrderCenterActivity::class.java))
                    EventTracker.commit("工作台-如何获得订单-点击关闭")
                    // The session key "GUIDE_ORDER" and false are passed through UTF8.save with
                    // the fragment after the event is committed.
                    UTF8.save(this@WorkbenchFragmentRunnable.fragment, "GUIDE_ORDER", false)
                }
            }

            3.toByte() -> fragment.binding.run {
                // The distance is measured from the current scroll position, so the view ends at y
                // = tvCustomer.bottom. For example, with scrollY 200 and bottom 1500, it scrolls
                // by 1300, and scrollX is brought back to 0.
                val targetScrollY = tvCustomer.bottom
                val distanceY = targetScrollY - workbenchScrollview.scrollY
                val distanceX = 0 - workbenchScrollview.scrollX
                workbenchScrollview.smoothScrollBy(distanceX, distanceY)
                // The wait in case 4 runs on a separate thread so the smooth scroll can animate
                // without the UI thread being blocked.
                Thread(WorkbenchFragmentRunnable(fragment, 4)).start()

            }

            4.toByte() -> {
                try {
                    // The 300 ms pause gives the scroll from case 3 time to settle before the next
                    // frame measures its target.
                    Thread.sleep(300)
                    // If the fragment has lost its activity, activity is null and the rest of the
                    // guide silently stops.
                    fragment.activity?.runOnUiThread(WorkbenchFragmentRunnable(fragment, 5))
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }

            5.toByte() -> {
                val parent = fragment.requireActivity().findViewById<FrameLayout>(android.R.id.content)
                IOParser.Decoder(parent).apply {
                    addFrame(`Guider$Frame$Builder`(R.layout.guide_home_workbench_3).apply {
                        target = fragment.binding.tvGroupDaily
                        setGravity(Gravity.TOP or Gravity.START)
                        // When this frame hides, case 6 undoes the scroll that case 3 made.
                        hideEvent = WorkbenchFragmentRunnable(fragment, 6)
                        outsideCancelable = false
                        animationAgent = OverAnimationAgent(2)
                    })
                    play()
                }
            }

            6.toByte() -> fragment.binding.run {
                workbenchScrollview.let {
                    // Scrolling by the negated offsets returns to the origin. For example, scrollY
                    // 1500 gives smoothScrollBy(0, -1500).
                    it.smoothScrollBy(0 - it.scrollX, 0 - it.scrollY)
                }
            }

            else -> fragment.binding.tvCustomer.post(WorkbenchFragmentRunnable(fragment, 3))
        }
    }
}
