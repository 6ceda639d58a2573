/*
 * Builds a settings screen as a vertical list in the inherited adapter `mAdapter`, mixing spacer
 * and divider rows with clickable item rows. Each item row is an `ItemListener`, and `ItemHolder`
 * shows it: the holder sets the title, reports the row's adapter position, then hands its two text
 * views to the listener's `onBind` and `onClick`. `SmsPackage` records its row position in
 * `smsPosition`, and `onResume` uses it to refresh the SMS count. Logging out goes through
 * `LogoutObserver`, which wipes saved accounts and restarts the app.
 */
package com.selmetia.selmetia.app.setting

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.EventTracker
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.api.server.SMS
import com.selmetia.selmetia.api.server.Storage
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.setting.about.AboutUsActivity
import com.selmetia.selmetia.app.setting.account.AccountChangeActivity
import com.selmetia.selmetia.app.team.SmsCountObserver
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity
import com.selmetia.selmetia.base.application.PBApplication
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.application.store.AccountStore
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonDividerHolder
import com.selmetia.selmetia.pages.module.setting.AccountManageActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.ui.app.activity.delegate.IStartForResultListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8
import org.dranetix.openid.ToastHelper
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

class SettingActivity : SelmeTiaListCompatActivity() {

    /**
     * Stays -1 until the SMS row is first bound; `SmsPackage.getAdapterPosition` writes the real
     * position here.
     */
    private var smsPosition = -1

    override fun getActivityTitle(): String {
        return "设置"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val backgroundColor = color(R.color.background)
        findViewById<View>(android.R.id.content)?.setBackgroundColor(backgroundColor)
        // A spacer is always added first, so it sits at position 0 and the SMS row's recorded
        // position is never 0.
        mAdapter.add(CommonDividerHolder::class.java, CommonDividerHolder.SPACE)
        // The notice and account-security rows, with their own trailing spacer, only appear when
        // `BuiltinTeamHelper.isMain()` is true.
        if (BuiltinTeamHelper.isMain()) {
            mAdapter.add(ItemHolder::class.java, About(this, About.NOTICE))
            divider()
            mAdapter.add(ItemHolder::class.java, About(this, About.ACCOUNT))
            divider()
            mAdapter.add(CommonDividerHolder::class.java, CommonDividerHolder.SPACE)
        }

        mAdapter.add(ItemHolder::class.java, PhotoSetting(this))
        divider()
        mAdapter.add(ItemHolder::class.java, StorageSpace(this))
        divider()
        mAdapter.add(ItemHolder::class.java, SmsPackage(this))
        divider()

        mAdapter.add(CommonDividerHolder::class.java, CommonDividerHolder.SPACE)
        mAdapter.add(ItemHolder::class.java, About(this, About.CLEAN))
        divider()
        mAdapter.add(CommonDividerHolder::class.java, CommonDividerHolder.SPACE)
        mAdapter.add(ItemHolder::class.java, About(this, About.RECOMMEND))
        divider()

        mAdapter.add(ItemHolder::class.java, About(this, About.ABOUT))
        divider()

        // These two rows take null data; their holders only open pages or log out on click and
        // never read the data.
        mAdapter.add(LogoutHolder::class.java, null)
        mAdapter.add(ChangeAccountLogoutHolder::class.java, null)
    }

    private fun divider() {
        mAdapter.add(CommonDividerHolder::class.java, CommonDividerHolder.DEFAULT_SHORT)
    }

    override fun onResume() {
        super.onResume()
        // Re-binding the SMS row runs `SmsPackage.onBind` again, which re-fetches the remaining
        // SMS count after the user comes back to this screen; nothing happens before the row has
        // been bound.
        if (smsPosition > 0) mAdapter.notifyItemChanged(smsPosition)
    }

    private class SmsPackage(private val activity: SettingActivity) : ItemListener("购买短信包") {
        override fun getAdapterPosition(adapterPosition: Int) {
            activity.smsPosition = adapterPosition
        }

        override fun onClick(title: TextView, content: TextView) {
            // The purchase page opens only when the team check returns false and `requireVip`
            // returns true.
            if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().DATE_SMS_CODE) &&
                    BundleCompat.requireVip(activity, activity.supportFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                WebViewActivity.start(activity, ParseQS.url("/sms/purchase"))
            }
        }

