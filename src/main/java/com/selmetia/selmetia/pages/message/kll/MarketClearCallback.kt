/*
 * Holds the prompt text and the follow-up action for many confirmation dialogs, keyed by a byte
 * code. Each constructor passes its texts to CommonDialog.Parcel and records the code and the
 * object the dialog acts on. onPositive and onNegative then switch on that code, cast the stored
 * object to the type that code expects, and finish screens, start activities or send API requests
 * whose results are observed on the Android main thread. Code 18 alone also changes text gravity
 * and appends extra content. The stored object must match the cast for its code, or that branch
 * throws ClassCastException when the button is pressed.
 */
package com.selmetia.selmetia.pages.message.kll

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.`FragmentManager$1`

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.api.server.MessageServer
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.api.server.Survey
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.team.SeriesSortResultObserver
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity
import com.selmetia.selmetia.app.workbench.series.discount.DecorateDiscountActivity
import com.selmetia.selmetia.app.workbench.series.discount.DiscountPosterCreatorActivity
import com.selmetia.selmetia.app.workbench.series.questionnaire.QuestionnaireItemEditorActivity
import com.selmetia.selmetia.app.workbench.series.questionnaire.QuestionnaireItemManageActivity
import com.selmetia.selmetia.app.workbench.series.questionnaire.QuestionnaireTitleEditorActivity
import com.selmetia.selmetia.app.workbench.series.questionnaire.SeriesQuestionnaireSelectorActivity
import com.selmetia.selmetia.app.workbench.series.questionnaire.SeriesQuestionnaireShowTypeActivity
import com.selmetia.selmetia.app.workbench.series.questionnaire.`SeriesQuestionnaireShowTypeActivity$1$1`
import com.selmetia.selmetia.app.workbench.user.AgreementCustomerEditorActivity
import com.selmetia.selmetia.app.workbench.user.DomainActivity
import com.selmetia.selmetia.app.workbench.work.edit.WorkAuthorListActivity
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorActivity
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonUpgradeDialog
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity
import com.selmetia.selmetia.pages.customer.CustomerManagementActivityIntentParcel
import com.selmetia.selmetia.pages.customer.CustomerSelectorForWorkActivity
import com.selmetia.selmetia.pages.customer.fragment.CustomerCheckedFragment
import com.selmetia.selmetia.pages.main.MainActivity
import com.selmetia.selmetia.pages.message.notification.fragment.MsgMarketListFragment
import com.selmetia.selmetia.pages.message.notification.fragment.MsgNotificationListFragment
import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity
import com.selmetia.selmetia.pages.module.guide.dialog.NovicesGuideDialog
import com.selmetia.selmetia.pages.module.guide.fragment.GuideWorkbenchFragment
import com.selmetia.selmetia.pages.module.setting.AccountManageActivity
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.dialog.OrderPrintOptionDialog
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialog
import com.selmetia.selmetia.pages.order.detail.dialog.OrderSelectPhotoShareDialog
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailBasicInfoFragment
import com.selmetia.selmetia.pages.user.info.UserInfoActivity
import com.selmetia.selmetia.view.VideoPlayer
import com.selmetia.selmetia.view.VideoPlayerObserver
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`

import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8

import java.util.HashMap
import java.util.Objects

class MarketClearCallback : CommonDialog.Parcel {
    
    /**
     * Selects the branch in onPositive, onNegative, obtainGravity and obtainAppendContent. Most
     * constructors fix it, but the ListFragment, Any and OnBackPressedCallback constructors take
     * it from the caller. Codes 4, 7, 19, 20, 23 and 24 are fixed by no constructor, so they must
     * come from those three. A code with no branch for a button does nothing on that button.
     */
    val classId : Byte
    
    /**
     * The object each branch acts on. Its runtime type must be the one the branch for classId
     * casts to, for example a DecorateDiscountActivity for codes 2 and 3.
     */
    val target : Any

    /** The question to delete (code 6). */
    private var position = 0
    
    /**
     * Code 0: the positive button runs the given Runnable.
     */
    constructor(runnable: Runnable) : super(
        "允许拾光盒子访问相册权限",
        "帮助您发送图片给客服获取帮助",
        "同意开启",
        "暂不开启",
    ) {
        this.classId = 0
        this.target = runnable
    }
    
    /**
     * Code 1 acts on both buttons: the positive button saves, and the negative button switches the
     * editor to step 2.
     */
    constructor(seriesEditorActivity: SeriesEditorActivity) : super("您还有选填信息尚未填写，确认保存吗？", "保存", "去填写") {
        this.classId = 1
        this.target = seriesEditorActivity
    }
    
    /**
     * discountStr becomes the dialog body, so the text shown varies per call. This is code 2.
     */
    constructor(decorateDiscountActivity: DecorateDiscountActivity, discountStr: String?)
        : super("加片优惠设置成功", discountStr, "知道了", null) {
        this.classId = 2
        this.target = decorateDiscountActivity
    }
    
    /**
     * Code 3 behaves like code 2 on confirm, and then also opens the poster creator.
     */
    constructor(decorateDiscountActivity: DecorateDiscountActivity) : super("保存优惠后，即可生成图片，是否确认保存？") {
        this.classId = 3
        this.target = decorateDiscountActivity
    }
    
    /**
     * Code 5: the positive branch finishes the QuestionnaireItemManageActivity reached through the
     * target's this$0.
     */
    constructor(pack: `FragmentManager$1`)
        : super("尚未保存问卷，确认退出吗？", "退出", "取消") {
        this.classId = 5
        this.target = pack
    }
    
    /**
     * The Char parameter only picks this overload, which gives code 14; its value is never read.
     * Only the negative button acts, finishing the WorkEditorActivity behind this$0.
     */
    constructor(pack: `FragmentManager$1`, overloadTag: Char)
        : super("是否退出编辑?", "取消", "确定") {
        this.classId = 14
        this.target = pack
    }
    
    /**
     * This is the only constructor that sets position. Every other instance keeps 0, and only the
     * code 6 branch reads it.
     */
    constructor(pack: QuestionnaireItemManageActivity, position: Int) : super("确认删除此题目？") {
        this.classId = 6
        this.target = pack
        this.position = position
    }
    
    /**
     * Code 8 acts only on the negative button, resetting the show type before closing.
     */
    constructor(questionnaireSelectorActivity: SeriesQuestionnaireSelectorActivity)
        : super("当前未选择客户问卷，无法设置显示，请先选择问卷~", "知道了", "退出") {
        this.classId = 8
        this.target = questionnaireSelectorActivity
    }
    
    /**
     * Code 9 acts only on the positive button, where it requests survey templates.
     */
    constructor(questionnaireShowTypeActivity: SeriesQuestionnaireShowTypeActivity)
        : super("当前暂无问卷，无法设置，请前往创建客户问卷！", "创建问卷", "知道了") {
        this.classId = 9
        this.target = questionnaireShowTypeActivity
    }
    
    /**
     * The Byte parameter only selects this overload for code 10; its value is ignored.
     */
    constructor(pack : `FragmentManager$1`, overloadTag : Byte) : super("是否确认退出编辑？") {
        this.classId = 10
        this.target = pack
    }
    
    constructor(agreementCustomerEditorActivity: AgreementCustomerEditorActivity)
        : super("即将重置输入框内容，请注意填写工作室名称，是否确认？") {
        this.classId = 11
        this.target = agreementCustomerEditorActivity
    }
    
    /**
     * Code 12 sends whatever is in the activity's domain field at the moment of confirming.
     */
    constructor(domainActivity: DomainActivity)
        : super("个性域名设置后将不可修改，是否确认保存？") {
        this.classId = 12
        this.target = domainActivity
    }
    
    /**
     * The Byte argument becomes the code itself. onPositive handles 19 with a
     * MsgMarketListFragment target and 20 with a MsgNotificationListFragment target.
     */
    constructor(detailFragment : ListFragment<*, *>, chartListener : Byte) : super("是否确认清空消息") {
        this.classId = chartListener
        this.target = detailFragment
    }
    
    /**
     * The caller picks the code. Codes 23 and 24 cast the target to GuideWorkbenchFragment and its
     * ClickSpan, types with no dedicated constructor, so they need a caller-coded constructor such
     * as this one.
     */
    constructor(owner : Any, classId : Byte) : super("请先注册小程序") {
        this.classId = classId
        this.target = owner
    }
    
    /**
     * The code comes from the caller. Codes 4, 7 and 10 cast the target to FragmentManager$1, so a
     * target passed here only works with them if it is that type.
     */
    constructor(callback : OnBackPressedCallback, classId : Byte) : super("此次编辑尚未保存，确认退出？") {
        this.classId = classId
        this.target = callback
    }
    
    constructor(activity: WorkAuthorListActivity)
        : super("即将前往「账号管理」添加成员介绍，是否确定？") {
        this.classId = 13
        this.target = activity
    }
    
    /**
     * Code 15 acts on both buttons: the positive button opens the unknown-sources settings page,
     * and the negative button drops the pending install file and opens a browser.
     */
    constructor(activity : CommonUpgradeDialog) : super("安装权限", "安装更新需要允许「拾光盒子」安装权限，请在设置中开启后返回继续", "去设置", "取消") {
        this.classId = 15
        this.target = activity
    }
    
    constructor(activity : CustomerSelectorForWorkActivity) : super("即将离开，并前往客户管理，是否确定？") {
        this.classId = 16
        this.target = activity
    }
    
    /**
     * Code 22: confirming dismisses the guide dialog and completes its parcel.
     */
    constructor(activity : NovicesGuideDialog) : super("提示", "是否退出新手引导？", "确定", "取消") {
        this.classId = 22
        this.target = activity
    }
    
    /**
     * Code 17 acts on both buttons, and both finish the host activity. Only the positive button
     * opens customer management first.
     */
    constructor(dialog: CustomerCheckedFragment) : super("提示", "当前暂无客户可选，点击前往创建客户，是否确认", "确认", "取消") {
        this.classId = 17
        this.target = dialog
    }
    
    /**
     * Code 18 also gets START gravity and appended content from the overrides below. Its positive
     * button restarts the app through UTF8.restartApp.
     */
    constructor(dialog: MainActivity) : super("当前无法连接网络，请确认网络设置是否正常。", "确认连接并重试", null) {
        this.classId = 18
        this.target = dialog
    }
    
    /**
     * Unlike most constructors, the message here is supplied by the caller; this is code 21.
     */
    constructor(message : String, activity : CommonVideoPreviewActivity) : super(message) {
        this.classId = 21
        this.target = activity
    }
    
    constructor(activity: AccountManageActivity) : super("解除绑定", "解除绑定后，将无法使用该微信登录和接收通知，是否确认解绑？", "解绑", "取消") {
        this.classId = 25
        this.target = activity
    }
    
    constructor(dialog: OrderPrintOptionDialog) : super("提示", "未填写外部备注，无法打印", "去填写", "取消") {
        this.classId = 26
        this.target = dialog
    }
    
    /**
     * Code 27 acts only through its negative button, which opens the start page in a WebView.
     */
    constructor(dialog: OrderQRCodeShareDialog) : super("尚未开通专属版", "您尚未开通专享版小程序，当前默认使用通用小程序", "知道了", "去注册") {
        this.classId = 27
        this.target = dialog
    }
    
    constructor(dialog: OrderSelectPhotoShareDialog) : super("开启自动填充提取码后，客户打开选片链接会自动填充提取码。") {
        this.classId = 28
        this.target = dialog
    }
    
    /**
     * Code 29: confirming sends a request only when the fragment's detailInfo is loaded.
     */
    constructor(dialog: OrderDetailBasicInfoFragment) : super("您已从线下收取尾款，是否确定？", "确定", "取消") {
        this.classId = 29
        this.target = dialog
    }
    
    /**
     * Start-aligns the text only for code 18, whose appended content spans several lines. Every
     * other code keeps the parent's gravity.
     */
    override fun obtainGravity(): Int {
        return if(this.classId == 18.toByte()) Gravity.START else super.obtainGravity()
    }
    
    /**
     * Only code 18 supplies its own appended text; every other code defers to CommonDialog.Parcel.
     */
    override fun obtainAppendContent(): String {
        return when (this.classId) {
            18.toByte() ->
                "检查手机中的无线局域网设置，查看是否有可接入的无线局域网信号。\n检查手机是否已接入移动网络，并且手机没有被停机。\n\n" +
                        "如果您已接入无线局域网：\n" +
                        "请检查您所连接的无线局域网热点是否已接入互联网，或该热点是否已允许您的设备访问互联网。"
            
            else -> {
                super.obtainAppendContent()
            }
        }
    }
    
    /**
     * Handles the second button only for codes 1, 8, 14, 15, 17 and 27. Any other code falls
     * through the when with no effect.
     */
    override fun onNegative() {
        val outer = this.target
        when(this.classId) {
            1.toByte() -> { outer as SeriesEditorActivity
                // Moves the editor to step 2 rather than saving; saving is what the positive
                // button does for this code.
                outer.switchSteps(2)
            }
            
            8.toByte() -> { outer as SeriesQuestionnaireSelectorActivity
                val questionnaireShowTypeActivity = outer
                // The show type is set to 0 and the listener is told the same value before
                // finishing, so the caller sees 0 even though this screen closes.
                questionnaireShowTypeActivity.currentShowType = 0
                questionnaireShowTypeActivity.listener.showTypeChanged(0)
                questionnaireShowTypeActivity.finish()
            }
    
            14.toByte() -> { outer as `FragmentManager$1`
                (outer.`this$0` as WorkEditorActivity).finish()
            }
    
            15.toByte() -> {
                outer as CommonUpgradeDialog
                // The pending file is cleared first, so jumpToBrowser runs with no install file
                // set.
                outer.pendingInstallFile = null
                outer.jumpToBrowser()
            }
            
            17.toByte() -> { outer as CustomerCheckedFragment
                // Closes the host activity without opening customer management, unlike the
                // positive branch for 17.
                outer.requireActivity().finish()
            }
            
            27.toByte() -> { outer as OrderQRCodeShareDialog
                // Opens the same ParseQS.url("/wxapp/start") page that codes 23 and 24 open from
                // onPositive.
                WebViewActivity.start(outer.requireActivity(), ParseQS.url("/wxapp/start"))
            }
            
        }
    }
    
    /**
     * Handles the confirming button. Codes 8, 14 and 27 have no branch here, so this button does
     * nothing for them.
     */
    override fun onPositive() {
        val outer = this.target
        when (this.classId) {
            0.toByte() -> {
                (outer as Runnable).run()
                // Runs only after run() returns; if the Runnable throws, this call is skipped.
                UTF8.saveWithoutPre(false, "STORAGE_PERMISSION")
            }
            
            1.toByte() -> {
                outer as SeriesEditorActivity
                outer.save()
            }
            
            2.toByte() -> { outer as DecorateDiscountActivity
                // Hands the current discount list to the listener before finishing, so the
                // selection is delivered even though this code opens no other screen.
                outer.mDiscountListener.onDiscountSelected(outer.mDiscountBeanList)
                outer.finish()
            }
            3.toByte() -> { outer as DecorateDiscountActivity
                val decorate = outer
                decorate.mDiscountListener.onDiscountSelected(decorate.mDiscountBeanList)
                decorate.finish()
                // The poster creator is started from the activity that was just finished, with
                // mSeriesInfo as the DataIntent payload. finish() only requests closing, so the
                // launch still proceeds.
                decorate.startActivity(
                    DataIntent.post(
                    decorate,
                    DiscountPosterCreatorActivity::class.java,
                    decorate.mSeriesInfo
                ))
            }
            
            // Code 4 needs a FragmentManager$1 whose this$0 is a QuestionnaireItemEditorActivity;
            // any other outer activity throws ClassCastException.
            4.toByte() -> { outer as `FragmentManager$1`
                (outer.`this$0` as QuestionnaireItemEditorActivity).finish()
            }
            5.toByte() -> {
                outer as `FragmentManager$1`
                (outer.`this$0` as QuestionnaireItemManageActivity).finish()
            }
            
            6.toByte() -> {
                outer as QuestionnaireItemManageActivity
                val questionnaireItemManageActivity = outer
                // Removes the question at position, refreshes the whole list, then calls
                // onQuestionChanged. The position from the code 6 constructor must still be a
                // valid adapter index when the user confirms.
                questionnaireItemManageActivity.mAdapter.remove(position)
                questionnaireItemManageActivity.mAdapter.notifyDataSetChanged()
                questionnaireItemManageActivity.onQuestionChanged()
            }
            
            7.toByte() -> { outer as `FragmentManager$1`
                (outer.`this$0` as QuestionnaireTitleEditorActivity).finish()
            }
            9.toByte() -> {
                // Unlike other branches, this one never reads target. The template result goes to
                // an observer built from this callback, whose target holds the
                // SeriesQuestionnaireShowTypeActivity.
                API.ask(
                    Survey::class.java
                ).getSurveyTemplate().observeOn(AndroidSchedulers.mainThread()).subscribe(
                    `SeriesQuestionnaireShowTypeActivity$1$1`(
                    this
                ))
            }
            10.toByte() -> { outer as `FragmentManager$1`
                (outer.`this$0` as AgreementCustomerEditorActivity).finish()
            }
            
            11.toByte() -> { outer as AgreementCustomerEditorActivity
                // Replaces the text with a bundled template: an mType of 0 picks
                // R.string.agreement, and any other value, for example 1, picks
                // R.string.pic_agreement.
                outer.mEtAgreementContent.setText(
                    outer.getString(
                    if (outer.mType == 0) {
                        R.string.agreement
                    } else {
                        R.string.pic_agreement
                    }
                ))
            }
            12.toByte() -> { val user = API.ask(
                User::class.java
            )
                val modify = HashMap<String, Any>()
                // The domain is read from the edit text when the user confirms, not when the
                // dialog was built, and is sent under the homepage_domain key. The observer
                // receives this callback, not the activity.
                modify["homepage_domain"] = (outer as DomainActivity).mEdtDomain.text.toString()
                user.modifyUserInfo(
                    modify
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    SeriesSortResultObserver(this)
                )
            }
            13.toByte() -> {
                outer as WorkAuthorListActivity
                val intent = UserInfoActivity.intent(outer)
                // The add_teammate extra is set to true before UserInfoActivity is launched, and
                // the author list closes after the launch call.
                intent.putExtra("add_teammate", true)
                outer.startActivity(intent)
                outer.finish()
            }
            15.toByte() -> {
                outer as CommonUpgradeDialog
                // Builds a "package:" URI from the host activity's package name so the settings
                // page targets this app. Launching through unknownSourceLauncher delivers the
                // result to that launcher's callback.
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Objects.requireNonNull(Uri.parse("package:" + outer.requireActivity().packageName)))
                outer.unknownSourceLauncher.launch(intent)
            }
            
            16.toByte() -> {
                val activity = (outer as CustomerSelectorForWorkActivity)
                // Opens customer management in NORMAL mode, then closes this selector.
                activity.startActivity(
                    DataIntent.post(
                    activity,
                    CustomerManagementActivity::class.java,
                    CustomerManagementActivityIntentParcel(CustomerManagementActivity.MODE.NORMAL)
                ))
                activity.finish()
            }
            
            17.toByte() -> { outer as CustomerCheckedFragment
                val context = outer.requireContext()
                // Starts the activity from the fragment's context and then finishes the host
                // activity; the negative branch for 17 only finishes it.
                context.startActivity(
                    DataIntent.post(
                    context,
                    CustomerManagementActivity::class.java,
                    CustomerManagementActivityIntentParcel(CustomerManagementActivity.MODE.NORMAL)
                ))
                outer.requireActivity().finish()
            }
            18.toByte() -> {
                // The target must be the MainActivity given to the code 18 constructor.
                UTF8.restartApp(outer as MainActivity)
            }
            
            19.toByte() -> {
                // Passes the constant 3 to cleanSysMessages, while code 20 passes the fragment's
                // own msgType. Both results are observed on the main thread by
                // VideoPlayerObserver, with 4 and 5 as the integer argument.
                API.ask(
                    MessageServer::class.java
                ).cleanSysMessages(3).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(
                    VideoPlayerObserver(
                    outer as MsgMarketListFragment,
                    4
                ))
            }
            
            20.toByte() -> { outer as MsgNotificationListFragment
                val server = API.ask(MessageServer::class.java).cleanSysMessages(outer.msgType)
                server.observeOn(AndroidSchedulers.mainThread()).subscribe(
                    VideoPlayerObserver(
                    outer,
                    5
                ))
            }
            
            21.toByte() -> { outer as CommonVideoPreviewActivity
                // Type, URLs and show index are reset before loadVideo, so the reload starts from
                // these values rather than the previous video's.
                outer.mType = 0
                outer.mUrl = ""
                outer.mCoverUrl = ""
                outer.mShowIndex = 0
                outer.loadVideo()
            }
    
            22.toByte() -> { outer as NovicesGuideDialog
                // Dismisses first; complete() runs only when parcel is non-null.
                outer.dismiss()
                outer.parcel?.complete()
            }
            
            23.toByte() -> { outer as GuideWorkbenchFragment
                WebViewActivity.start(outer.activity, ParseQS.url("/wxapp/start"))
            }
            
            24.toByte() -> { outer as GuideWorkbenchFragment.ClickSpan
                WebViewActivity.start(
                    outer.guideFragment.activity,
                    ParseQS.url("/wxapp/start"))
            }
            
            25.toByte() -> {
                // The unbinding result is handled by a VideoPlayerObserver built with the
                // AccountManageActivity and 7.
                API.ask(Account::class.java).unbindWx()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(VideoPlayerObserver(outer as AccountManageActivity, 7))
            }
    
            // The dialog's parcel must be an OrderDetailActivity.PrintOrderParcel. Its outer
            // handles the remark click with 1 before this dialog is dismissed.
            26.toByte() -> { outer as OrderPrintOptionDialog
                (outer.parcel as OrderDetailActivity.PrintOrderParcel).outer.onExecuteRemarkClick(1)
                outer.dismiss()
            }
            
            28.toByte() -> { outer as OrderSelectPhotoShareDialog
                // Passes true; code 28 has no negative branch.
                outer.requestAndModifyAutoFill(true)
            }
            
            29.toByte() -> { outer as OrderDetailBasicInfoFragment
                val detailInfo = outer.detailInfo
                // With no detail info loaded, the button does nothing. Otherwise the request
                // argument is derived from detailInfo by m$1, and the result is observed with the
                // fragment and 10.
                if(detailInfo != null) {
                    API.ask(Order::class.java).payFinalOffline(`c$$ExternalSyntheticOutline0`.`m$1`(detailInfo))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(VideoPlayerObserver(outer, 10))
                }
            }
        }
    }
    
}
