/*
 * Runs the schedule screen: a two-page ViewPager2 holding a calendar fragment and a list fragment,
 * plus a right-hand drawer for filtering by executor. getLayoutContent inflates the layout, checks
 * that each required child view exists and builds the binding. initViewBeforeDataIntent then uses
 * that binding to set up the filter drawer, the pager and an introductory guide, so
 * getLayoutContent must run before it. Executor choices live in executorIds, which is shared with
 * the filter adapter. Confirming or resetting the filter reloads the calendar fragment, and also
 * the list fragment from offset 0 once its view exists; every click goes through onViewClicked by
 * view id.
 */
package com.selmetia.selmetia.pages.schedule

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.tracing.Trace
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.pages.schedule.adapter.ScheduleExecutorAdapter
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleOptionMenuDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.schedule.ApiSchedule
import com.selmetia.selmetia.view.PBTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import component.utilities.android.viewer.agent.OverAnimationAgent
import component.utilities.android.viewer.use.`Guider$Frame$Builder`
import io.socket.parser.IOParser
import io.socket.utf8.UTF8
import kotlinx.coroutines.launch

class ScheduleActivity : SelmeTiaActivity() {
    /**
     * Built in getLayoutContent from the views looked up there; each use casts a binding field to
     * the widget type it is used as, so a mismatched cast fails at run time with
     * ClassCastException.
     */
    lateinit var binding: MsgVisitorBinding
    /**
     * Assigned only in initViewBeforeDataIntent when the filter is allowed and the user's vip type
     * is custom or team; the other branches lock the drawer closed instead and leave this unset.
     */
    lateinit var mFilterAdapter: ScheduleExecutorAdapter
    /**
     * After the activity is recreated, this reuses the fragment that FragmentStateAdapter restored
     * under tag "f0" (page 0), so the activity and the pager refer to the same instance; otherwise
     * a new one is made on first access.
     */
    val mScheduleFragment by lazy {
        (supportFragmentManager.findFragmentByTag("f0") as? ScheduleFragment) ?: ScheduleFragment()
    }
    /**
     * Same lookup for page 1 under tag "f1".
     */
    val mListFragment by lazy {
        (supportFragmentManager.findFragmentByTag("f1") as? ScheduleListFragment) ?: ScheduleListFragment()
    }
    /**
     * Selected executor ids; the same list instance is handed to ScheduleExecutorAdapter, cleared
     * on reset, and its emptiness chooses the filter icon after confirm or reset.
     */
    val executorIds = ArrayList<Int>()
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_schedule_rebuild, null, false)
        // missingId always holds the id being looked up at that moment, so the exception below can
        // name the first absent view.
        var missingId = R.id.btn_list
        run {
            val btnList = MathUtils.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.btn_normal
            val btnNormal = MathUtils.findChildViewById<TextView>(view, missingId) ?: return@run
            // The inflated root itself must be the DrawerLayout; it is passed into the binding in
            // two positions.
            val drawerLayout = view as DrawerLayout
            missingId = R.id.group_app_bar
            // Looked up only to check that it is present; the view is not kept.
            MathUtils.findChildViewById<RelativeLayout>(view, missingId) ?: return@run
            missingId = R.id.ib_close
            val ibClose = MathUtils.findChildViewById<ImageButton>(view, missingId) ?: return@run
            missingId = R.id.iv_filter
            val ivFilter = MathUtils.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.ll_slide_filter
            val llSlideFilter = MathUtils.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.rv_schedule_filter
            val rvScheduleFilter = MathUtils.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.tv_confirm
            val tvConfirm = MathUtils.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_more
            val tvMore = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_reset
            val tvReset = MathUtils.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.vp_schedule
            val vpSchedule = MathUtils.findChildViewById<ViewPager2>(view, missingId) ?: return@run
            binding = MsgVisitorBinding(
                drawerLayout, btnList, btnNormal, drawerLayout, ibClose, ivFilter,
                llSlideFilter, rvScheduleFilter, tvConfirm, tvMore, tvReset, vpSchedule
            )
            // These listeners all forward to onViewClicked, which dispatches by view id.
            ibClose.setOnClickListener { onViewClicked(it) }
            (binding.llVisitorTips as ImageView).setOnClickListener { onViewClicked(it) }
            (binding.tvGetVip as PBTextView).setOnClickListener { onViewClicked(it) }
            (binding.tvVisitorSetting as TextView).setOnClickListener { onViewClicked(it) }
            (binding.tvVisitorHelp as TextView).setOnClickListener { onViewClicked(it) }
            (binding.tvVisitorTips as TextView).setOnClickListener { onViewClicked(it) }
            (binding.tvNewVisitorCount as TextView).setOnClickListener { onViewClicked(it) }
            return binding.etVisitorSearch as DrawerLayout
        }
        // Reached only when a lookup returned null and left run early; for example, if tv_confirm
        // is absent, missingId is R.id.tv_confirm and its resource name appears in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initViewBeforeDataIntent() {
        onBackPressedDispatcher.addCallback(this, FinishResultCallback(this))
        // BuiltinTeamHelper.checkPermission for SCHEDULE_FILTER_BUTTON decides whether the filter
        // button shows; the drawer is then usable only when the user's vip type is custom or team.
        val needFilter = BuiltinTeamHelper.checkPermission(
            BuiltinTeamSession.getConfig().SCHEDULE_FILTER_BUTTON
        )
        // 筛选按钮是否可见
        if (needFilter) {
            (binding.llVisitorTips as ImageView).visibility = View.VISIBLE
            // 筛选抽屉是否可见 vip
            if (Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam) {
                (binding.layoutNewVisitorCount as LinearLayout).updateLayoutParams {
                    // The drawer panel takes 80% of the screen width; for example, 1080 px wide
                    // gives (1080 * 0.8).toInt() = 864 px.
                    width = (DisplayUtils.width * .8f).toInt()
                }
                // The listener replaces the panel's own inset handling and reports all insets
                // consumed, so the panel gets no system bar padding.
                ViewCompat.setOnApplyWindowInsetsListener(binding.layoutNewVisitorCount as LinearLayout) { _, _ ->
                    WindowInsetsCompat.CONSUMED
                }
                (binding.layoutNewVisitorCount as LinearLayout).requestApplyInsets()
                // init data
                mFilterAdapter = ScheduleExecutorAdapter(executorIds)
                (binding.tvVisitorBack as RecyclerView).layoutManager = LinearLayoutManager(this)
                (binding.tvVisitorBack as RecyclerView).adapter = mFilterAdapter
                // Executor options load in lifecycleScope, so the request is cancelled with the
                // activity; on any non-Ok response the list simply stays empty.
                lifecycleScope.launch {
                    val response = RequestTool.create(ApiSchedule::class.java).getAccountsFilter()
                    if (response is ApiResponse.Ok) {
                        mFilterAdapter.submitList(response.data)
                    }
                }
            } else {
                (binding.llVipTips as DrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        } else {
            (binding.llVisitorTips as ImageView).visibility = View.GONE
            (binding.llVipTips as DrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        // page 0: calendar view, page 1: list view
        (binding.tvVisitorTipsClose as ViewPager2).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            // Returns the lazily resolved fragments, so after recreation the pager and the
            // activity share the instances found by tag.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) mScheduleFragment else mListFragment
        }
        (binding.tvVisitorTipsClose as ViewPager2).isUserInputEnabled = true
        (binding.tvVisitorTipsClose as ViewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Restyles the two toggle buttons. On page 0 the left one has white text on primary
            // and the right one has primary text on white; page 1 swaps both.
            override fun onPageSelected(position: Int) {
                val isLeft = position == 0
                (binding.tvVisitorTips as TextView).setTextColor(color(if (isLeft) R.color.white else R.color.colorPrimary))
                (binding.tvVisitorTips as TextView).background =
                    getDrawable(if (isLeft) R.drawable.bg_btn_left_primary else R.drawable.bg_btn_left_white)
                (binding.tvNewVisitorCount as TextView).setTextColor(color(if (isLeft) R.color.colorPrimary else R.color.white))
                (binding.tvNewVisitorCount as TextView).background =
                    getDrawable(if (isLeft) R.drawable.bg_btn_right_white else R.drawable.bg_btn_right_primary)
            }

        })
        // The guide runs only when BuiltinTeamHelper.isMain() is true, Trace.is2() is false and
        // the "schedule_guide" value read through UTF8.get (default true) is still true.
        if (!BuiltinTeamHelper.isMain() || Trace.is2() || !UTF8.get("schedule_guide", true)) {
            return
        }
        // False is saved under the same key before the guide is posted, so it is written even if
        // the activity goes away during the 480 ms delay.
        UTF8.save(false, "schedule_guide")
        (binding.tvGetVip as PBTextView).postDelayed({
            // Two frames are added over the activity's content FrameLayout: the first is anchored
            // to tvGetVip with offsets converted from dp, the second to tvNewVisitorCount without
            // offsets; neither can be closed by an outside touch.
            val mGuider = IOParser.Decoder(findViewById<FrameLayout>(android.R.id.content))
            mGuider.addFrame(`Guider$Frame$Builder`(R.layout.guide_home_schedule_1).apply {
                target = binding.tvGetVip as PBTextView
                gravity = Gravity.END or Gravity.BOTTOM
                outsideCancelable = false
                offsetX = DisplayUtils.dp2px(8f)
                offsetY = DisplayUtils.dp2px(-12f)
                animationAgent = OverAnimationAgent(0.toByte())
            })
            mGuider.addFrame(`Guider$Frame$Builder`(R.layout.guide_home_schedule_2).apply {
                target = binding.tvNewVisitorCount as TextView
                gravity = Gravity.END or Gravity.BOTTOM
                outsideCancelable = false
                animationAgent = OverAnimationAgent(0.toByte())
            })
            mGuider.play()

        }, 480)
    }

    override fun getLayoutRes(): Int = View.NO_ID

    /**
     * Only a RESULT_OK result for request code 100 reloads the calendar page; the list page is not
     * refreshed here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == 100) {
            mScheduleFragment.onResumeLazy()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        Session.sSession.updateUserInfo(null)
    }

    /**
     * When is_show_series is 0, this shows a CommonDialog built from ScheduleSeriesMenuParcel and
     * returns false; any other value returns true without a dialog.
     */
    fun checkSeriesState(): Boolean {
        if (Session.sSession.userInfo.tb_user_homepage_appends.is_show_series == 0) {
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, ScheduleSeriesMenuParcel(this))
            fragment.show(supportFragmentManager, "")
            return false
        }
        return true
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ib_close -> {
                finish()
            }

            R.id.iv_filter -> {
                // The drawer opens only if requireVip returns true for the custom vip requirement;
                // otherwise it stays closed.
                if (BundleCompat.requireVip(
                        this,
                        supportFragmentManager,
                        `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Custom),
                        Entrance.Other
                    )
                ) {
                    (binding.llVipTips as DrawerLayout).openDrawer(Gravity.RIGHT)
                }
            }

            // Changing currentItem fires onPageSelected, which restyles both toggle buttons.
            R.id.btn_normal -> (binding.tvVisitorTipsClose as ViewPager2).currentItem = 0

            R.id.btn_list -> (binding.tvVisitorTipsClose as ViewPager2).currentItem = 1

            R.id.tv_more -> {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // menu is shown just below the button
                val y = location[1] + view.height - DisplayUtils.dp2px(8f)
                val fragment: BaseDialogFragment = ScheduleOptionMenuDialog()
                // The menu's OnRefreshListener advances the list fragment's offset and then
                // requests its history in a coroutine.
                DataIntent.post(fragment, ScheduleOptionMenuDialog.Parcel(y, ScheduleOptionMenuCallback(this, OnRefreshListener {
                    mListFragment.offset++
                    lifecycleScope.launch { mListFragment.requestScheduleHistory() }
                })))
                fragment.show(supportFragmentManager, "")
            }

            // Reset clears the selection and reloads both pages itself, then goes on into the
            // steps it shares with confirm, which close the drawer, update the icon and reload
            // again.
            R.id.tv_reset, R.id.tv_confirm -> {
                if (view.id == R.id.tv_reset) {
                    executorIds.clear()
                    mScheduleFragment.onResumeLazy()
                    // The list fragment is reloaded only once its view exists; setting offset to 0
                    // and re-enabling refresh restart its paging from the start.
                    if (mListFragment.isViewLoaded) {
                        mListFragment.offset = 0
                        (mListFragment.binding.d as SmartRefreshLayout).setEnableRefresh(true)
                        mListFragment.requestScheduleOrders()
                    }
                    // Clearing executorIds does not notify the adapter by itself, so the whole
                    // list is rebound after the shared list is emptied.
                    mFilterAdapter.notifyDataSetChanged()
                }
                (binding.llVipTips as DrawerLayout).closeDrawer(Gravity.RIGHT)
                (binding.llVisitorTips as ImageView).setImageDrawable(getDrawable(if (executorIds.isEmpty()) R.drawable.icon_filter_unchecked else R.drawable.icon_filter_checked))
                mScheduleFragment.onResumeLazy()
                if (mListFragment.isViewLoaded) {
                    mListFragment.offset = 0
                    (mListFragment.binding.d as SmartRefreshLayout).setEnableRefresh(true)
                    mListFragment.requestScheduleOrders()
                }
            }
        }
    }
}
