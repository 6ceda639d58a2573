/*
 * Shows the visitor settings screen and saves its changes: three switches (sw_auth_wx,
 * sw_auth_filter, sw_auth_series), blacklist and whitelist counts, the visitor password, and an
 * export hint. getLayoutContent inflates the layout and puts the needed views into fields of
 * binding; initBaseData loads both lists and writes their sizes; initViewBeforeDataIntent sets the
 * switches from Session user info and wires every click. Each switch flip goes through
 * onCheckedChanged, which checks account, VIP and mini-app conditions before calling the server,
 * and uses setSwitchChecked to undo a flip without firing itself again. onDataReceived supplies
 * the Runnable that the list pages' change callbacks run.
 */
package com.selmetia.selmetia.pages.message.visitor

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope

import com.hjq.toast.Toaster
import com.necer.painter.InnerPainter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Photographer
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.CommonShareDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.message.visitor.dialog.VisitorAuthDialog
import com.selmetia.selmetia.pages.photolive.PhotoLiveDataObserver
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.message.visitor.ApiVisitor
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo
import com.selmetia.selmetia.utils.builtin.abs.Callback
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.VideoPlayerObserver
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.ui.app.fragment.BaseDialogFragment
import component.ui.module.text.ClickOption
import component.ui.module.text.impl.RichTextView
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.emitter.Emitter
import io.socket.parseqs.ParseQS

import kotlin.io.getDomain

import kotlinx.coroutines.launch

import org.dranetix.openid.ToastHelper

/**
 * Registers itself as the change listener of all three switches, and as DataIntent.Listener so it
 * can receive mRemoveCallback.
 */
