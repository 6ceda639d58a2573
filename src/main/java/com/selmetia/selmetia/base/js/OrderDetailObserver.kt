/*
 * Routes the outcome of API requests back to the screen or object that started them, with the
 * activity and msg slots holding whatever objects each case needs. A caller picks a classId,
 * stores its objects in the two slots and subscribes the observer. Each callback casts the slots
 * back to the types that id expects, so a wrong pairing fails with ClassCastException only when
 * that callback runs. classId 10 wraps another APIObserver held in activity and forwards each
 * lifecycle callback to it. Progress dialogs opened by callers are closed in onFailure, onSuccess
 * or onComplete, depending on the id.
 */
package com.selmetia.selmetia.base.js

import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppQrPolicyTool
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.bean.Binder
import com.selmetia.selmetia.api.bean.OrderDetailBean
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.bean.team.TeamPermissionTable
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Test
import com.selmetia.selmetia.app.common.ui.activity.UploadImageActivity
import com.selmetia.selmetia.app.start.LauncherActivity
import com.selmetia.selmetia.app.start.LauncherRunnable
import com.selmetia.selmetia.app.start.LauncherConsumer
import com.selmetia.selmetia.app.start.init.LoginByWechatBindPhoneFragment
import com.selmetia.selmetia.app.start.init.TeamLoginFragment
import com.selmetia.selmetia.app.start.init.WechatLoginAuthListener
import com.selmetia.selmetia.app.start.init.WechatUserInfoObserver
import com.selmetia.selmetia.app.team.`TeamAccountEditActivity$10`
import com.selmetia.selmetia.app.workbench.customer.CustomerChannelsEditActivity
import com.selmetia.selmetia.app.workbench.schedule.ScheduleSwitchesSettingActivity
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveLazyFragment
import com.selmetia.selmetia.app.workbench.work.live.`PhotoLiveLazyFragment$FallAdapter`
import com.selmetia.selmetia.base.application.PBApplication
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.application.store.AccountStore
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.business.ScanResultDialog
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity
import com.selmetia.selmetia.pages.customer.fragment.CustomerDetailsBalanceFragment
import com.selmetia.selmetia.pages.customer.fragment.CustomerDetailsInfoFragment
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment
import com.selmetia.selmetia.pages.message.kll.misc.ImageSendState
import com.selmetia.selmetia.pages.module.setting.AccountManageActivity
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailBasicInfoFragment
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity
import com.selmetia.selmetia.pages.order.edit.fragment.OrderRemarkSubscribeFragment
import com.selmetia.selmetia.pages.order.edit.fragment.ShareInviteMiniCallback
import com.selmetia.selmetia.pages.order.setting.fragment.OrderSettingSelectFragment
import com.selmetia.selmetia.tools.builtin.DelPrecheckCallback
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.`BuiltinUserWechatAppQrPolicyTool$IQrCodeCallback`
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppUsingType
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.view.PBTextView
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`

import component.ui.widget.item.setting.impl.ImageTextArrowItemView

import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8

import java.util.Locale


import org.dranetix.openid.a

// One observer shared by several callers; classId selects the behaviour of each callback.
public class OrderDetailObserver : APIObserver<Any?> {
    /**
     * In discarded, onComplete, onCreate, onFailure and onReturn, an id without its own branch
     * gets the APIObserver behaviour; in onSuccess it runs the final QR-code branch instead.
     */
    val classId: Byte
    /**
     * Holds a different type per id, for example an UploadImageActivity for 1, a Session for 3 and
     * 10, and an ImageSendState for 14; the branch that reads it decides the type.
     */
    val msg: Any?
    val activity: Any?

    public constructor(fragment: PhotoLiveLazyFragment) : super() {
        // Both slots hold the fragment: discarded reads activity and onSuccess reads msg.
        classId = 9
        msg = fragment
        activity = fragment
    }

    /**
     * Takes activity before msg, the reverse of the three-argument constructor below; the scan
     * listener uses this form with classId 0.
     */
    public constructor(activity: Any?, msg: Any?, classId: Byte, ignoreValue: Boolean) : super() {
        this.classId = classId
        this.activity = activity
        this.msg = msg
    }

    /**
     * msg comes first here, so callers must match this order to the slots the chosen id reads.
     */
    public constructor(msg: Any?, activity: Any?, classId: Byte) : super() {
        this.classId = classId
        this.msg = msg
        this.activity = activity
    }

    /**
     * The survey reset of the order remark page (classId 17): the invite is shared once the
     * server has answered.
     */
    public constructor(fragment: OrderRemarkSubscribeFragment, info: OrderRemarkActivity.RemarkInfo?) : super() {
        classId = 17
        activity = fragment
        msg = info
    }

    /**
     * A profile edit (classId 19): callback runs on success, and the progress dialog closes when
     * the request completes.
     */
    public constructor(callback: () -> Unit, dialog: CommonProgressDialog) : super() {
        classId = 19
        activity = callback
        msg = dialog
    }


    /**
     * Reports whether the object that owns this request is gone, and so whether the callbacks
     * should be treated as stale.
     */
    override fun discarded(): Boolean {
        if(classId == 0.toByte()) {
            // classId 0 is stale once the host activity is destroyed.
            return (activity as FragmentActivity).isDestroyed

        } else if(classId == 3.toByte()) {
            return (activity as LoginByWechatBindPhoneFragment).isDismiss

        } else if(classId == 5.toByte()) {
            // classId 5 reaches its owner through the listener in msg, not through activity, which
            // holds the profile map.
            return (msg as WechatLoginAuthListener).owner.isOverdue()

        } else if(classId == 9.toByte()) {
            val fragment = activity as PhotoLiveLazyFragment
            // A fragment with no view, or one detached from its activity, counts as discarded.
            return fragment.view == null || fragment.activity == null

        } else if(classId == 10.toByte()) {
            // When no observer is wrapped, this reports false.
            val observer = activity as APIObserver<Any?>?
            return observer != null && observer.discarded()

        } else if(classId == 13.toByte()) {
            // A HomeFragment that is no longer added counts as discarded, whatever the base class
            // says.
            return !(activity as HomeFragment).isAdded || super.discarded()

        } else if(classId == 14.toByte()) {
            // classId 14 always reports false, so the base class check never applies to an image
            // send.
            return false

        } else {
            return super.discarded()
        }
    }


    /**
     * Runs after either outcome; most ids still call the base completion, but 10 forwards it and
     * 13 skips it.
     */
    override fun onComplete(success: Boolean) {
        if(classId == 2.toByte()) {
            // The launcher runnable runs on success and on failure alike, after the base
            // completion.
            super.onComplete(success)
            (activity as LauncherRunnable).run()

        } else if(classId == 5.toByte()) {
            (msg as WechatLoginAuthListener).owner.dismissProgressController(null)
            // The owner's progress controller closes before the base completion, whichever way the
            // login went.
            super.onComplete(success)

        } else if(classId == 10.toByte()) {
            (activity as APIObserver<Any?>?)?.onComplete()

        } else if(classId == 13.toByte()) {
            (msg as CommonProgressDialog).dismiss()

        } else if(classId == 15.toByte() || classId == 18.toByte() || classId == 19.toByte()) {
            // For 15, 18 and 19 the dialog in msg closes after the base completion, on success or
            // failure.
            super.onComplete(success)
            (msg as CommonProgressDialog).dismiss()

        } else {
            super.onComplete(success)
        }
    }


    /**
     * A null wrapped observer means classId 10 does nothing here.
     */
    override fun onCreate() {
        if(classId == 10.toByte()) {
            (activity as APIObserver<Any?>?)?.onCreate()
        } else {
            super.onCreate()
        }
    }


    /**
     * Most branches replace the base failure handling; only 0, 7, unmatched 4 and unlisted ids
     * call it.
     */
    override fun onFailure(mState: String?) {
        if(classId == 0.toByte()) {
            val fragmentActivity = activity as FragmentActivity
            fragmentActivity.supportFragmentManager
            super.onFailure(mState)

        } else if(classId == 1.toByte()) {
            // classId 1 passes the error to a.show and closes the dialog; the upload page stays
            // open so the user can retry.
            a.show(mState)
            (activity as CommonProgressDialog).dismiss()

        } else if(classId == 2.toByte()) {
            // classId 2 does not report the failure; it falls back to autoLoginByPhone with the
            // same runnable.
            val launcherActivity = msg as LauncherActivity
            val runnable = activity as LauncherRunnable
            launcherActivity.autoLoginByPhone(runnable)

        } else if(classId == 3.toByte()) {
            val error = mState

            // classId 3 commits an Fi entry carrying the server text under the msg key, then
            // passes the same text to a.show.
            Fi.with("微信授权登录失败").data("error", "绑定手机失败").data("msg", error).commit()
            a.show(error)

        } else if(classId == 4.toByte()) {
            val fragment = activity as TeamLoginFragment
            // A null message throws NullPointerException here.
            val error = mState!!
            // The four phrases are checked in order, so the first one found picks the dialog; text
            // that matches none goes to the base handling.
            if(error.contains("手机号不存在")) {
                val parentFragmentManager = fragment.parentFragmentManager
                `c$$ExternalSyntheticOutline0`.m(CommonDialog.Parcel("主账号手机号错误", "主账号手机号不存在，请检查后重新输入", "知道了", null), parentFragmentManager, "")
            } else if(error.contains("VIP已到期")) {
                val parentFragmentManager = fragment.parentFragmentManager
                `c$$ExternalSyntheticOutline0`.m(CommonDialog.Parcel("主账号会员已到期", "您的主账号团队版VIP已到期，团队版功能已被冻结，请联系团队管理员开通团队版VIP之后继续使用", "知道了", null), parentFragmentManager, "")
            } else if(error.contains("非VIP")) {
                val parentFragmentManager = fragment.parentFragmentManager
                `c$$ExternalSyntheticOutline0`.m(
                        CommonDialog.Parcel("主账号非VIP", "您的主账号为非VIP，无团队版功能，请联系团队管理员开通团队版VIP之后使用", "知道了", null),
                        parentFragmentManager, "")
            } else if(error.contains("未开通子账号")) {
                val parentFragmentManager = fragment.parentFragmentManager
                `c$$ExternalSyntheticOutline0`.m(
                        CommonDialog.Parcel("主账号名下无成员", "主账号名下尚未开通子账号，请检查后重新输入", "知道了", null),
                        parentFragmentManager, "")
            } else {
                super.onFailure(error)
            }

        } else if(classId == 5.toByte()) {
            val error = mState

            // Same as classId 3, plus the owner's mFrom under the page key.
            Fi.with("微信授权登录失败").data("error", "登录失败").data("msg", error).data("page", (msg as WechatLoginAuthListener).owner.mFrom).commit()
            a.show(error)

        } else if(classId == 6.toByte()) {
            // Same handling as classId 1.
            a.show(mState)
            (activity as CommonProgressDialog).dismiss()

        } else if(classId == 7.toByte()) {
            super.onFailure(mState)
            (activity as CommonProgressDialog).dismiss()

        } else if(classId == 10.toByte()) {
            // The warning and the cleared mBackstageAble flag apply only if more than 3000 ms have
            // passed since the last successful update stamped by onSuccess; a failure 2 s after
            // one skips both. The wrapped observer gets the failure either way.
            if(System.currentTimeMillis() - (msg as Session).mLastUpdateUserInfoTime > 3000L) {
                a.show("更新用户信息失败，若设置未生效，请退出重新登录APP")
                PBApplication.sApplication.mBackstageAble = false
            }
            (activity as APIObserver<Any?>?)?.onFailure(mState)

        } else if(classId == 14.toByte()) {
            // The error is kept on the send state and shown on its view when one is attached; the
            // base handling is skipped.
            val state = msg as ImageSendState
            state.mState = mState
            state.mView?.setText(mState)

        } else {
            super.onFailure(mState)
        }
    }


    /**
     * Only classId 10 forwards; every other id uses the base behaviour.
     */
    override fun onReturn(obtained: Boolean) {
        if(classId == 10.toByte()) {
            (activity as APIObserver<Any?>?)?.onReturn(obtained)
        } else {
            super.onReturn(obtained)
        }
    }


    /**
     * Declared final, so subclasses cannot change how the ids are dispatched.
     */
    final override fun onSuccess(data: Any?) {
        if(classId == 0.toByte()) {
            // The response data is not read; the dialog shows the text carried in msg under the
            // TEXT key.
            val text = msg as String?
            val fragment = (activity as FragmentActivity).supportFragmentManager
            val dialog = ScanResultDialog()
            val bundle = Bundle()
            bundle.putString("TEXT", text)
            dialog.arguments = bundle
            dialog.show(fragment, "")

        } else if(classId == 1.toByte()) {
            // An order state equal to the one the upload page recorded means nothing was submitted
            // from the desktop side, so the page stays open. A changed state closes it with
            // RESULT_OK.
            data as OrderDetailBean
            val dialog = activity as CommonProgressDialog
            val state = data.getState()
            val uploadActivity = msg as UploadImageActivity
            if(state == uploadActivity.mState) {
                a.show("电脑端尚未提交成功")
                dialog.dismiss()
            } else {
                dialog.dismiss()
                uploadActivity.setResult(Activity.RESULT_OK, Intent())
                uploadActivity.finish()
            }

        } else if(classId == 2.toByte()) {
            // The success data is not read; a test request is started and its result goes to
            // LauncherConsumer with id 0.
            API.ask(Test::class.java).test().subscribe(LauncherConsumer(0.toByte()))

        } else if(classId == 3.toByte()) {
            Fi.with("微信授权登录").data("msg", "绑定手机成功").commit()
            val fragment = activity as LoginByWechatBindPhoneFragment
            val arguments = fragment.getArguments()
            // A fragment without arguments gives a null token to loginByToken.
            val token = if(arguments == null) null else arguments.getString("ARG_TOKEN")

            (msg as Session).loginByToken(token).subscribe(`TeamAccountEditActivity$10`(fragment, 3.toByte()))

        } else if(classId == 4.toByte()) {
            // The permission table is stored on the team session before the account is saved.
            BuiltinTeamSession.getInstance().mConfig = data as TeamPermissionTable

            val accountStore = AccountStore.getInstance()
            val phone = msg as String?
            val fragment = activity as TeamLoginFragment
            // The phone comes from msg and the area code from the fragment.
            accountStore.add(AccountStore.Account.getCurrentAccountInfo(phone, fragment.areaCode))

            // With saveAccount set, UTF8.restartApp runs; otherwise ParseQS.start runs and the
            // current activity finishes.
            if(fragment.saveAccount) {
                UTF8.restartApp(fragment.requireActivity())
            } else {
                ParseQS.start(fragment.requireActivity())
                fragment.requireActivity().finish()
            }

        } else if(classId == 5.toByte()) {
            // Three outcomes: a team binder enables the team session and logs in with observer id
            // 0, a bound user logs in with id 1, and an unbound user is sent to the phone-binding
            // dialog.
            val binder = data as Binder
            val owner = (msg as WechatLoginAuthListener).owner
            val infoMap = activity as Map<*, *>

            // The team check comes first, so a team binder logs in even when is_bind is false.
            if(binder.user_type.equals("team")) {
                BuiltinTeamSession.getInstance().enable()
                Session.sSession.loginByToken(binder.token).subscribe(WechatUserInfoObserver(this, 0.toByte()))

            } else if(binder.is_bind) {
                Fi.with("微信授权登录").data("msg", "登录成功").data("page", owner.mFrom).commit()

                Session.sSession.loginByToken(binder.token).subscribe(WechatUserInfoObserver(this, 1.toByte()))

            } else {
                val session = Session.sSession
                val token = binder.token
                // The token is only kept as temporary and mToken is cleared. The dialog gets it as
                // ARG_TOKEN, which the classId 3 branch reads back to log in after the phone is
                // bound.
                session.mTemporaryToken = token
                session.mToken = null

                val fragment = owner.mManager
                // A key missing from the profile map leaves that argument null.
                val openId = infoMap["openid"] as String?
                val unionId = infoMap["unionid"] as String?
                val iconUrl = infoMap["iconurl"] as String?
                val name = infoMap["name"] as String?

                val bundle = Bundle()
                bundle.putString("ARG_TOKEN", token)
                bundle.putString("ARG_OPEN_ID", openId)
                bundle.putString("ARG_UNION_ID", unionId)
                bundle.putString("WX_ICON_URL", iconUrl)
                bundle.putString("WX_NAME", name)

                val dialog = LoginByWechatBindPhoneFragment()
                dialog.arguments = bundle
                // A null mManager throws NullPointerException here.
                dialog.show(fragment!!, "")

                // Only this path dismisses the controller during onSuccess; onComplete dismisses
                // it again for every classId 5 request.
                owner.dismissProgressController(null)
            }

        } else if(classId == 6.toByte()) {
            // classId 6 runs the base success, closes the dialog, confirms through a.show and
            // finishes the edit page.
            super.onSuccess(data)

            val mLoadingDialog = activity as CommonProgressDialog
            mLoadingDialog.dismiss()
            a.show("保存成功")
            (msg as CustomerChannelsEditActivity).finish()

        } else if(classId == 7.toByte()) {
            val result = data as UserInfo
            val settingActivity = msg as ScheduleSwitchesSettingActivity

            // The four schedule flags are copied from the server result before loadData, so the
            // page redraws with the saved values.
            settingActivity.mUndetermined = result.is_open_undetermined
            settingActivity.mIsOpenSchedule = result.is_open_schedule
            settingActivity.mDateShowType = result.full_date_show_type
            settingActivity.mMomentShowType = result.full_moment_show_type
            settingActivity.loadData()

            val progressDialog = activity as CommonProgressDialog
            progressDialog.dismiss()

        } else if(classId == 8.toByte()) {
            // The callback runs before the dialog closes.
            val back = activity as Runnable
            back.run()
            (msg as CommonProgressDialog).dismiss()

        } else if(classId == 9.toByte()) {
            // The same list backs two adapters, built with 0 and 1 as their last argument. The one
            // built with 0 is installed first, in a two-column vertical staggered grid.
            val imageList = data as List<Nothing>
            val fragment = msg as PhotoLiveLazyFragment
            fragment.mLiveImageBeans = imageList
            fragment.mRecycler.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            fragment.mFallAdapter = `PhotoLiveLazyFragment$FallAdapter`(fragment, fragment.mLiveImageBeans, fragment.activity, 0)
            fragment.mNormalAdapter = `PhotoLiveLazyFragment$FallAdapter`(fragment, fragment.mLiveImageBeans, fragment.activity, 1)
            fragment.mRecycler.adapter = fragment.mFallAdapter
            // An empty list shows the empty view and hides the recycler; any other list does the
            // reverse.
            if(fragment.mLiveImageBeans.isEmpty()) {
                fragment.llEmpty.visibility = View.VISIBLE
                fragment.mRecycler.visibility = View.GONE
            } else {
                fragment.llEmpty.visibility = View.GONE
                fragment.mRecycler.visibility = View.VISIBLE
            }
            // Set only after the adapters and visibility are in place.
            fragment.isLoaded = true

        } else if(classId == 10.toByte()) {
            // The timestamp feeds the 3000 ms check in onFailure; the session is updated before
            // the wrapped observer sees the info.
            val info = data as UserInfo?
            (msg as Session).mLastUpdateUserInfoTime = System.currentTimeMillis()
            Session.sSession.setUserInfo(info)
            (activity as APIObserver<Any?>?)?.onSuccess(info)


        } else if(classId == 11.toByte()) {
            // onResume of the host activity is called directly to refresh it after the balance
            // change.
            val fragment = activity as CustomerDetailsBalanceFragment
            (fragment.activity as CustomerDetailsActivity).onResume()


            val map = msg as HashMap<String, Any?>
            if (map.containsKey("phone")) {
                val detailsActivity = fragment.activity as CustomerDetailsActivity
                val intent = Intent()
                // A phone key with a null value is sent as the string "null"; with no key, no
                // result is set.
                intent.putExtra("phone", map["phone"].toString())
                detailsActivity.setResult(200, intent)
            }

        } else if(classId == 12.toByte()) {
            // Same handling as classId 11, for the info fragment.
            val fragment = activity as CustomerDetailsInfoFragment
            (fragment.activity as CustomerDetailsActivity).onResume()

            val map = msg as HashMap<String, Any?>
            if (map.containsKey("phone")) {
                val detailsActivity = fragment.activity as CustomerDetailsActivity
                val intent = Intent()
                intent.putExtra("phone", map["phone"].toString())
                detailsActivity.setResult(200, intent)
            }

        } else if(classId == 13.toByte()) {
            val fragment = activity as HomeFragment
            fragment.requestData()

        } else if(classId == 14.toByte()) {
            // activity must be a Context; the state's URI is the only image, and the state itself
            // goes to start.
            val uploader = UploadTool.newImageUploader(activity as Context, ImageSource.KLL_IMAGE)
            val state = msg as ImageSendState
            uploader.add(BeanImage(state.mUri))
            uploader.start(state)

        } else if(classId == 15.toByte()) {
            val manageActivity = activity as AccountManageActivity

            val calendarText = manageActivity.binding.tvAccountPhone as AppCompatTextView
            calendarText.visibility = View.VISIBLE
            val indicator = manageActivity.binding.tvChangePhone
            indicator.visibility = View.VISIBLE

            calendarText.text = Session.sSession.userInfo.phone
            // An empty or null phone gives the bind label; any other value gives the change label.
            indicator.text = if (TextUtils.isEmpty(Session.sSession.userInfo.phone)) "绑定" else "修改"

            // A main account refreshes the user info; any other account refreshes the team
            // account.
            // onBindWechat refreshes the user info for a main account and the team account
            // otherwise, and rebuilds the WeChat labels from it.
            manageActivity.onBindWechat()

        } else if(classId == 16.toByte()) {
            // msg must be a CharSequence; its text replaces the gender field before a.show
            // confirms.
            val fragment = activity as OrderDetailBasicInfoFragment
            fragment.binding.tvGender.setText((msg as CharSequence).toString())
            a.show("修改成功")

        } else if(classId == 17.toByte()) {
            val fragment = activity as OrderRemarkSubscribeFragment
            val info = msg as OrderRemarkActivity.RemarkInfo?

            val callback = ShareInviteMiniCallback(info, fragment)
            BuiltinUserWechatAppQrPolicyTool.getShareModeCaseA(callback)

        } else if(classId == 18.toByte()) {
            // The base success runs first with the returned info. The screenshot-protection row
            // reads the session's user info, while every other row reads the returned info. A flag
            // of 1 gives the first label and blue text; select_auth and is_lock_recommend_selected
            // use 0 for the first label.
            val info = data as UserInfo
            super.onSuccess(info)

            val fragment = activity as OrderSettingSelectFragment

            (fragment.binding.llAppendOption as ImageTextArrowItemView).setDefaultText(if (Session.sSession.userInfo.is_order_screenshot_protected == 1) "已开启" else "未开启")

            (fragment.binding.llAppendOption as ImageTextArrowItemView).setDefaultTextColor(if (Session.sSession.userInfo.is_order_screenshot_protected == 1) fragment.requireContext().getColor(R.color.dark_blue) else fragment.requireContext().getColor(R.color.textContentSecondary))


            (fragment.binding.rootView as ImageTextArrowItemView).setDefaultText(if (info.select_auth == 0) "仅允许选片，不允许提交" else "允许客户选片及提交")

            (fragment.binding.llAppendOption2 as ImageTextArrowItemView).setDefaultText(if (info.select_option_type == 1) "勾选" else "删选")
            (fragment.binding.filterRecycler as ImageTextArrowItemView).setDefaultText(if (info.is_lock_recommend_selected == 0) "推荐模式" else "必选模式")
            (fragment.binding.filterMask as ImageTextArrowItemView).setDefaultText(if (info.jiapian_payment_type == 1) "线上选片及支付" else "线上选片，线下收款")

            (fragment.binding.tvAppendOption as ImageTextArrowItemView).setDefaultText(if (info.can_select_free == 1) "允许选片" else "不允许选片")

            (fragment.binding.tvAppendOption2 as ImageTextArrowItemView).setDefaultText(if (info.is_default_select_tip == 1) "已开启" else "未开启")
            (fragment.binding.tvAppendOption2 as ImageTextArrowItemView).setDefaultTextColor(if (info.is_default_select_tip == 1) fragment.requireContext().getColor(R.color.dark_blue) else fragment.requireContext().getColor(R.color.textContentSecondary))

        } else if(classId == 19.toByte()) {
            (activity as () -> Unit).invoke()


        } else if(classId == 20.toByte()) {
            // data must be a non-null Boolean. True opens a CommonDialog on the FragmentManager in
            // activity with a DelPrecheckCallback built on this observer; false runs the Runnable
            // in msg at once.
            if (data as Boolean) {
                CommonDialog.show((activity as FragmentManager), DelPrecheckCallback(this))
            } else {
                (msg as Runnable).run()
            }

        } else {
            // Every id without a branch above lands here. msg must be the uuid and activity the QR
            // callback.
            val userInfo = data as UserInfo
            val callback = activity as `BuiltinUserWechatAppQrPolicyTool$IQrCodeCallback`<Any?>
            val uuid = msg as String
            // Only a general app-using type adds the lite parameter.
            val lite = if(userInfo.wechatAppUsingType().isGeneral) "&lite=1" else ""
            // With uuid "abc" and a general type, the path ends in
            // getWxappQrcodeV3?uuid=abc&lite=1; otherwise it ends at the uuid.
            callback.get(String.format(Locale.CHINA, "%s/api/p/user/getWxappQrcodeV3?uuid=%s%s", "https://wxqrcode.example", uuid, lite))
        }
    }
}
