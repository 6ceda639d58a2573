/*
 * Handles clicks for many unrelated screens, dialogs and list holders through one listener type.
 * The id fixed at construction picks one branch of onClick. That branch casts the stored instance
 * to the type it expects, then checks input, opens a dialog or screen, or sends a request.
 * Requests go through API.ask, are observed on the Android main thread and go to an observer built
 * around the same screen, which handles the result. Ids 0 to 28 each have their own branch, and
 * any other id reaches the DomainActivity handler.
 */
package com.selmetia.selmetia.app.poster

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.activity.`OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`
import androidx.activity.`SystemBarStyle$Companion$$ExternalSyntheticLambda0`
import androidx.core.os.BundleCompat
import com.bumptech.glide.load.model.ModelCache
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.api.server.SMS
import com.selmetia.selmetia.api.server.Score
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.qrcode.CaptureActivity
import com.selmetia.selmetia.app.common.qrcode.utils.CaptureResultActivity
import com.selmetia.selmetia.app.msg.help.HelpCenterActivity
import com.selmetia.selmetia.app.msg.help.HelpQuestionSearchActivity
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity1
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterPreviewActivity
import com.selmetia.selmetia.app.poster.work.ModifyWatermarkObserver
import com.selmetia.selmetia.app.poster.work.PosterRotationSettingActivity
import com.selmetia.selmetia.app.setting.account.AccountCancelActivity
import com.selmetia.selmetia.app.setting.act.ChangeBindPhoneActivity
import com.selmetia.selmetia.app.setting.act.ChangePhoneActivity1
import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel
import com.selmetia.selmetia.app.setting.act.PhoneUsedActivity
import com.selmetia.selmetia.app.start.init.LoginByWechatBindPhoneFragment
import com.selmetia.selmetia.app.start.init.WechatBindPhoneObserver
import com.selmetia.selmetia.app.team.SeriesSortResultObserver
import com.selmetia.selmetia.app.team.CommonConfirmParcel
import com.selmetia.selmetia.app.workbench.customer.CustomerChannelsEditActivity
import com.selmetia.selmetia.app.workbench.customer.CustomerChannelsLogoSelector
import com.selmetia.selmetia.app.workbench.customer.CustomerLevelDateActivity
import com.selmetia.selmetia.app.workbench.customer.ExpireOptionDialog
import com.selmetia.selmetia.app.workbench.schedule.ScheduleTimeSettingActivity
import com.selmetia.selmetia.app.workbench.score.ScoreCustomerDetailActivity
import com.selmetia.selmetia.app.workbench.score.ScoreSpendObserver as ScoreCustomerDetailActivity7
import com.selmetia.selmetia.app.workbench.score.ScoreCustomerQrCodeActivity
import com.selmetia.selmetia.app.workbench.score.ScoreDetailsRecordFragment
import com.selmetia.selmetia.app.workbench.score.ScoreGiftActivity
import com.selmetia.selmetia.app.workbench.score.ScoreGiftDetailsActivity
import com.selmetia.selmetia.app.workbench.score.ScoreGiftEditorActivity
import com.selmetia.selmetia.app.workbench.score.ScoreRequestActivity
import com.selmetia.selmetia.app.workbench.score.ScoreRulesListActivity
import com.selmetia.selmetia.app.workbench.score.ScoreSpendActivity
import com.selmetia.selmetia.app.workbench.sms.SMSDetailsActivity
import com.selmetia.selmetia.app.workbench.sms.`SMSDetailsActivity$3` as SMSDetailsActivity3
import com.selmetia.selmetia.app.workbench.sms.`SMSDetailsActivity$5` as SMSDetailsActivity5
import com.selmetia.selmetia.app.workbench.sms.`SMSDetailsActivity$6` as SMSDetailsActivity6
import com.selmetia.selmetia.app.workbench.sms.`SMSDetailsActivity$7` as SMSDetailsActivity7
import com.selmetia.selmetia.app.workbench.sms.`SMSDetailsActivity$$ExternalSyntheticLambda4` as SMSDetailsActivityLambda4
import com.selmetia.selmetia.app.workbench.sms.`SMSDetailsActivity$$ExternalSyntheticLambda5` as SMSDetailsActivityLambda5
import com.selmetia.selmetia.app.workbench.sms.SMSPreviewDialog
import com.selmetia.selmetia.app.workbench.sms.SMSTemplateActivity
import com.selmetia.selmetia.app.workbench.user.AgreementCustomerEditorActivity
import com.selmetia.selmetia.app.workbench.user.AgreementSaveObserver
import com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity
import com.selmetia.selmetia.app.workbench.user.DomainActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.config.share.helper.UMShareHelper
import com.selmetia.selmetia.base.js.ShareResultListener
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.agreement.dialog.AgreementTypeSelectDialog
import com.selmetia.selmetia.pages.message.kll.KllActivity
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.user.info.dialog.UserDescriptionViewerDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.image.ImageFileTool
import com.selmetia.selmetia.tools.permission.PermissionTool
import com.selmetia.selmetia.utils.builtin.abs.Callback
import com.qiniu.android.utils.Wait
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.picker.DatePicker
import component.utilities.android.DataIntent
import component.utilities.misc.`CountDownUtil$1` as CountDownUtil1
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8
import java.util.Calendar
import java.util.Collections
import kotlin.text.generateFileName
import kotlin.text.saveBitmapWithPermissionCheck
import org.dranetix.openid.a