class VisitorSettingActivity : SelmeTiaActivity(),
    CompoundButton.OnCheckedChangeListener,
    DataIntent.Listener {
    /**
     * Holds the views found in getLayoutContent under InnerPainter's field names, typed loosely.
     * Every reader casts a field back to a concrete view type, so the view assigned to a field
     * must match the cast used by its readers.
     */
    lateinit var binding: InnerPainter
    /**
     * Assigned only in onDataReceived and run after a blacklist or whitelist page reports a
     * change. Reading a lateinit before it is assigned throws, so onDataReceived must run before
     * any such change.
     */
    lateinit var mRemoveCallback: Runnable

    /**
     * Both lists are replaced each time initBaseData runs, and only their sizes are shown on
     * screen.
     */
    lateinit var blacklist: List<Any?>
    lateinit var whitelist: List<Any?>

    override fun getActivityTitle(): String = "访客设置"

    override fun getLayoutRes(): Int = -1

    /**
     * The run block returns the id of the first view that cannot be found, or returns the root
     * from the function once every lookup succeeds. Some views (the arrows, tv_auth_series,
     * tv_tips_3, the password title) are looked up only to confirm they exist and are not stored.
     */
    override fun getLayoutContent(): View? {
            val view = layoutInflater.inflate(R.layout.activity_visitor_setting, null, false)
            // 依次查找布局中的控件，缺少任一控件时抛出异常
            val missingId = run {
                MathUtils.findChildViewById<AppCompatImageView>(view, R.id.black_arrow)
                    ?: return@run R.id.black_arrow
                val blackListCount = MathUtils.findChildViewById<AppCompatTextView>(view, R.id.black_list_count)
                    ?: return@run R.id.black_list_count
                val clBlacklist = MathUtils.findChildViewById<ConstraintLayout>(view, R.id.cl_blacklist)
                    ?: return@run R.id.cl_blacklist
                val clExport = MathUtils.findChildViewById<ConstraintLayout>(view, R.id.cl_export)
                    ?: return@run R.id.cl_export
                val clVisitorPassword = MathUtils.findChildViewById<ConstraintLayout>(view, R.id.cl_visitor_password)
                    ?: return@run R.id.cl_visitor_password
                val clWhitelist = MathUtils.findChildViewById<ConstraintLayout>(view, R.id.cl_whitelist)
                    ?: return@run R.id.cl_whitelist
                val llSwAuth = MathUtils.findChildViewById<ConstraintLayout>(view, R.id.ll_sw_auth)
                    ?: return@run R.id.ll_sw_auth
                val swAuthArrow = MathUtils.findChildViewById<AppCompatImageView>(view, R.id.sw_auth_arrow)
                    ?: return@run R.id.sw_auth_arrow
                val swAuthFilter = MathUtils.findChildViewById<SwitchCompat>(view, R.id.sw_auth_filter)
                    ?: return@run R.id.sw_auth_filter
                val swAuthSeries = MathUtils.findChildViewById<SwitchCompat>(view, R.id.sw_auth_series)
                    ?: return@run R.id.sw_auth_series
                val swAuthWx = MathUtils.findChildViewById<SwitchCompat>(view, R.id.sw_auth_wx)
                    ?: return@run R.id.sw_auth_wx
                MathUtils.findChildViewById<AppCompatTextView>(view, R.id.tv_auth_series)
                    ?: return@run R.id.tv_auth_series
                val tvTips = MathUtils.findChildViewById<RichTextView>(view, R.id.tv_tips)
                    ?: return@run R.id.tv_tips
                val tvTips2 = MathUtils.findChildViewById<RichTextView>(view, R.id.tv_tips_2)
                    ?: return@run R.id.tv_tips_2
                MathUtils.findChildViewById<PBTextView>(view, R.id.tv_tips_3)
                    ?: return@run R.id.tv_tips_3
                val tvVisitorPassword = MathUtils.findChildViewById<AppCompatTextView>(view, R.id.tv_visitor_password)
                    ?: return@run R.id.tv_visitor_password
                val tvVisitorPasswordTip =
                    MathUtils.findChildViewById<AppCompatTextView>(view, R.id.tv_visitor_password_tip)
                        ?: return@run R.id.tv_visitor_password_tip
                MathUtils.findChildViewById<AppCompatTextView>(view, R.id.tv_visitor_password_title)
                    ?: return@run R.id.tv_visitor_password_title
                MathUtils.findChildViewById<AppCompatImageView>(view, R.id.visitor_password_arrow)
                    ?: return@run R.id.visitor_password_arrow
                MathUtils.findChildViewById<AppCompatImageView>(view, R.id.white_arrow)
                    ?: return@run R.id.white_arrow
                val whiteListCount = MathUtils.findChildViewById<AppCompatTextView>(view, R.id.white_list_count)
                    ?: return@run R.id.white_list_count

                // The layout's root must be a LinearLayoutCompat, or this cast throws.
                val root = view as LinearLayoutCompat
                // 控件保存在 InnerPainter 的字段中
                val painter = InnerPainter()
                // Row and count views: mAttrs is the blacklist count and mContext the whitelist
                // count, both written by initBaseData. mTextPaint, mPointList, mHolidayList and
                // mWorkdayList are the blacklist, whitelist, export and password rows whose clicks
                // are wired in initViewBeforeDataIntent.
                painter.mAttrs = blackListCount
                painter.mTextPaint = clBlacklist
                painter.mHolidayList = clExport
                painter.mWorkdayList = clVisitorPassword
                painter.mPointList = clWhitelist
                // mReplaceLunarStrMap is the wx auth row and mReplaceLunarColorMap its arrow.
                // Their visibility and click handling flip together when the account is
                // system-banned.
                painter.mReplaceLunarStrMap = llSwAuth
                painter.mReplaceLunarColorMap = swAuthArrow
                // Switches: mStretchStrMap is the filter switch, mDefaultCheckedBackground the
                // series switch, and mTodayCheckedBackground the wx switch. onCheckedChanged tells
                // them apart by view id, not by these fields.
                painter.mStretchStrMap = swAuthFilter
                painter.mDefaultCheckedBackground = swAuthSeries
                painter.mTodayCheckedBackground = swAuthWx
                // Tip views: mDefaultCheckedPoint and mDefaultUnCheckedPoint are the two
                // RichTextView tips. mTodayCheckedPoint and mTodayUnCheckedPoint are the password
                // state label and the password tip that refreshVisitorPassword writes.
                painter.mDefaultCheckedPoint = tvTips
                painter.mDefaultUnCheckedPoint = tvTips2
                painter.mTodayCheckedPoint = tvVisitorPassword
                painter.mTodayUnCheckedPoint = tvVisitorPasswordTip
                painter.mContext = whiteListCount
                // binding is assigned before the root is returned, so every later method can read
                // it.
                binding = painter
                return root
            }
            // This line is reached only when a lookup returned null. The exception names the
            // missing view by its resource name, not by its number.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

    /**
     * Runs again from the list pages' onChanged callbacks to refresh both counts. The progress
     * dialog can be cancelled by the user, but the coroutine still finishes and writes the counts.
     */
    override fun initBaseData() {
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = supportFragmentManager
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        lifecycleScope.launch {
            // The requests run one after the other: the whitelist request starts only after the
            // blacklist one returns. A failed response gives null from getOrNull and becomes an
            // empty list, so that count shows "0人".
            blacklist = RequestTool.create(ApiVisitor::class.java)
                .getBlackList()
                .getOrNull() ?: arrayListOf()

            whitelist = RequestTool.create(ApiVisitor::class.java)
                .getWhiteList()
                .getOrNull() ?: arrayListOf()

            // The dialog is dismissed only after both requests have returned. A list of 3 entries
            // then shows as "3人".
            progressDialog.dismiss()
            (binding.mAttrs as AppCompatTextView).text = "${blacklist.size}人"
            (binding.mContext as AppCompatTextView).text = "${whitelist.size}人"
        }
    }

    override fun initViewBeforeDataIntent() {
        // A flag value of 1 checks a switch, and any other value leaves it unchecked. The states
        // are set before the listeners are attached further down, so restoring them does not call
        // onCheckedChanged or the server.
        val userInfo = Session.sSession.userInfo
        (binding.mTodayCheckedBackground as SwitchCompat).isChecked = userInfo.is_wechat_auth == 1
        (binding.mStretchStrMap as SwitchCompat).isChecked = userInfo.visitor_filter == 1
        (binding.mDefaultCheckedBackground as SwitchCompat).isChecked = userInfo.wxapp_series_phone_auth == 1
        // Only when wxapp_type is 4, tv_tips_2 gets a "check" link that opens
        // onShowTotalPackageUsage. LinkMovementMethod is needed for that link to receive taps.
        if (userInfo.wxapp_type == 4) {
            val s = "该功能由微信公司提供，超出后开关将自动关闭，您可以自行前往微信平台购买并重新开启。默认额度为1000次。<a href='check'>查看剩余次数</a>"
            (binding.mDefaultUnCheckedPoint as RichTextView)
                .setOptions(
                    s, mutableMapOf(
                        "check" to ClickOption({ onShowTotalPackageUsage() }, true, 0xFF42A5F5.toInt())
                    )
                )
            (binding.mDefaultUnCheckedPoint as RichTextView).movementMethod = LinkMovementMethod.getInstance()
        }
        // Sets the password label from the session copy before any edit. Later refreshes come from
        // the update callback in onCommit.
        refreshVisitorPassword(userInfo)

        (binding.mDefaultCheckedPoint as RichTextView)
            .setOptions(
                "该功能仅支持企业身份的小程序。<a href='tips'><u>如何注册企业小程序？</u></font>",
                mutableMapOf(
                    "tips" to ClickOption({ onTipsClick() }, false, getColor(R.color.light_blue))
                )
            )

        // When the account is system-banned, the wx switch is hidden and its listener removed, and
        // the row shows an arrow that opens a help page instead. Otherwise the row loses its click
        // handling and the switch gets this activity as its listener. The filter and series
        // switches get the listener in both cases.
        if (Session.sSession.userInfo.is_sys_ban_userInfo) {
            (binding.mTodayCheckedBackground as SwitchCompat).visibility = View.GONE
            (binding.mReplaceLunarColorMap as AppCompatImageView).visibility = View.VISIBLE
            (binding.mReplaceLunarStrMap as ConstraintLayout).setOnClickListener {
                WebViewActivity.start(this@VisitorSettingActivity, "${getDomain()}/post/?article_id=418")
            }
            (binding.mTodayCheckedBackground as SwitchCompat).setOnCheckedChangeListener(null)
        } else {
            (binding.mTodayCheckedBackground as SwitchCompat).visibility = View.VISIBLE
            (binding.mReplaceLunarColorMap as AppCompatImageView).visibility = View.GONE
            (binding.mReplaceLunarStrMap as ConstraintLayout).setOnClickListener(null)
            (binding.mTodayCheckedBackground as SwitchCompat).setOnCheckedChangeListener(this@VisitorSettingActivity)
        }
        (binding.mStretchStrMap as SwitchCompat).setOnCheckedChangeListener(this@VisitorSettingActivity)
        (binding.mDefaultCheckedBackground as SwitchCompat).setOnCheckedChangeListener(this@VisitorSettingActivity)
        (binding.mTextPaint as ConstraintLayout).setOnClickListener {
            // Parcel(true) opens the blacklist page. When that page reports a change, the counts
            // are reloaded and mRemoveCallback is run.
            startActivity(
                DataIntent.post(this, VisitorBlacklistActivity::class.java,
                    object : VisitorBlacklistActivity.Parcel(true) {
                        override fun onChanged() {
                            initBaseData()
                            mRemoveCallback.run()
                        }
                    })
            )
        }

        (binding.mPointList as ConstraintLayout).setOnClickListener {
            // The same page opened with Parcel(false) shows the whitelist; its change handling
            // matches the blacklist row.
            startActivity(
                DataIntent.post(this, VisitorBlacklistActivity::class.java,
                    object : VisitorBlacklistActivity.Parcel(false) {
                        override fun onChanged() {
                            initBaseData()
                            mRemoveCallback.run()
                        }
                    })
            )
        }

        (binding.mHolidayList as ConstraintLayout).setOnClickListener {
            // The export hint is shown only when requireVip returns true; otherwise this click
            // does nothing further here.
            if (BundleCompat.requireVip(
                    this@VisitorSettingActivity, supportFragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1), Entrance.Other
                )
            ) {
                // The parcel gives the dialog its title, button text and HTML content, aligned to
                // the start. Tapping the content copies the site address and shows a toast;
                // onPositive is empty.
                val parcel = object : CommonDialog.Parcel("导出访客信息", "", "知道了", null) {
                    private val exportContent: CharSequence
                        get() = "电脑浏览器登录<font color='#F47175'>www.photostudio.example</font>，右上角进入<font color='#000000'>「消息-访客」</font>，点击导出按钮"

                    override fun obtainSpanned(): Spanned {
                        return Html.fromHtml(exportContent.toString())
                    }

                    override fun obtainGravity(): Int {
                        return Gravity.START
                    }

                    override fun onContentClicked(): Boolean {
                        MathUtils.copyToBoard(this@VisitorSettingActivity, "https://www.photostudio.example")
                        ToastHelper.show("链接已复制到剪切板")
                        return false
                    }

                    override fun onPositive() {}
                }

                val fragment: BaseDialogFragment = CommonDialog()
                // The parcel is attached to the fragment before show, so the dialog has it when it
                // is created.
                DataIntent.post(fragment, parcel)
                fragment.show(supportFragmentManager, "")
            }
        }

        (binding.mWorkdayList as ConstraintLayout).setOnClickListener {
            // A missing wxapp_visit_pwd is treated as blank. A blank password is passed on as
            // isOpen = false.
            val visitorPassword = Session.sSession.userInfo.wxapp_visit_pwd ?: ""
            startActivity(
                DataIntent.post(this, VisitorPasswordSettingActivity::class.java, object : VisitorSettingData {
                    // Example: a stored "  " passes isOpen = false together with the password "  "
                    // exactly as stored.
                    override val isOpen = visitorPassword.isNotBlank()
                    override val password = visitorPassword

                    override fun onCommit(password: String) {
                        lifecycleScope.launch {
                            // Any response other than ApiResponse.Ok ends the coroutine right
                            // after the warning toast, so the session is not refreshed.
                            val response = RequestTool.create(ApiUserInfo::class.java)
                                .modifyWxappVisitPwd(ApiUserInfo.ModifyWxappVisitPwdParam(password))
                            (response as? ApiResponse.Ok<*>) ?: return@launch ToastHelper.showWarn("修改失败")

                            // The label is refreshed only inside the update callback, so it shows
                            // the session data after the update (VideoPlayerObserver case 6).
                            Session.sSession.updateUserInfo(VideoPlayerObserver(this@VisitorSettingActivity, 6))
                        }
                    }
                })
            )
        }
    }

    /**
     * Fetches the package usage and opens VisitorAuthDialog with a status flag taken from
     * statusText. The checks run in order, so a text containing both "告警" and "不足" gives 20; a
     * text containing neither gives 10.
     */
    fun onShowTotalPackageUsage() {
        API.ask(User::class.java)
            .getTotalPackageUsage()
            .observeOn(AndroidSchedulers.mainThread()) //数据返回之后用UI线程更新
            .subscribe(object : APIObserver<Any>() {
                override fun onSuccess(data: Any?) {
                    with(data as User.PackageUsage) {
                        val statusFlag = when {
                            statusText.contains("告警") -> 20
                            statusText.contains("不足") -> 30
                            else -> 10
                        }

                        val fragment: BaseDialogFragment = VisitorAuthDialog()
                        DataIntent.post(fragment, statusFlag)
                        fragment.show(supportFragmentManager, "")
                    }
                }
            })
    }

    /**
     * Opens WebViewActivity with an Emitter that supplies the page URL, no title, and one share
     * menu item.
     */
    fun onTipsClick() {
        startActivity(
            DataIntent.post(this, WebViewActivity::class.java, object : Emitter() {
                override fun getUrl(): String {
                    return "${getDomain()}/post/?article_id=214"
                }

                override fun getTitle(): String? {
                    return null
                }

                override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
                    menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, R.string.icon_share_2)
                }

                override fun onOptionsItemSelected(id: Int) {
                    if (id == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
                        // The share dialog must be shown with WebViewActivity's fragment manager,
                        // because that activity is on top when the item is chosen. The target
                        // chosen in the dialog is passed to Toaster.shareLink with the app icon, a
                        // title, a subtitle and the same page URL.
                        val manager = (callbacks as WebViewActivity).supportFragmentManager
                        val fragment: BaseDialogFragment = CommonShareDialog()
                        DataIntent.post(fragment, Callback { target ->
                            Toaster.shareLink(
                                this@VisitorSettingActivity,
                                target as SHARE_MEDIA,
                                UMImage(this@VisitorSettingActivity, R.mipmap.ic_launcher),
                                "如何定制企业身份小程序",
                                "点击查看",
                                "${getDomain()}/post/?article_id=214",
                                null
                            )
                        })
                        fragment.show(manager, "")
                    }
                }
            })
        )
    }

    /**
     * Sends series_phone_auth as 1 or 0. On success the session flag is updated; turning the
     * feature off stops there, and turning it on opens VisitorAuthDialog: status "告警" gives 2,
     * "不足" or "欠费" gives 3, and anything else gives 1.
     */
    fun changePagesAuth(checked: Boolean) {
        API.ask(Photographer::class.java)
            .setPagesAuthOnoff(
                hashMapOf<String, Any>().apply { this["series_phone_auth"] = if (checked) 1 else 0 }
            ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SelmeTiaActivity.ActivityObserver<Any?>(this@VisitorSettingActivity) {
                override fun onSuccess(data: Any?) {
                    with(data as Photographer.SetAuthResult) {
                        Session.sSession.userInfo.wxapp_series_phone_auth = if (checked) 1 else 0
                        if (Session.sSession.userInfo.wxapp_series_phone_auth == 0) return

                        when {
                            status.contains("告警") -> {
                                val fragment: BaseDialogFragment = VisitorAuthDialog()
                                DataIntent.post(fragment, 2)
                                fragment.show(supportFragmentManager, "")
                            }

                            status.contains("不足") || status.contains("欠费") -> {
                                val fragment: BaseDialogFragment = VisitorAuthDialog()
                                DataIntent.post(fragment, 3)
                                fragment.show(supportFragmentManager, "")
                            }

                            else -> {
                                val fragment: BaseDialogFragment = VisitorAuthDialog()
                                DataIntent.post(fragment, 1)
                                fragment.show(supportFragmentManager, "")
                            }
                        }
                    }
                }

                // The session flag is left unchanged on failure, and the series switch is put back
                // to !checked so it matches the session again. "不足" or "欠费" opens
                // VisitorAuthDialog with 3, and other messages go to the base observer.
                override fun onFailure(result: String) {
                    when {
                        result.contains("不足") || result.contains("欠费") -> {
                            val fragment: BaseDialogFragment = VisitorAuthDialog()
                            DataIntent.post(fragment, 3)
                            fragment.show(supportFragmentManager, "")
                        }
                        "require_vip_998" == result -> {
                            BundleCompat.showUpgradeDialog(
                                this@VisitorSettingActivity, supportFragmentManager,
                                `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Custom, 5),
                                Entrance.Other
                            )
                            // This branch puts the switch back to its previous state itself while
                            // the upgrade dialog is shown.
                            setSwitchChecked(binding.mDefaultCheckedBackground as SwitchCompat, !checked)
                            return
                        }
                        else -> super.onFailure(result)
                    }
                    // Reached by the "不足"/"欠费" branch and by the default branch; the
                    // require_vip_998 branch has already returned.
                    setSwitchChecked(binding.mDefaultCheckedBackground as SwitchCompat, !checked)
                }
            })
    }

    /**
     * Used only when a switch is being turned on, so forcing it to false on a VIP failure is the
     * same as undoing the flip. run is called only when requireVip returns true.
     */
    fun checkIsVIP(switch: SwitchCompat, run: Runnable) {
        if (!BundleCompat.requireVip(
                this@VisitorSettingActivity, supportFragmentManager,
                `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1), Entrance.Other
            )) {
            setSwitchChecked(switch, false)
            return
        }
        run.run()
    }

    /**
     * Checks in order: team sub-accounts are refused first for every switch, with the flip undone.
     * Each switch is then handled by its view id, and turning a switch off skips all the checks
     * that turning it on needs.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, value: Boolean) {
        if (BuiltinTeamHelper.isTeam()) {
            ToastHelper.showWarn("该功能未对子账号开放")
            setSwitchChecked(compoundButton, !value)
            return
        }
        when (compoundButton.id) {
            // Turning on goes through the VIP check, then the XCXFK mini-app version check. The
            // server is called with 1 when data is null or canUse is 1; any other result unchecks
            // the switch.
            R.id.sw_auth_wx -> {//微信认证开关
                if (value) {
                    checkIsVIP(binding.mTodayCheckedBackground as SwitchCompat) {
                        lifecycleScope.launch {
                            BuiltinUserWechatAppVersionTool.checkMiniAppVersionSupportByTypeThen(
                                BuiltinUserWechatAppVersionTool.VersionType.XCXFK,
                                this@VisitorSettingActivity,
                                supportFragmentManager
                            ) { data ->
                                if (data == null || data.canUse == 1) {
                                    API.ask(Photographer::class.java)
                                        .setWechatAuthOnOff(1)
                                        .observeOn(AndroidSchedulers.mainThread()) //数据返回之后用UI线程更新
                                        .subscribe(PhotoLiveDataObserver(2, this@VisitorSettingActivity, true))
                                } else {
                                    setSwitchChecked(binding.mTodayCheckedBackground as SwitchCompat, false)
                                }
                            }
                        }
                    }
                    return
                }
                // Turning off calls the server with 0 at once. PhotoLiveDataObserver receives 2
                // here, the same value as the turn-on call, with false in place of true.
                val photographer = API.ask(Photographer::class.java)
                photographer
                    .setWechatAuthOnOff(0)
                    .observeOn(AndroidSchedulers.mainThread()) //数据返回之后用UI线程更新
                    .subscribe(PhotoLiveDataObserver(2, this, false))
            }
            // Turning on needs only the VIP check before the server is called with 1. The observer
            // receives 1 for this switch.
            R.id.sw_auth_filter -> {//访客过滤开关
                if (value) {
                    checkIsVIP(binding.mStretchStrMap as SwitchCompat) {
                        val photographer = API.ask(Photographer::class.java)
                        photographer
                            .setVisitorFilterOnoff(1)
                            .observeOn(AndroidSchedulers.mainThread()) //数据返回之后用UI线程更新
                            .subscribe(PhotoLiveDataObserver(1, this, true))
                    }
                    return
                }
                val photographer = API.ask(Photographer::class.java)
                photographer
                    .setVisitorFilterOnoff(0)
                    .observeOn(AndroidSchedulers.mainThread()) //数据返回之后用UI线程更新
                    .subscribe(PhotoLiveDataObserver(1, this, false))
            }
            // Checks for turning on, in order: phone auth must be enabled for the account, then
            // VIP of type Custom 2, then wxapp_type. Each refusal unchecks the switch.
            R.id.sw_auth_series -> {//系列手机号授权开关
                if (value) {
                    if (Session.sSession.userInfo.wxapp_enable_phone_auth == 0) {
                        ToastHelper.show("根据微信平台运营规范，暂停获取访客手机号功能")
                        setSwitchChecked(binding.mDefaultCheckedBackground as SwitchCompat, false)
                        return
                    }
                    val manager = supportFragmentManager
                    if (!BundleCompat.requireVip(
                            this@VisitorSettingActivity, manager,
                            `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Custom, 2), Entrance.Other
                        )) {
                        setSwitchChecked(binding.mDefaultCheckedBackground as SwitchCompat, false)
                        return
                    }

                    // wxapp_type 0 offers registration in a dialog; 1, 2 and 3 each show their own
                    // toast. Any other value, for example 4, goes on to the version check.
                    when (Session.sSession.userInfo.wxapp_type) {
                        0 -> {
                            val fragment: BaseDialogFragment = CommonDialog()
                            DataIntent.post(fragment, object : CommonDialog.Parcel("", "注册企业小程序", "取消") {
                                override fun obtainSpanned(): Spanned {
                                    return Html.fromHtml("该功能仅支持<font color='#F47175'>企业小程序</font>，您当前尚未注册小程序，请先前往注册")
                                }

                                override fun onPositive() {
                                    WebViewActivity.start(this@VisitorSettingActivity, ParseQS.url("/vip/v2/introWxApp"))
                                }
                            })
                            fragment.show(supportFragmentManager, "")
                            // The switch is unchecked right away, whether or not the user goes on
                            // to register from the dialog.
                            setSwitchChecked(binding.mDefaultCheckedBackground as SwitchCompat, false)
                        }

                        1 -> {
                            ToastHelper.show("该功能仅支持企业身份小程序")
                            setSwitchChecked(binding.mDefaultCheckedBackground as SwitchCompat, false)
                        }
                        2 -> {
                            ToastHelper.show("该功能仅支持企业身份小程序，您尚未认证")
                            setSwitchChecked(binding.mDefaultCheckedBackground as SwitchCompat, false)
                        }
                        3 -> {
                            ToastHelper.show("该功能不支持海外主体小程序")
                            setSwitchChecked(binding.mDefaultCheckedBackground as SwitchCompat, false)
                        }
                        else -> lifecycleScope.launch {
                            BuiltinUserWechatAppVersionTool.checkMiniAppVersionSupportByTypeThen(
                                BuiltinUserWechatAppVersionTool.VersionType.XCXFK,
                                this@VisitorSettingActivity,
                                supportFragmentManager
                            ) { data ->
                                if (data == null || data.canUse == 1) {
                                    // Wrapped in a lambda so the same call can run at once, or be
                                    // handed to VisitorPasswordSettingPrompt when
                                    // is_wx_ban_phone_auth is set; the prompt decides when to
                                    // invoke it.
                                    val openPagesAuth = { changePagesAuth(true) }
                                    if (!Session.sSession.userInfo.is_wx_ban_phone_auth) {
                                        openPagesAuth.invoke()
                                    } else {
                                        val fragment: BaseDialogFragment = CommonDialog()
                                        DataIntent.post(
                                            fragment,
                                            VisitorPasswordSettingPrompt(
                                                this@VisitorSettingActivity, openPagesAuth
                                            )
                                        )
                                        fragment.show(supportFragmentManager, "")
                                    }
                                } else {
                                    setSwitchChecked(binding.mDefaultCheckedBackground as SwitchCompat, false)
                                }
                            }
                        }
                    }
                } else {
                    // Turning the switch off needs no checks. changePagesAuth(false) updates the
                    // session only on success and puts the switch back on failure.
                    changePagesAuth(false)
                }
            }
        }
    }

    /**
     * The listener is removed while isChecked is set, so an undo done in code does not call
     * onCheckedChanged and send another request. Afterwards this activity is attached again as the
     * listener.
     */
    fun setSwitchChecked(switchCompat: CompoundButton, checked: Boolean) {
        switchCompat.setOnCheckedChangeListener(null)
        switchCompat.isChecked = checked
        switchCompat.setOnCheckedChangeListener(this@VisitorSettingActivity)
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        // Adds a "帮助" item; onOptionsItemSelected opens the visitor help page for it.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "帮助")
    }

    override fun onOptionsItemSelected(item: Int) {
        // The base class handles the item first; only OPTION_ITEM_1 opens the "访客说明" page.
        super.onOptionsItemSelected(item)
        if (item == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            WebViewActivity.start(this, "访客说明", "${getDomain()}/post/?article_id=163", false)
        }
    }

    /**
     * A non-blank password shows "已开启" and the tip in full-width brackets, so "1234" becomes
     * "（1234）". A null or blank password shows "未开启" and makes the tip INVISIBLE, which keeps its
     * space in the layout.
     */
    fun refreshVisitorPassword(userInfo: UserInfo) {
        userInfo.wxapp_visit_pwd?.takeIf { it.isNotBlank() }?.let {
            (binding.mTodayCheckedPoint as AppCompatTextView).text = "已开启"
            (binding.mTodayUnCheckedPoint as AppCompatTextView).run {
                text = "（${it}）"
                visibility = View.VISIBLE
            }
        } ?: kotlin.run {
            (binding.mTodayCheckedPoint as AppCompatTextView).text = "未开启"
            (binding.mTodayUnCheckedPoint as AppCompatTextView).visibility = View.INVISIBLE
        }
    }

    /**
     * A null obj finishes the activity and leaves mRemoveCallback unassigned. A non-null obj must
     * be a Runnable or the cast throws.
     */
    override fun onDataReceived(obj: Any?) {
        mRemoveCallback = obj as Runnable? ?: return finish()
    }
}
