/*
 * Shows a screen of notification subscription settings. getLayoutContent inflates the layout,
 * checks that each required child view exists and stores the banner and list in binding.
 * initViewBeforeDataIntent attaches an adapter with a fixed list of grouped switch rows and sets a
 * click handler on the banner. The banner is visible only while system notifications are off, and
 * this is checked again on every resume. initBaseData requests configs from the server.
 */
package com.selmetia.selmetia.pages.module.setting.notice

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.`CardView$1`
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.setting.act.ChangePhoneActivityObserver
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonVipDialogLambda
import com.selmetia.selmetia.tools.permission.PermissionRequestLambda
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.collections.`ArraysKt___ArraysKt$$ExternalSyntheticLambda0`
import kotlin.text.`StringsKt__StringsKt$$ExternalSyntheticLambda0`

class NotificationSettingActivity : SelmeTiaActivity() {
    /**
     * Set only by a successful getLayoutContent. Its `this$0` field is used as the RecyclerView
     * and mCardBackground as the banner, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: `CardView$1`

    lateinit var adapter: NotificationSettingAdapter

    /**
     * Returns the inflated root, or null after reporting the first missing child. For example, if
     * recycler_view is absent, id still holds R.id.recycler_view and the message names it.
     */
    override fun getLayoutContent(): View? {
        val view = layoutInflater.inflate(R.layout.activity_notice_setting, null, false)
        // Each required child is looked up in turn; the id that was not found is reported
        var id = R.id.layout_notification_banner
        val banner: ConstraintLayout? = MathUtils.findChildViewById(view, id)
        if (banner != null) {
            id = R.id.recycler_view
            val recyclerView: RecyclerView? = MathUtils.findChildViewById(view, id)
            if (recyclerView != null) {
                id = R.id.tv_tips_content
                // The two tip text views are only checked for presence and are not passed into
                // binding.
                if (MathUtils.findChildViewById<AppCompatTextView>(view, id) != null) {
                    id = R.id.tv_tips_detail
                    if (MathUtils.findChildViewById<AppCompatTextView>(view, id) != null) {
                        // The cast requires the layout root to be a LinearLayout; any other root
                        // throws ClassCastException.
                        val root = view as LinearLayout
                        binding = `CardView$1`(root, banner, recyclerView, 25.toByte())
                        return root
                    }
                }
            }
        }
        PermissionRequestLambda.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    /**
     * Needs binding to be set by getLayoutContent. The adapter gets two callbacks bound to this
     * activity and is attached with a vertical LinearLayoutManager.
     */
    override fun initViewBeforeDataIntent() {
        adapter = NotificationSettingAdapter(
            `StringsKt__StringsKt$$ExternalSyntheticLambda0`(this, 5.toByte()),
            `ArraysKt___ArraysKt$$ExternalSyntheticLambda0`(this, 6.toByte())
        )
        (binding.`this$0` as RecyclerView).adapter = adapter
        (binding.`this$0` as RecyclerView).layoutManager = LinearLayoutManager(this)

        // Ten rows in fixed order: a title, four app switch rows, a second title, a divider, two
        // more switch rows and a closing tip row. Each switch row carries a label, a description
        // and a key string.
        adapter.submitList(
            listOf(
                NotificationSettingItemTitle("APP消息提醒"),
                NotificationSettingItemSwitch(
                    "客户浏览",
                    "订阅后，您将收到访客浏览小程序的消息推送",
                    "app_notice_browse"
                ),
                NotificationSettingItemSwitch(
                    "转发点赞",
                    "订阅后，您将收到转发、点赞的消息推送",
                    "app_notice_share"
                ),
                NotificationSettingItemSwitch(
                    "订单提醒",
                    "订阅后，您将收到新订单及支付结果通知",
                    "app_notice_order"
                ),
                NotificationSettingItemSwitch(
                    "用户咨询",
                    "订阅后，您将收到客户新咨询的消息推送",
                    "app_notice_kll"
                ),
                NotificationSettingItemTitle("公众号提醒"),
                NotificationSettingItemDivider,
                NotificationSettingItemSwitch(
                    "订单状态",
                    "订阅及绑定后，您将收到订单状态变更的微信通知",
                    "wx_notice_order"
                ),
                NotificationSettingItemSwitch(
                    "预约提醒",
                    "订阅及绑定后，您将收到客户新预约的微信通知",
                    "wx_notice_reserve"
                ),
                NotificationSettingItemWechatTip
            )
        )

        (binding.mCardBackground as ConstraintLayout).setOnClickListener(CommonVipDialogLambda(this, 27.toByte()))

        refreshNotificationBanner()
    }

    override fun onResume() {
        super.onResume()

        // The user can change notification permission in system settings while this screen is in
        // the background, so the banner is checked again each time the screen returns.
        refreshNotificationBanner()
    }

    fun refreshNotificationBanner() {
        // GONE when notifications are enabled for the app and VISIBLE otherwise, so the banner
        // only prompts while they are off.
        val isOpen = NotificationManagerCompat.from(this).areNotificationsEnabled()
        (binding.mCardBackground as ConstraintLayout).visibility = if (isOpen) View.GONE else View.VISIBLE
    }

    override fun initBaseData() {
        // The configs response is delivered on the main thread to a ChangePhoneActivityObserver
        // bound to this activity.
        API.ask(User::class.java).configs().observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChangePhoneActivityObserver(this, 4.toByte()))
    }

    override fun getActivityTitle(): String {
        return "工作室订阅通知"
    }

    override fun getLayoutRes(): Int {
        return -1
    }
}
