/*
 * Builds the screen that lists profile visitors. It inflates the layout by hand and wires its
 * views into MsgVisitorBinding. initBaseData then fetches and clears the unread visitor count, may
 * show a phone-auth tip, and hosts a VisitorListFragment in fl_visitor_container. The fragment is
 * driven by a VisitorListFragment.Parcel of three callbacks: a visitor click that opens
 * VisitorTrackDialog behind a VIP check, a record click that opens the viewed work, live album or
 * series, and one that reveals the VIP tip bar. listFragment is kept so the track dialog's dismiss
 * and the Runnable handed to VisitorSettingActivity can reload the list quietly, and onResume
 * rechecks the user's ban and auth flags to toggle the visitor tip bar.
 */
package com.selmetia.selmetia.pages.message.visitor

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity
import com.selmetia.selmetia.app.team.SimpleTextEditorWatcher
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity
import com.selmetia.selmetia.app.workbench.work.WorkDetailsActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.pages.message.visitor.dialog.PhoneAuthTipsDialog
import com.selmetia.selmetia.pages.message.visitor.dialog.VisitorTrackDialog
import com.selmetia.selmetia.pages.message.visitor.fragment.VisitorListFragment
import com.selmetia.selmetia.pages.photolive.PhotoLiveActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.message.visitor.ApiVisitor
import com.selmetia.selmetia.view.PBTextView
import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8
import kotlinx.coroutines.launch
import kotlin.io.getDomain

class VisitorActivity : SelmeTiaActivity() {

    /**
     * Assigned only in getLayoutContent; initBaseData and onResume read it, so both depend on
     * getLayoutContent having run first, or lateinit access throws.
     */
    lateinit var binding: MsgVisitorBinding

    /**
     * Null until initBaseData creates the fragment; callers reach silentRefresh through ?. so they
     * do nothing before then.
     */
    var listFragment: VisitorListFragment? = null

    override fun getActivityTitle() = "谁看过我"
    override fun getLayoutRes() = -1

