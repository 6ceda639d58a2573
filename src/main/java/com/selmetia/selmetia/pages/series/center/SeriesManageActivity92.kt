/*
 * Backs many unrelated CommonDialog prompts with one parcel type. Each constructor passes its
 * title, text and button labels to the base Parcel, keeps two untyped references in data and
 * target, and sets classId. Every override switches on classId and casts data or target back to
 * the types that constructor stored, falling back to base behavior for ids it doesn't handle. A
 * new prompt needs a constructor with an unused id plus matching branches, because a cast that
 * disagrees with its constructor throws ClassCastException when the dialog calls it.
 */
package com.selmetia.selmetia.pages.series.center

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.workbench.series.discount.DecorateDiscountActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.customer.CustomerCreatorActivity
import com.selmetia.selmetia.pages.customer.CustomerDuplicationByPhoneActivity
import com.selmetia.selmetia.pages.customer.fragment.CustomerDetailsBalanceFragment
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment
import com.selmetia.selmetia.pages.order.setting.OrderTipsRemindObserver
import com.selmetia.selmetia.pages.order.setting.`OrderTipsSelectRemindActivity$1`
import com.selmetia.selmetia.pages.series.poster.SeriesGeneratePosterActivity
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadGuard
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import java.util.Calendar
import org.dranetix.openid.a

class SeriesManageActivity92 : CommonDialog.Parcel {

    /**
     * Picks the branch in every override; constructors fix it at 0 to 6, 9 or 10, and the
     * APIObserver constructor takes it from its caller.
     */
    val classId: Byte
    /**
     * Payload whose type depends on classId: for example the selected series list for 0, a
     * Runnable for 1, or the order count for 7 and 8.
     */
    val data: Any?
    val target: Any?

    constructor(outerBuiltinVideoUploadGuard: BuiltinVideoUploadGuard, action: () -> Unit) : super("温馨提示", "", "继续上传", "知道了") {
        // Id 10 has no onPositive branch, so the positive button falls to the else branch and
        // invokes action; its text comes from obtainSpanned, not the empty content.
        target = action
        data = outerBuiltinVideoUploadGuard
        this.classId = 10
    }

    override fun obtainSpanned(): Spanned? {
        return when (classId.toInt()) {
            // For 7 and 8, data is the count from the APIObserver constructor, and %d puts it
            // inside the colored span, so 3 shows as a highlighted " 3 ".
            7 -> Html.fromHtml(String.format("您有<font color='#70D0CF'> %d </font>个未完成订单，设置了独立逾期时间，是否覆盖它们的设置？", data as Int))
            8 -> Html.fromHtml(String.format("您有<font color='#70D0CF'> %d </font>个未完成订单，设置了独立逾期时间，是否覆盖它们的设置？", data as Int))
            // Id 9 shows fixed text with an underlined part; a tap on the content goes to
            // onContentClicked, which calls gotoUpdateVersion and returns true.
            9 -> Html.fromHtml("专属小程序版本过低，可能不支持当前功能，<font color='#F47175'><u>请升级版本</u></font>")
            10 -> a.wechatAppMigrateTips((data as BuiltinVideoUploadGuard).activity, "根据微信政策规定，个人小程序不支持视频展示，您可选择继续上传，但分享时请使用系统小程序，或迁移为企业小程序。（网站、H5不受限制）")
            else -> super.obtainSpanned()
        }
    }

    override fun obtainGravity(): Int {
        return when (classId.toInt()) {
            9 -> Gravity.LEFT
            else -> super.obtainGravity()
        }
    }

    override fun onContentClicked(): Boolean {
        return when (classId.toInt()) {
            9 -> {
                (data as WechatAppSplashSettingActivity).gotoUpdateVersion()
                true
            }
            else -> super.onContentClicked()
        }
    }

    /**
     * Only ids 7 and 8 change cancelability and the close-button value; every other id keeps the
     * base values.
     */
    override fun obtainCancelAble(): Boolean {
        return when (classId.toInt()) {
            7 -> true
            8 -> true
            else -> super.obtainCancelAble()
        }
    }

    override fun obtainCloseButtonVisible(): Int {
        return when (classId.toInt()) {
            7 -> 0
            8 -> 0
            else -> super.obtainCloseButtonVisible()
        }
    }

