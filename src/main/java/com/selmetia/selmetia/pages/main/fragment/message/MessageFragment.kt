/*
 * Builds the message tab's binding by hand, wires every row's click once in initDataLazy, and
 * reloads the counters each time the tab resumes or becomes visible. Data flows from
 * requestMessageIndex's onSuccess, through the user-info refresh, into refreshUi, which hands each
 * count to badge or unread. The binding field is the shared state: getLayoutContent must run
 * before initDataLazy or refreshUi touch it. Both network callbacks check isAdded, so a result
 * that lands after the fragment is detached draws nothing.
 */
package com.selmetia.selmetia.pages.main.fragment.message

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.msg.help.HelpCenterActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.databinding.MainMsgBinding
import com.selmetia.selmetia.pages.message.announcement.AnnouncementActivity
import com.selmetia.selmetia.pages.message.chat.ChatListActivity
import com.selmetia.selmetia.pages.message.kll.KllActivity
import com.selmetia.selmetia.pages.message.notification.MsgNotificationActivity
import com.selmetia.selmetia.pages.message.notification.SystemNotificationActivity
import com.selmetia.selmetia.pages.message.visitor.VisitorActivity
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingActivity
import com.selmetia.selmetia.pages.todo.TodoActivity
import com.selmetia.selmetia.pages.workbench.dialog.PCModeGuideDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.user.ext.WechatOfficialAccountBindStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatOfficialAccountBindStatus
import com.selmetia.selmetia.view.PBTextView
import component.utilities.android.BadgeUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import kotlin.collections.AbstractCollectionExternalSyntheticLambda0

/**
 * Tab 3 of the main screen (消息). Each resume loads the message index
 * (Selmetia.getMessageIndexDatas); the result first refreshes the user info through
 * AbstractCollectionExternalSyntheticLambda0 kind 4, and MessageFragmentRefreshUiCallback then
 * draws both into the rows.
 */
class MessageFragment : BasePagerFragment() {