    @SuppressLint("InflateParams")
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.msg_visitor, null, false) as LinearLayout
        // Arguments are positional and several share a type (PBTextView, LinearLayout), so
        // reordering them still compiles but binds the wrong views; the root view goes first.
        binding = MsgVisitorBinding(
            view,
            view.findViewById<EditText>(R.id.et_visitor_search),
            view.findViewById<LinearLayout>(R.id.layout_new_visitor_count),
            view.findViewById<LinearLayout>(R.id.ll_vip_tips),
            view.findViewById<LinearLayout>(R.id.ll_visitor_tips),
            view.findViewById<PBTextView>(R.id.tv_get_vip),
            view.findViewById<TextView>(R.id.tv_new_visitor_count),
            view.findViewById<PBTextView>(R.id.tv_visitor_back),
            view.findViewById<PBTextView>(R.id.tv_visitor_help),
            view.findViewById<PBTextView>(R.id.tv_visitor_setting),
            view.findViewById<TextView>(R.id.tv_visitor_tips),
            view.findViewById<PBTextView>(R.id.tv_visitor_tips_close)
        )
        return view
    }

    override fun initBaseData() {
        // Runs in the lifecycle scope, so it is cancelled with the activity; a failed request
        // yields null and the block returns, leaving the count row untouched.
        lifecycleScope.launch {
            val newVisitorCountResp = RequestTool.create(ApiVisitor::class.java).getUnreadVisitorCount().getOrNull()
                ?: return@launch
            // A null count is treated as 0, so the row appears only for a positive count, e.g.
            // count 3 shows "3", while 0 or null shows nothing and leaves the unread count
            // uncleared.
            val newMsgCount = newVisitorCountResp.count ?: 0
            if (newMsgCount > 0) {
                (binding.layoutNewVisitorCount as LinearLayout).visibility = View.VISIBLE
                (binding.tvNewVisitorCount as TextView).text = newVisitorCountResp.count.toString()
                //展示过新访客数后清除未读数
                RequestTool.create(ApiVisitor::class.java).clearUnreadVisitorCount().getOrNull()
            }
        }

        //开启了手机认证且提示未关闭时弹出提示
        if (Session.sSession.userInfo.wxapp_series_phone_auth==1 && (UTF8.get("PHONE_AUTH_TIPS", true) as Boolean)) {
            PhoneAuthTipsDialog().show(supportFragmentManager, "")
        }

        // Callbacks in order: visitor click, record click, VIP tip reveal; the fragment decides
        // when each fires.
        val parcel = VisitorListFragment.Parcel(
            {dto ->
                if (BundleCompat.requireVip(this, supportFragmentManager,
                        `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1), Entrance.Other)) {
                    // The dialog opens only when the requireVip call returns true and the visitor
                    // has an id; the posted VisitorActivityRecordParcel refreshes the list when
                    // the dialog is dismissed.
                    val id = dto.id
                    if (id != null) {
                        VisitorTrackDialog().apply {
                            DataIntent.post(this, VisitorActivityRecordParcel(id, this@VisitorActivity))
                        }.show(supportFragmentManager,"")
                    }
                }
            },
            { record, _ ->
                val workId = record.workId ?: 0
                val seriesId = record.seriesId ?: 0
                // A work wins over a series: workId 12 with seriesId 7 opens work 12, workId 0
                // with seriesId 7 opens series 7, and both 0 or null opens nothing.
                if (workId != 0) {
                    val work = record.work
                    if (work != null) {
                        // isLive 1 opens PhotoLiveActivity, with an empty cover path when the work
                        // has no cover; any other value, or a missing work object, opens
                        // WorkDetailsActivity.
                        if (work.isLive == 1) {
                            val coverPath = record.work?.coverUrl ?: ""
                            startActivity(
                                DataIntent.post(
                                    this,
                                    PhotoLiveActivity::class.java,
                                    PhotoLiveActivity.Parcel(workId, coverPath, "")
                                )
                            )
                        }else {
                            startActivity(WorkDetailsActivity.intent(workId, "", this))
                        }
                    }else{
                        startActivity(WorkDetailsActivity.intent(workId, "", this))
                    }
                } else {
                    if (seriesId != 0) {
                        SeriesDetailsActivity.start(this, seriesId)
                    }
                }
            },
            {
                (binding.llVipTips as LinearLayout).visibility = View.VISIBLE
            }
        )
        // replace drops any fragment already in the container, and commitAllowingStateLoss lets
        // the commit go through even after state has been saved.
        listFragment = VisitorListFragment().apply {
            DataIntent.post(this, parcel)
        }.also {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_visitor_container, it).commitAllowingStateLoss()
        }

        (binding.tvVisitorTips as TextView).setOnClickListener {
            // Settings open only when checkIsNoToast returns false for the visitor module config;
            // the Runnable with classId 0 lets that screen reload this list silently.
            if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().MSG_VISITOR_MODULE)) {
                startActivity(
                    DataIntent.post(
                        this,
                        VisitorSettingActivity::class.java,
                        VisitorActivityRunnable(this, 0)
                    )
                )
            }
        }

        (binding.tvVisitorTipsClose as PBTextView).setOnClickListener {
            (binding.llVisitorTips as LinearLayout).visibility = View.GONE
        }

        (binding.tvVisitorBack as PBTextView).setOnClickListener {
            // Back first clears a non-empty search, so one press empties the query and a second
            // press leaves the screen.
            if (!TextUtils.isEmpty((binding.etVisitorSearch as EditText).getText().toString())) {
                (binding.etVisitorSearch as EditText).setText("")
            } else finish()
        }

        (binding.tvVisitorSetting as PBTextView).setOnClickListener {
            // Same gate and same refresh Runnable as the tip text above.
            if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().MSG_VISITOR_MODULE)) {
                startActivity(DataIntent.post(this, VisitorSettingActivity::class.java,
                    VisitorActivityRunnable(this, 0)))
            }
        }

        (binding.tvVisitorHelp as PBTextView).setOnClickListener {
            // The help page URL is the domain prefix joined to a fixed article path.
            WebViewActivity.start(
                this,
                "访客说明",
                getDomain() + "/post/?article_id=163",
                false
            )
        }
        (binding.etVisitorSearch as EditText).addTextChangedListener(SimpleTextEditorWatcher(this, 9))

        (binding.tvGetVip as PBTextView).setOnClickListener {
            MyVipActivity.start(0,ParseQS.url("/vip/v2/center?is_normal=1&entrance=15"),this)
        }

    }
    override fun onResume() {
        super.onResume()
        val profile = Session.sSession.userInfo
        // Any ban flag set, or is_wechat_auth other than 0, hides the tip bar; otherwise it is
        // made visible again on every resume, which undoes the close button.
        val isVisitorUser = profile.is_wx_ban_userInfo || profile.is_wx_ban_phone_auth || profile.is_sys_ban_userInfo || profile.is_wechat_auth != 0
        (binding.llVisitorTips as LinearLayout).visibility = if(isVisitorUser) View.GONE else View.VISIBLE
    }
}