/**
 * Shared click listener: [classId] selects which handler runs for [mInstance].
 */
class PosterTemplateClickListener : View.OnClickListener {

    /**
     * Typed as Any? so one class can serve all owners. Each branch casts it on click, so null or
     * an instance of the wrong type throws at that point, not at construction.
     */
    private val mInstance: Any?

    private val classId: Byte

    /**
     * A listener instance always runs the same branch. The caller must pair the id with a matching
     * instance; for example, PosterTemplate passes itself with 0.
     */
    constructor(instance: Any?, classId: Byte) {
        this.classId = classId
        this.mInstance = instance
    }

    /**
     * Branches that serve several views switch on v.id. A click on a view whose id is not listed
     * in that branch does nothing.
     */
    override fun onClick(v: View) {

        when (classId) {
            0.toByte() -> (mInstance as PosterTemplate).onEditViewClick(v)

            // Ids 1 and 2 only finish their screen, whichever view was clicked.
            1.toByte() -> (mInstance as CaptureActivity).finish()

            2.toByte() -> (mInstance as CaptureResultActivity).finish()

            3.toByte() -> {

            (mInstance as HelpCenterActivity).also {
                when(v.id) {
                    R.id.edt_search -> it.startActivity(
                        Intent(it, HelpQuestionSearchActivity::class.java)
                    )
                    R.id.btn_contact -> KllActivity.start(it)
                }
            }
        }

            // Opens KllActivity for any clicked view on the search screen.
            4.toByte() -> KllActivity.start(mInstance as HelpQuestionSearchActivity)

            5.toByte() -> {
                val activity = mInstance as PhotographerPosterActivity
                //事件记录
                val data = HashMap<String, String>()
                // Every type other than Normal, including Mv and WeChatCode, is logged with the
                // same second label.
                data["type"] = if (activity.mType == PosterTemplate.QrCodeType.Normal) "普通" else "小程序"
                //模板分类index
                data["cate"] = activity.mSelectedTypeIndex.toString()
                //模板index
                data["template"] = activity.mSelectedIndex.toString()
                // The event is committed before the branch on mParcel.mType. It is therefore
                // recorded even when the type is neither 2 nor 3 and nothing else happens.
                Fi.with("名片-生成").data(data).commit()


                val type = activity.mParcel.mType
                // Type 3 scales the selected template's bitmap to width 1200 and passes it to the
                // preview screen. mSelectedTemplate must be set, or !! throws.
                if (type == 3) {
                    val bmp = Wait.scaleToWidth(activity.mSelectedTemplate!!.screenshots(), 1200)
                    activity.startActivity(DataIntent.post(activity, PhotographerPosterPreviewActivity::class.java, PhotographerPosterActivity1(activity, activity.mType, bmp)))
                } else if (type == 2) {

                    // Edit mode is switched off on the selected template around the capture, as in
                    // PosterTemplate.screenshots. Here, though, the bitmap comes from
                    // mTemplateView, not from the template's root view.
                    activity.mSelectedTemplate!!.setInEditMode(false)
                    val bitmap = UTF8.screenshots(activity.mTemplateView!!)
                    activity.mSelectedTemplate!!.setInEditMode(true)

                    Toaster.shareImage(activity, SHARE_MEDIA.WEIXIN_CIRCLE, UMImage(activity, bitmap).apply {
                        // The image object is set as its own thumbnail.
                        setThumb(this)
                    }, null, ShareResultListener(null, 1))


                }
            }


            6.toByte() -> {
                val activity = mInstance as PosterRotationSettingActivity
                // The switch is read at click time and sent as 1 or 0. The observer receives the
                // same choice as a Boolean.
                val switchOpen = if (activity.mSwRotation!!.isChecked) 1 else 0
                API.ask(User::class.java)
                        .modifyUserInfo(HashMap<String, Any>().apply {
                            put("is_jiutu_auto_rotate", switchOpen)
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ModifyWatermarkObserver(0, activity, switchOpen!= 0))

            }

            7.toByte() -> {
                val activity = mInstance as AccountCancelActivity
                // Checks run in a fixed order, and only the first one that fails is reported:
                // missing rules, then no_withdrawal (its message depends on VIP status), then
                // no_progress_order, then no_platform_power. The confirmation dialog appears only
                // when all of them pass.
                val rules = activity.mCancelRules
                if (rules == null) {
                    a.show("获取信息失败，请返回重试")
                } else if (!rules.no_withdrawal) {
                    if (Session.sSession.getUserInfo().isVip) {
                        a.show("您的VIP尚未到期")
                    } else {
                        a.show("账号内财产未结清")
                    }

                } else if (!rules.no_progress_order) {
                    a.show("账号内交易未结清")
                } else if (!rules.no_platform_power) {
                    a.show("其他平台权限未解除")
                } else {
                    CommonDialog.show(activity.supportFragmentManager, CommonConfirmParcel(activity))
                }
            }

            8.toByte() -> {
                val activity = mInstance as ChangeBindPhoneActivity
                when(v.id) {
                    R.id.tv_get_code -> {
                        // The phone number the code was requested for is stored here. tv_commit
                        // refuses to submit if the field no longer matches it.
                        activity.mGetCodePhone = activity.mEdtPhone!!.text.toString()
                        if (activity.mGetCodePhone!!.isEmpty()){
                            a.show("请输入手机号")
                        } else if (activity.mGetCodePhone == Session.sSession.getUserInfo().phone){
                            a.show("新账号不能与当前当前账号一致")
                        } else {
                            // The button is disabled and greyed and a countdown is started only
                            // when mCountDownTimer is null. The change-phone request below is sent
                            // on every click that passes the checks.
                            if (activity.mCountDownTimer == null){
                                activity.mTvGetCode!!.isEnabled = false
                                activity.mTvGetCode!!.setBorderColor(activity.getColor(R.color.Grey400))
                                activity.mTvGetCode!!.setTextColor(activity.getColor(R.color.Grey400))
                                activity.mCountDownTimer = CountDownUtil1(activity).start()
                            }

                            API.ask(Account::class.java)
                                .changePhone(activity.mGetCodePhone!!)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ChangePhoneActivity1(activity, 1));
                        }
                    }
                    R.id.tv_commit -> {
                        val code = activity.mEdtCode!!.text.toString()
                        val phone = activity.mEdtPhone!!.text.toString()
                        // The code must be exactly 4 characters and the phone non-empty. For
                        // example, a 3-character code or an empty phone goes to the
                        // incomplete-input branch, and no request is made.
                        if (code.length == 4 && phone.isNotEmpty()) {
                            if (phone != activity.mGetCodePhone) {
                                a.show("您已修改手机号，请重新获取验证码")
                            } else {
                                API.ask(Account::class.java)
                                    .phone(phone, code)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(activity.PhoneChangeObserver(activity))
                            }
                        } else {
                            a.show("请完整输入信息")
                        }
                    }
                }
            }

            9.toByte() -> {
                val activity = mInstance as PhoneUsedActivity

                // Only shows a notice; this branch makes no request.
                CommonDialog.show(activity.supportFragmentManager,
                    ConfirmDialogParcel("通知对方注销",
                        """
                        请使用对方手机号码登录晨星相册，申请账号注销，注销后可重新尝试更换。
                        """.trimIndent(), "知道了", null, 0))
            }


            10.toByte() -> {

                val fragment = mInstance as LoginByWechatBindPhoneFragment

                // A false result from fragment.check(5) ends the click without a request. Missing
                // fragment arguments also end it silently.
                if (fragment.check(5)){

                    val args = fragment.arguments
                    if (args != null) {
                        // getString returns null for a missing key. These values are passed on to
                        // the request and the observer as they are.
                        val openId = args.getString("ARG_OPEN_ID")
                        val unionId = args.getString("ARG_UNION_ID")
                        val url = args.getString("WX_ICON_URL")
                        val name = args.getString("WX_NAME")
                        API.ask(Account::class.java)
                            .wechatBindPhoneCheck(fragment.phone, fragment.mAreaCode, fragment.edtCode?.text?.toString(), openId, unionId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(WechatBindPhoneObserver(fragment, url, name, unionId))
                    }
                }
            }

            11.toByte() -> {

                val activity = mInstance as CustomerChannelsEditActivity
                val url = activity.mPbImage!!.serverPath
                // The image selector opens directly only when serverPath equals the fixed
                // placeholder URL. Any other path, including null, shows a two-item list with
                // upload and delete.
                if (url != null && url == "https://static.assets.example/bf4cea94-fbfb-464d-9afe-bb63ca397e45.png") {
                    activity.startActivity(DataIntent.post(activity, CommonImageSelectorActivity::class.java, CustomerChannelsLogoSelector(activity)))
                } else {
                    CommonBottomListDialog.show(activity.supportFragmentManager ,
                        KllActivityDialogParcel(activity, arrayOf("上传", "删除"), 1))
                }
            }

            12.toByte() -> {

                val activity = mInstance as CustomerLevelDateActivity
                // Shows two choices, permanent validity or a set date; ExpireOptionDialog handles
                // the pick.
                CommonBottomListDialog.show(activity.supportFragmentManager
                    , ExpireOptionDialog(activity, "永久有效", "设置到日期"))
            }

            // Ids 13, 16, 21, 27 and 28 only forward the click to a method on the holder they were
            // given.
            13.toByte() -> {

                (mInstance as ScheduleTimeSettingActivity.TimeSettingHolder).onClickDel()
            }


            14.toByte() -> {
                val activity = mInstance as ScoreCustomerDetailActivity
                when(v.id) {
                    R.id.iv_qrcode -> {
                        activity.startActivity(DataIntent.post(activity, ScoreCustomerQrCodeActivity::class.java, activity.mRecordInfo))
                    }

                    R.id.tv_spend -> {
                        // Fetches the prize list first; the observer built around the activity
                        // receives it.
                        API.ask(Score::class.java).prizeList
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ScoreCustomerDetailActivity7(activity, activity))
                    }

                    R.id.tv_charge -> {
                        // phone must not be null, or !! throws. The loop scans the phone by code
                        // point. At the first non-whitespace character it opens the points input
                        // dialog and returns. A phone that is empty or only whitespace falls
                        // through to the confirmation dialog. For example, " " shows the
                        // confirmation dialog and " 1" shows the input dialog.
                        val phone = activity.mRecordInfo.phone!!
                        val length = phone.length
                        var offset = 0
                        while (offset < length) {
                            val cp = phone.codePointAt(offset)
                            if (!Character.isWhitespace(cp)) {
                                val supportFragmentManager = activity.supportFragmentManager
                                val builder = CommonInputDialog.Builder()
                                builder.title = "赠送积分"
                                builder.hint = "请输入赠送的积分"
                                // InputType.TYPE_CLASS_NUMBER is small enough that toByte keeps
                                // its value.
                                builder.inputType = InputType.TYPE_CLASS_NUMBER.toByte()
                                builder.positiveListener = `OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`(activity, 11)
                                CommonInputDialog.show(supportFragmentManager, builder)
                                return
                            }
                            // charCount is 2 for a supplementary character, so the scan steps over
                            // a whole surrogate pair and never lands inside one.
                            offset += Character.charCount(cp)
                        }
                        CommonDialog.show(activity.supportFragmentManager, CommonConfirmParcel(activity))
                    }
                }
            }

            15.toByte() -> {

                val activity = mInstance as ScoreCustomerQrCodeActivity
                // Only mIvQrcode is captured, not the whole screen. The bitmap is saved with a
                // generated name into the QR-code folder, through the permission-checking save
                // call.
                val bmp = UTF8.screenshots(activity.mIvQrcode)
                activity.saveBitmapWithPermissionCheck(
                    bmp,
                    generateFileName(),
                    ImageFileTool.FolderType.FOLDER_QR_CODE,
                    `SystemBarStyle$Companion$$ExternalSyntheticLambda0`(6)
                )
            }

            16.toByte() -> {
                (mInstance as ScoreDetailsRecordFragment.RecordHolder).onClick(v)
            }

            17.toByte() -> {
                val activity = mInstance as ScoreGiftActivity
                val typeTitle = ScoreGiftEditorActivity.mTypeTitle
                // Opens the editor with null data for a new gift. Branch 18 instead passes the
                // existing prize info.
                activity.startActivity(DataIntent.post(activity, ScoreGiftEditorActivity::class.java, null))
            }

            18.toByte() -> {
                val activity = mInstance as ScoreGiftDetailsActivity
                val info = activity.mPrizeInfo
                val typeTitle = ScoreGiftEditorActivity.mTypeTitle
                activity.startActivity(DataIntent.post(activity, ScoreGiftEditorActivity::class.java, info))
                // The details screen closes after launching the editor, so going back from the
                // editor does not return to it.
                activity.finish()
            }

            19.toByte() -> {

                val activity = mInstance as ScoreRequestActivity
                // mListPopupWindow must already exist, or !! throws.
                activity.mListPopupWindow!!.show()

            }

            20.toByte() -> {

                val activity = mInstance as ScoreRulesListActivity
                CommonBottomListDialog.show(activity.supportFragmentManager
                    , KllActivityDialogParcel(activity, arrayOf("消费获得积分", "邀请好友下单", "转发好友或朋友圈"), 3))
            }

            21.toByte() -> {
                (mInstance as ScoreRulesListActivity.ScoreEmptyHolder).onCreateClicked()
            }

            22.toByte() -> {
                val activity = mInstance as ScoreSpendActivity
                val check = activity.mCurrentChecked
                // With nothing checked, which is AdapterView.INVALID_POSITION (-1), the callback
                // (if set) receives -1 and the screen closes. With an item checked, a confirmation
                // dialog opens instead and the screen stays open.
                if (check == AdapterView.INVALID_POSITION) {
                    val callback: Callback? = activity.mCallback
                    if (callback != null) {
                        callback.run(check)
                    }
                    activity.finish()
                } else {
                    CommonDialog.show(activity.supportFragmentManager, CommonConfirmParcel(activity))
                }
            }

            23.toByte() -> {

                val activity = mInstance as SMSDetailsActivity
                // sendTime is read through Calendar fields.
                val sendTime = activity.mSendTime
                when(v.id) {
                    R.id.ll_customer_info -> CommonDialog.show(activity.supportFragmentManager, SMSDetailsActivity3(activity))

                    R.id.tv_sms_template -> activity.startActivity(DataIntent.post(activity, SMSTemplateActivity::class.java, SMSDetailsActivityLambda4(activity)))

                    R.id.tv_sms_delayed_date -> {
                        val datePicker = DatePicker(activity, 0, -1, 0)
                        // Calendar.MONTH is zero-based, so 1 is added for the picker; for example,
                        // a date in January is passed as month 1.
                        datePicker.setSelectedItem(sendTime[Calendar.YEAR], sendTime[Calendar.MONTH] + 1, sendTime[Calendar.DAY_OF_MONTH])
                        datePicker.setOnDatePickListener(SMSDetailsActivityLambda5(activity, 0))
                        datePicker.show()
                    }

                    R.id.tv_sms_btn_preview -> {
                        // Preview and send both require checkBeforeSend to return true. Preview
                        // then asks the server for the remaining SMS count before the observer
                        // acts.
                        if (activity.checkBeforeSend()) {
                            API.ask(SMS::class.java)
                                .checkSMSCount()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(SeriesSortResultObserver(activity, 11))
                        }

                    }

                    R.id.tv_sms_btn_send -> {
                        if (activity.checkBeforeSend()) {
                            // ACTION_SENDTO with a smsto: URI and the sms_body extra opens an SMS
                            // composer with the recipient and text filled in. The follow-up dialog
                            // opens right after, without waiting for the message to be sent.
                            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.mRecord.phone))
                            intent.putExtra("sms_body", activity.mTvSmsContent!!.text.toString())
                            activity.startActivity(intent)
                            CommonDialog.show(activity.supportFragmentManager, SMSDetailsActivity5(activity))
                        }
                    }

                    R.id.tv_sms_btn_wx -> {
                        // A template_id of 0 gets the select-template message and stops WeChat
                        // sharing.
                        if (activity.mRecord.template_id == 0) {
                            a.show("请选择短信模板")
                        } else {
                            val platform: SHARE_MEDIA = SHARE_MEDIA.WEIXIN
                            val text: String = activity.mTvSmsContent!!.getText().toString()
                            val listener = ShareResultListener(null, 1)

                            // Sharing runs only when Toaster.isInstall returns true for the
                            // platform. The follow-up dialog is shown either way.
                            if (Toaster.isInstall(activity, platform)) {
                                UMShareAPI.get(activity)
                                    .doShare(activity, ShareAction(activity)
                                        .setPlatform(platform)
                                        .withText(text), UMShareHelper.ShareListener(activity, listener))
                            }
                            CommonDialog.show(activity.supportFragmentManager
                                , SMSDetailsActivity6(activity))
                        }
                    }

                    R.id.tv_sms_btn_cancel -> CommonDialog.show(activity.supportFragmentManager
                        , SMSDetailsActivity7(activity))

                    R.id.tv_sms_btn_buy -> {
                        // The purchase page opens only if the built-in team check returns false
                        // and requireVip then returns true.
                        if(!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().DATE_SMS_CODE)) {
                            if(BundleCompat.requireVip(activity, activity.supportFragmentManager, VipRequireType.Custom, Entrance.Other)){
                                WebViewActivity.start(activity, ParseQS.url("/sms/purchase"))
                            }
                        }
                    }
                }
            }

            24.toByte() -> {
                (mInstance as SMSPreviewDialog).dismiss()
            }

            25.toByte() -> {

                val activity = mInstance as AgreementCustomerEditorActivity
                when(v.id) {
                    R.id.cl_agreement_type -> {
                        val supportFragmentManager = activity.supportFragmentManager
                        val picContentOpen = Session.sSession.getUserInfo().user_service_agreement.pic_content_open
                        val fragment: BaseDialogFragment = AgreementTypeSelectDialog()
                        // The parcel is posted to the dialog before it is shown; the dialog writes
                        // the chosen type back to this editor.
                        DataIntent.post(fragment, AgreementTypeSelectDialog.Parcel(picContentOpen, activity))
                        fragment.show(supportFragmentManager, "")
                    }

                    R.id.tv_generate_template -> {
                        // An empty field is filled with the default text for mType: 0 picks
                        // R.string.agreement and any other value R.string.pic_agreement. A
                        // non-empty field is not overwritten here; a confirmation dialog opens
                        // instead.
                        if (activity.mEtAgreementContent!!.text.toString().isEmpty()) {
                            activity.mEtAgreementContent!!.setText(activity.getString(if (activity.mType == 0) R.string.agreement else R.string.pic_agreement))
                        } else {
                            CommonDialog.show(activity.supportFragmentManager, MarketClearCallback(activity))
                        }
                    }

                    R.id.tv_save -> {
                        val content = activity.mEtAgreementContent!!.text.toString()
                        // Content that is only whitespace is rejected, but the content is saved
                        // untrimmed.
                        if (TextUtils.isEmpty(content.trim())) {
                            a.show("内容不能为空")
                        } else {
                            val body = HashMap<String, Any>()
                            // mType 0 sends only customer_content. Any other type sends
                            // pic_content along with the pic_content_open value currently held in
                            // the session.
                            if (activity.mType == 0) {
                                body["customer_content"] = content
                            } else {
                                body["pic_content_open"] = Session.sSession.getUserInfo().user_service_agreement.pic_content_open
                                body["pic_content"] = content
                            }
                            API.ask(User::class.java)
                                .modifyServiceAgreement(body)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(AgreementSaveObserver(activity))
                        }
                    }
                }
            }

            26.toByte() -> {
                val activity = mInstance as DescriptionEditActivity
                val supportFragmentManager = activity.supportFragmentManager
                // Shows the dialog with an empty tag, and sets no arguments on it first.
                UserDescriptionViewerDialog().show(supportFragmentManager, "")
            }

            27.toByte() -> {
                (mInstance as DescriptionEditActivity.AddImageHolder).onAddClicked(v)
            }

            28.toByte() -> {
                (mInstance as DescriptionEditActivity.ImageHolder).onDel()
            }

            else -> {
                val activity = mInstance as DomainActivity
                when(v.id) {
                    // Only the CAMERA permission is requested here, with ModelCache(activity, 17)
                    // passed as the handler.
                    R.id.tv_scan -> PermissionTool.requestPermissions(activity, ModelCache(activity, 17), Collections.singletonList(Manifest.permission.CAMERA))

                    R.id.tv_save -> {
                        // length() counts the characters in the field, so lengths 4 through 20
                        // pass. For example, 3 or 21 characters get the length message.
                        if (activity.mEdtDomain!!.length() < 4 || activity.mEdtDomain!!.length() > 20) {
                            a.show("个性域名长度4至20字符")
                        } else {
                            CommonDialog.show(activity.supportFragmentManager, MarketClearCallback(activity))
                        }
                    }
                }
            }
        }
    }

}