    override fun onPositive() {
        when (classId.toInt()) {
            0 -> {
                // Id 0 is the confirmation path from SeriesManageActivity9, and it starts the
                // poster activity from the outer activity with the same wrapper as the direct path
                // there.
                val context = (target as SeriesManageActivity9).outer
                context.startActivity(DataIntent.post(context, SeriesGeneratePosterActivity::class.java, SeriesManageActivity91(data as ArrayList<Series.SeriesForOrder>)))
            }
            1 -> (data as Runnable).run()
            9 -> (data as WechatAppSplashSettingActivity).proceedSave(target as () -> Unit)
            2 -> {
                val type = target as String
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$type")
                // startActivity throws ActivityNotFoundException when no app handles ACTION_DIAL,
                // so the call is skipped in that case; after this cast, data is smart-cast to
                // Context on the next line.
                if (intent.resolveActivity((data as Context).packageManager) != null) {
                    data.startActivity(intent)
                }
            }
            3 -> {
                CustomerDuplicationByPhoneActivity.start(data as CustomerCreatorActivity, target as String)
            }
            4 -> {
                // The fragment's activity is force-unwrapped, so the fragment must still be
                // attached when the button is tapped.
                CustomerDuplicationByPhoneActivity.start((data as CustomerDetailsBalanceFragment).activity!!, target as String)
            }
            5 -> {
                val userInfo = (data as UserInfo)
                val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", userInfo.contact_number, null))
                (target as HomeFragment).requireActivity().startActivity(intent)
            }
            6 -> {
                (data as SeriesInfo).apply {
                    this.name = "限时mini套系"
                    this.price = 110F
                    this.deposit = 10F
                    // The end time is one month from now, formatted with
                    // DateUtils2.SIMPLE_DATE_FORMAT; Calendar clamps a day past the end of the
                    // next month to that month's last day.
                    this.append.promotion_end_time = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }.run {
                        DateUtils2.SIMPLE_DATE_FORMAT.format(this.time)
                    }
                    this.append.repository = -100
                    this.refund_type = 1
                    this.dic_series_work_time.id = 0
                    this.dic_series_work_time.name = "1小时"
                    this.photo_num = 20
                    this.modify_num = 3
                    this.description = "1.拍摄前，保证充足的睡眠和愉快的心情\n" +
                            "2.拍摄前尽量跟摄影师沟通，原则上只要我们可以做到都会满足。\n" +
                            "3.准备浅色系的服装会更上相哦。"
                    this.other_product = "促销套系以支付定金为准，每人仅限使用一次，需提前一个月预约拍摄"
                }
                (target as Runnable).run()
            }
            7 -> {
                (target as OrderTipsRemindObserver).apply {
                    // For 7 and 8 the positive button calls saveNoticeDay(false) and the negative
                    // one calls it with true; 7 reaches the activity through the observer's
                    // activity, 8 through its this$0 reference.
                    this.activity.saveNoticeDay(false)
                }
            }
            8 -> {
                (target as `OrderTipsSelectRemindActivity$1`).apply {
                    this.`this$0`.saveNoticeDay(false)
                }
            }
            else -> {
                (target as () -> Unit).invoke()
            }
        }
    }

    override fun obtainPositiveBottomTextColor(): Int {
        return when (classId.toInt()) {
            // Id 1 resolves its button colors through the target activity: secondary text color
            // for positive, primary color for negative.
            1 -> (target as DecorateDiscountActivity).color(R.color.textContentSecondary)
            else -> super.obtainPositiveBottomTextColor()
        }
    }

    override fun obtainNegativeBottomTextColor(): Int {
        return when (classId.toInt()) {
            1 -> (target as DecorateDiscountActivity).color(R.color.colorPrimary)
            else -> super.obtainNegativeBottomTextColor()
        }
    }

    override fun onNegative() {
        when (classId.toInt()) {
            // Only 6, 7 and 8 run code for the negative button.
            6 -> (target as Runnable).run()
            7 -> {
                (target as OrderTipsRemindObserver).apply {
                    this.activity.saveNoticeDay(true)
                }
            }
            8 -> {
                (target as `OrderTipsSelectRemindActivity$1`).apply {
                    this.`this$0`.saveNoticeDay(true)
                }
            }
        }
    }

    constructor(outerSeries: SeriesInfo, target: Runnable) : super("模式选择",
        "为了更便捷的创建活动，智能模式将默认填写部分内容。您可根据需要进行调整。", "智能模式", "普通模式") {
        this.target = target
        this.data = outerSeries
        this.classId = 6
    }

    constructor(target: SeriesManageActivity9, data: ArrayList<Series.SeriesForOrder>) : super("提示",
        "已选中包含未公开套系，请留意。是否继续生成？", "确定", "取消") {
        this.target = target
        this.data = data
        this.classId = 0
    }

    constructor(target: DecorateDiscountActivity, data: Runnable) : super("优惠方式切换",
        "即将切换优惠方式，是否确认？", "确定", "我再想想") {
        this.target = target
        this.data = data
        this.classId = 1
    }

    /**
     * The phone number goes into target and the Context into data.
     */
    constructor(data: Context, type: String, content: String) : super("提示", content, "拨打", "取消") {
        this.data = data
        this.target = type
        this.classId = 2
    }

    constructor(data: CustomerCreatorActivity, target: String, content: String) : super(content, "去处理", "取消") {
        this.data = data
        this.target = target
        this.classId = 3
    }

    constructor(data: CustomerDetailsBalanceFragment, target: String) : super("当前客户存在多个重复联系人，请处理后再操作", "去处理", "取消") {
        this.data = data
        this.target = target
        this.classId = 4
    }

    constructor(data: UserInfo, target: HomeFragment, title: String) : super(title, "拨打", "取消") {
        this.data = data
        this.target = target
        this.classId = 5
    }

    constructor(data: WechatAppSplashSettingActivity, target: () -> Unit) : super("", "继续保存", "取消") {
        this.data = data
        this.target = target
        this.classId = 9
    }

    /**
     * The observer goes into target, the count into data, and the third parameter becomes classId,
     * so the caller must pass 7 or 8, the only branches that cast target to these observer types.
     */
    constructor(data: APIObserver<*>, restore: Int?, target: Byte) : super("", "不覆盖", "覆盖") {
        this.target = data
        this.data = restore
        this.classId = target
    }

}