        override fun onBind(title: TextView, content: TextView) {
            // The count is fetched on every bind, and the result is written into this row's
            // content view on the main thread.
            API.ask(SMS::class.java).checkSMSCount().observeOn(AndroidSchedulers.mainThread()).subscribe(SmsCountObserver(content, 1))
        }
    }

    private class StorageSpace(private val activity: SettingActivity) : ItemListener("存储空间") {
        override fun onClick(title: TextView, content: TextView) {
            // When the team check returns true, the click does nothing.
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().STORAGE_MODULE)) return
            val url = ParseQS.url("/storageAndTraffic/manage")
            WebViewActivity.start(activity, "存储空间", url, false)
        }
    }

    class PhotoSettingContentObserver(private val content: TextView) : APIObserver<Any>() {

        override fun onSuccess(data: Any) {
            // The cast throws if `simpleConfig` emits any other type; the text joins the origin
            // and decorated labels in that order.
            data as Storage.SimpleStorageConfig
            val string = "原片" + data.origin.text + " 精修片" + data.decorated.text
            content.text = string
        }
    }

    class PhotoSetting(private val activity: SettingActivity) : ItemListener("照片保存设置") {
        override fun onClick(title: TextView, content: TextView) {
            // The VIP gate runs before the team module check; either one can stop the click.
            if (!BundleCompat.requireVip(activity, activity.supportFragmentManager, `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1), Entrance.Other)) return
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().IMAGE_STORAGE_MODULE)) return
            // 返回后刷新保存设置的显示
            activity.startActivityForResult(StorageSettingActivity.intent(activity, 0), object : IStartForResultListener {
                // Any result code, including a cancel, re-runs `onBind` so the content text shows
                // the saved storage setting again.
                override fun onActivityResult(resultCode: Int, data: Intent?) = onBind(title, content)
            })
        }

        override fun onBind(title: TextView, content: TextView) {
            API.ask(Storage::class.java).simpleConfig.observeOn(AndroidSchedulers.mainThread()).subscribe(PhotoSettingContentObserver(content))
        }
    }

    private class ChangeAccountLogoutHolder(val activity: SettingActivity, parent: ViewGroup) : CommonRecyclerAdapter.Holder<Any>(parent, R.layout.setting_item_change_account), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            activity.startActivity(Intent(activity, AccountChangeActivity::class.java))
        }
    }

    private class LogoutHolder(val activity: SettingActivity, parent: ViewGroup) : CommonRecyclerAdapter.Holder<Any>(parent, R.layout.setting_item_logout), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            //退出登录的时候不显示token过期提示
            Session.sSession.mAuthExpiredToastSuppressed = true
            // Kind 0 makes `LogoutObserver` wipe local account data and restart the app once the
            // request finishes.
            API.ask(Account::class.java).logout().observeOn(AndroidSchedulers.mainThread()).subscribe(LogoutObserver(activity, 0))
        }
    }

    /**
     * `kind` picks the behaviour: 0 does the full local logout in `onComplete`; 1 only clears the
     * user info in `onSuccess`; any other value just defers to the base observer.
     */
    class LogoutObserver(private val activity: SelmeTiaActivity, private val kind: Byte) : SelmeTiaActivity.LoadingActivityObserver<Any>(activity) {
        override fun onComplete(success: Boolean) {
            when (kind) {
                0.toByte() -> {
                    val accountStore = AccountStore.getInstance()
                    // The account list is cleared in memory, then its empty JSON form is written
                    // under the account key, so saved accounts are gone after the restart as well.
                    accountStore.accounts.clear()
                    val json = Gson().toJson(accountStore.accounts)
                    UTF8.saveWithoutPre(json, "ACCOUNT_SAVE_KEY")
                    var tipsKey: String
                    // The tips key uses the same `PRE` prefix as other saved values when one is
                    // set, and the bare name otherwise.
                    tipsKey = if (null != UTF8.PRE) {
                        UTF8.PRE + ":" + "sc_workbench_mini_program_tips"
                    } else {
                        "sc_workbench_mini_program_tips"
                    }
                    // A failure while removing the tips flag is only printed, so the logout and
                    // restart below still run.
                    try {
                        UTF8.editor().remove(tipsKey).apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    PBApplication.sApplication.logout()
                    UTF8.restartApp(activity)
                    // The base `onComplete` runs last, after the app logout and the restart
                    // request.
                    super.onComplete(success)
                }
                else -> {
                    super.onComplete(success)
                }
            }
        }

        override fun onSuccess(data: Any?) {
            when (kind) {
                // Kind 1 does not call `super.onSuccess`, so the base success handling is skipped
                // and only the cached user info is cleared.
                1.toByte() -> {
                    //成功后清除本地用户信息
                    Session.sSession.updateUserInfo(null)
                }
                else -> {
                    super.onSuccess(data)
                }
            }
        }
    }

    /**
     * The title is chosen from `kind`; `ABOUT` and any unmatched value fall back to the about-us
     * title.
     */
    internal class About(private val activity: SettingActivity, private val kind: Byte) : ItemListener(kind.let {
        var result = "关于我们"
        when (it) {
            CLEAN -> {
                result = "清除缓存"
            }
            NOTICE -> {
                result = "通知"
            }
            RECOMMEND -> {
                result = "分享给好友"
            }
            ACCOUNT -> {
                result = "账号与安全"
            }
        }
        result
    }) {

        override fun onBind(title: TextView, content: TextView) {
            when (kind) {
                ABOUT -> {
                    content.text = "4.3.7"
                }
                CLEAN -> {
                    // The size adds the internal and external cache directories.
                    val size = Toaster.getDirSize(activity.cacheDir) + Toaster.getDirSize(activity.externalCacheDir)
                    val units = arrayOf("Bytes", "kB", "MB", "GB", "TB")
                    // When the size is zero or less, the content is left blank instead of showing
                    // a size.
                    val string = if (size <= 0) {
                        ""
                    } else {
                        // The unit index is the floor of the base-1024 logarithm. For example,
                        // 1536 bytes gives about 1.06, so index 1, and 1536/1024 prints as "1.5
                        // kB".
                        val unit = ((log10(size.toDouble()) / log10(1024.0)).toInt())
                        val format = DecimalFormat("#,##0.#")
                        format.format(size / 1024.0.pow(unit.toDouble())) + " " + units[unit]
                    }
                    content.text = string
                }
                else -> {
                    // Notice, account and recommend rows leave the content text empty, as the base
                    // `onBind` does nothing.
                    super.onBind(title, content)
                }

            }
        }

        override fun onClick(title: TextView, content: TextView) {
            when (kind) {
                ABOUT -> {
                    activity.startActivity(Intent(activity, AboutUsActivity::class.java))
                }
                ACCOUNT -> {
                    activity.startActivity(Intent(activity, AccountManageActivity::class.java))
                }
                CLEAN -> {
                    // The text is cleared and the success toast is shown before the directories
                    // are deleted; a failed delete is silently ignored.
                    content.text = ""
                    ToastHelper.show("清除缓存成功")
                    try {
                        Toaster.deleteDir(activity.cacheDir)
                        Toaster.deleteDir(activity.externalCacheDir)
                    } catch (ignored: Exception) {

                    }
                }
                NOTICE -> {
                    UTF8.start(activity)
                }
                else -> {
                    // This branch handles `RECOMMEND` and any other kind not matched above: it
                    // records a tracking event and opens the invite page.
                    EventTracker.commit("【我的】点击邀请好友")
                    WebViewActivity.start(activity, ParseQS.url("/vip/invitev2"))
                }
            }
        }

        companion object {
            /**
             * `ABOUT` is 0, `ACCOUNT` 1, `CLEAN` 2, `NOTICE` 3 and `RECOMMEND` 4.
             */
            const val NOTICE: Byte = 3
            const val ACCOUNT: Byte = 1
            const val ABOUT: Byte = 0
            const val CLEAN: Byte = 2
            const val RECOMMEND: Byte = 4
        }
    }

    internal class ItemHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<ItemListener>(parent, R.layout.setting_item), View.OnClickListener {
        val mTvTitle: TextView
        val mTvContent: TextView

        init {
            mTvTitle = itemView.findViewById(R.id.tv_title)
            mTvContent = itemView.findViewById(R.id.tv_content)
            itemView.setOnClickListener(this)
        }

        override fun bindData(position: Int, data: ItemListener?, payloads: MutableList<Any>?) {
            // Rows of this holder must be added with a non-null `ItemListener`; null data throws
            // here.
            mTvTitle.text = data!!.title
            // The position is passed before `onBind`, so a listener that stores it has it set
            // before any fetch starts.
            data.getAdapterPosition(adapterPosition)
            data.onBind(mTvTitle, mTvContent)
        }

        /**
         * The click sends the same title and content views to the listener, which lets a click
         * update the row text in place.
         */
        override fun onClick(v: View?) {
            (data as ItemListener).onClick(mTvTitle, mTvContent)
        }


    }

    /**
     * Subclasses must handle clicks; position reporting and binding are optional and do nothing by
     * default.
     */
    abstract class ItemListener(val title: String) {

        open fun getAdapterPosition(adapterPosition: Int) {}

        open fun onBind(title: TextView, content: TextView) {
        }

        abstract fun onClick(title: TextView, content: TextView)
    }
}