    /**
     * Lateinit, so reading it before getLayoutContent assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainMsgBinding

    override fun getLayoutContent(): View {
        // Inflated without a parent. The root must be a LinearLayoutCompat, since the binding
        // constructor receives it through a cast that otherwise throws.
        val view = layoutInflater.inflate(R.layout.main_msg, null, false)
        // Looks up each bound view; a missing one throws with its id name.
        fun <T : View> find(id: Int): T = MathUtils.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The views are passed by position, so their order has to match the binding constructor's
        // parameters. Many share a type, so a swapped pair would still compile and bind the wrong
        // view.
        binding = MainMsgBinding(
            view as LinearLayoutCompat,
            find<ConstraintLayout>(R.id.cl_debug),
            find<ConstraintLayout>(R.id.cl_help),
            find<ConstraintLayout>(R.id.cl_invite),
            find<ConstraintLayout>(R.id.cl_notice),
            find<ConstraintLayout>(R.id.cl_storage),
            find<ConstraintLayout>(R.id.cl_top),
            find<ConstraintLayout>(R.id.cl_vip),
            find<ConstraintLayout>(R.id.cl_visitor),
            find<ConstraintLayout>(R.id.cl_wechat_bind),
            find<AppCompatImageView>(R.id.iv_pc_mode),
            find<AppCompatImageView>(R.id.iv_setting),
            find<AppCompatImageView>(R.id.iv_storage_status),
            find<AppCompatImageView>(R.id.iv_top_bac),
            find<AppCompatImageView>(R.id.iv_zixun_kefu),
            find<LinearLayoutCompat>(R.id.ll_task),
            find<LinearLayoutCompat>(R.id.ll_zixun_customer),
            find<LinearLayoutCompat>(R.id.ll_zixun_order),
            find<LinearLayoutCompat>(R.id.ll_zixun_system),
            find<AppCompatTextView>(R.id.tv_content),
            find<AppCompatTextView>(R.id.tv_help),
            find<AppCompatTextView>(R.id.tv_help_desc),
            find<AppCompatTextView>(R.id.tv_help_time),
            find<PBTextView>(R.id.tv_help_unread_count),
            find<AppCompatTextView>(R.id.tv_invite),
            find<PBTextView>(R.id.tv_invite_action),
            find<AppCompatTextView>(R.id.tv_invite_desc),
            find<AppCompatTextView>(R.id.tv_notice),
            find<AppCompatTextView>(R.id.tv_notice_desc),
            find<AppCompatTextView>(R.id.tv_notice_time),
            find<PBTextView>(R.id.tv_notice_unread_count),
            find<PBTextView>(R.id.tv_open),
            find<AppCompatTextView>(R.id.tv_storage),
            find<AppCompatTextView>(R.id.tv_storage_desc),
            find<AppCompatTextView>(R.id.tv_title),
            find<AppCompatTextView>(R.id.tv_visitor),
            find<AppCompatTextView>(R.id.tv_visitor_desc),
            find<AppCompatTextView>(R.id.tv_visitor_time),
            find<PBTextView>(R.id.tv_visitor_unread_count),
            find<AppCompatTextView>(R.id.tv_wechat_bind),
            find<PBTextView>(R.id.tv_wechat_bind_action),
            find<AppCompatTextView>(R.id.tv_wechat_bind_desc),
            find<View>(R.id.v_divider_notice),
            find<View>(R.id.v_divider_storage),
            find<View>(R.id.v_divider_visitor),
            find<View>(R.id.v_divider_wechat_bind)
        )
        return view
    }

    /**
     * One-time setup of the title, the hidden debug row and the click listeners. The listeners
     * read nothing from the counters, so they work before the first load finishes.
     */
    override fun initDataLazy() {
        binding.tvTitle.text = "消息"

        // The debug row is for test accounts only.
        binding.clDebug.visibility = View.GONE

        // 在线咨询
        binding.llZixunCustomer.setOnClickListener {
            // Each row click records its label through Fi.commit before the screen opens; the
            // kefu, PC-mode, settings, storage, invite and VIP clicks record nothing.
            Fi.commit("消息页点击【在线咨询】")
            startActivity(Intent(requireActivity(), ChatListActivity::class.java))
        }

        // 订单消息
        binding.llZixunOrder.setOnClickListener {
            Fi.commit("消息页点击【订单消息】")
            startActivity(Intent(requireActivity(), MsgNotificationActivity::class.java))
        }

        // 系统通知
        binding.llZixunSystem.setOnClickListener {
            Fi.commit("消息页点击【系统通知】")
            startActivity(Intent(requireActivity(), SystemNotificationActivity::class.java))
        }

        // 待办任务
        binding.llTask.setOnClickListener {
            Fi.commit("消息页点击【待办任务】")
            TodoActivity.start(requireActivity(), TodoActivity.Type.TASK)
        }

        // 在线客服
        binding.ivZixunKefu.setOnClickListener {
            startActivity(Intent(requireActivity(), KllActivity::class.java))
        }

        // 电脑端模式引导
        binding.ivPcMode.setOnClickListener {
            // Shown in the child fragment manager, so the dialog belongs to this fragment rather
            // than to the activity.
            PCModeGuideDialog().show(childFragmentManager, "")
        }

        // 消息通知设置
        binding.ivSetting.setOnClickListener {
            startActivity(Intent(requireActivity(), NotificationSettingActivity::class.java))
        }

        // The bind row opens the same notification settings screen as the gear icon.
        binding.clWechatBind.setOnClickListener {
            startActivity(Intent(requireActivity(), NotificationSettingActivity::class.java))
        }

        binding.clNotice.setOnClickListener {
            Fi.commit("消息页点击【平台公告】")
            startActivity(Intent(requireActivity(), AnnouncementActivity::class.java))
        }

        binding.clHelp.setOnClickListener {
            Fi.commit("消息页点击【答疑解惑】")
            startActivity(Intent(requireActivity(), HelpCenterActivity::class.java))
        }

        binding.clVisitor.setOnClickListener {
            Fi.commit("消息页点击【访客记录】")
            startActivity(Intent(requireActivity(), VisitorActivity::class.java))
        }

        // The storage, invite and VIP rows open web pages; refreshUi hides all three when
        // BuiltinTeamHelper.isMain() is false.
        binding.clStorage.setOnClickListener {
            WebViewActivity.start(requireActivity(), "存储空间", ParseQS.url("/storageAndTraffic/manage"), false)
        }

        binding.clInvite.setOnClickListener {
            WebViewActivity.start(requireActivity(), ParseQS.url("/vip/invitev2"))
        }

        binding.clVip.setOnClickListener {
            WebViewActivity.start(requireActivity(), "VIP中心", ParseQS.url("/vip/v2/center?entrance=1"), false)
        }
    }

    /**
     * Resuming and becoming visible each start a fresh load, so the counters are redrawn whenever
     * the user returns to the tab.
     */
    override fun onResumeLazy() {
        requestMessageIndex()
    }

    override fun onVisibleToUser() {
        requestMessageIndex()
    }

    /**
     * Loads the counters; on success the user info is refreshed too, and the rows are drawn once
     * that finishes (MessageFragmentRefreshUiCallback).
     */
    fun requestMessageIndex() {
        // Only onSuccess is overridden, so the rows change only after a successful load.
        API.ask(Selmetia::class.java)
            .getMessageIndexDatas()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Selmetia.MessageIndexData>() {
                override fun onSuccess(data: Selmetia.MessageIndexData) {
                    // The request may finish after the fragment has left its activity; its result
                    // is then dropped.
                    if (!isAdded) return
                    AbstractCollectionExternalSyntheticLambda0(this@MessageFragment, 4).invoke(data)
                }
            })
    }

    /**
     * Draws the counters, texts and times of every row; called once the user info is fresh.
     */
    fun refreshUi(data: Selmetia.MessageIndexData) {
        // Checked again because this runs from the user-info callback, one more network round trip
        // after the first check.
        if (!isAdded) return

        // The three consultation rows carry badges on the row view itself; the notice, help and
        // visitor rows use their own count text views through unread.
        badge(binding.llZixunCustomer, data.unread_count_message)
        badge(binding.llZixunOrder, data.unread_count_order)
        badge(binding.llZixunSystem, data.unread_count_system)

        // Null texts become empty strings, so a missing field clears what an earlier load showed
        // instead of keeping it.
        binding.tvNoticeDesc.text = data.sub_text_announcement ?: ""
        binding.tvNoticeTime.text = data.datetime_announcement ?: ""
        unread(binding.tvNoticeUnreadCount, data.unread_count_announcement)

        binding.tvHelpDesc.text = data.sub_text_using_help ?: ""
        binding.tvHelpTime.text = data.datetime_using_help ?: ""
        unread(binding.tvHelpUnreadCount, data.unread_count_using_help)

        binding.tvVisitorDesc.text = data.sub_text_visitor ?: ""
        binding.tvVisitorTime.text = data.datetime_visitor ?: ""
        unread(binding.tvVisitorUnreadCount, data.unread_count_visitor)

        // Storage and invite are the main account's rows; a team sub-account sees neither.
        val isMain = BuiltinTeamHelper.isMain()
        // isMain is read at draw time and not stored, so a switch between main and team account
        // shows on the next resume.
        binding.clStorage.visibility = if (isMain) View.VISIBLE else View.GONE
        // Each divider copies its row's visibility, so it never shows without the row.
        binding.vDividerStorage.visibility = binding.clStorage.visibility
        binding.tvStorageDesc.text = data.sub_text_capacity ?: ""
        // A non-zero warning status marks the storage as nearly or fully used.
        binding.ivStorageStatus.visibility = if (data.warning_status_capacity != 0) View.VISIBLE else View.GONE

        // The invite row needs both a main account and is_show_invite equal to 1; any other flag
        // value hides it.
        binding.clInvite.visibility = if (isMain && data.is_show_invite == 1) View.VISIBLE else View.GONE
        binding.tvInviteDesc.text = data.sub_text_invite ?: ""
        // For example, 3 successful invites gives 已邀请3人, while 0 or a negative count gives 去邀请.
        binding.tvInviteAction.text = if (data.invite_success_count > 0) "已邀请" + data.invite_success_count + "人" else "去邀请"

        // The VIP row asks a user without VIP (vip_type 0) to open one.
        binding.clVip.visibility = if (isMain && data.vip_type == 0) View.VISIBLE else View.GONE

        // The WeChat official-account row shows until the account is bound.
        val status = Session.sSession.userInfo.wechatOfficialAccountBindStatus()
        // The bind status comes from the session's user info, which was refreshed just before this
        // call.
        binding.clWechatBind.visibility = if (status != WechatOfficialAccountBindStatus.Bound) View.VISIBLE else View.GONE
        binding.vDividerWechatBind.visibility = binding.clWechatBind.visibility
        // UnConfirm asks for confirmation; any other unbound status asks to bind.
        binding.tvWechatBindAction.text = if (status == WechatOfficialAccountBindStatus.UnConfirm) "去确认" else "去绑定"
    }

    /**
     * Zero removes the badge. Any other count, a negative one included, gets a badge placed by
     * margin(2, 18), with its text capped: 42 shows 42, while 99 and above show 99+.
     */
    private fun badge(view: View, count: Int) {
        if (count == 0) {
            BadgeUtil.clear(view)
        } else {
            BadgeUtil.with(view).apply {
                margin(2, 18)
                text(if (count < 99) count.toString() else "99+")
            }
        }
    }

    /**
     * Same cap as badge, so 99 already reads 99+. Zero hides the text view but still writes 0 into
     * it.
     */
    private fun unread(view: PBTextView, count: Int) {
        view.visibility = if (count == 0) View.GONE else View.VISIBLE
        view.text = if (count < 99) count.toString() else "99+"
    }
}
