/*
 * Wraps one of several follow-up actions in a Runnable so it can be posted with DataIntent and run
 * later, with classId choosing both the action and the activity it expects. Value 0 refreshes
 * VisitorActivity's list silently. Values 1 to 4 and any other value act on
 * VisitorSettingActivity: they enable WeChat authorization after a mini-program version check,
 * enable the visitor filter, show package usage, handle a tip click, or turn page auth on. Each
 * branch casts the activity first, so a mismatched classId throws ClassCastException.
 */
package com.selmetia.selmetia.pages.message.visitor

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Photographer
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.pages.photolive.PhotoLiveDataObserver
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch

// classId 决定对哪个页面执行哪一个动作
class VisitorActivityRunnable(val activity: SelmeTiaActivity,val classId:Byte):Runnable {
    override fun run() {
        when (classId) {
            0.toByte() ->{
                activity as VisitorActivity
                with(activity) {
                    // Does nothing through ?. if the list fragment hasn't been created yet.
                    listFragment?.silentRefresh()
                }
            }
            1.toByte() -> {
                activity as VisitorSettingActivity
                with(activity) {
                    // The version check of turning on WeChat authorization, as in onCheckedChanged.
                    lifecycleScope.launch {
                        BuiltinUserWechatAppVersionTool.checkMiniAppVersionSupportByTypeThen(
                            BuiltinUserWechatAppVersionTool.VersionType.XCXFK,
                            activity,
                            supportFragmentManager
                        ) { data ->
                            if (data == null || data.canUse == 1) {
                                // Proceeds when the version check returns no data or canUse is 1;
                                // the result is observed on the main thread by
                                // PhotoLiveDataObserver.
                                API.ask(Photographer::class.java)
                                    .setWechatAuthOnOff(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(PhotoLiveDataObserver(2, activity, true))
                            } else {
                                // Any other canUse sets the today switch unchecked instead of
                                // sending the request.
                                setSwitchChecked(binding.mTodayCheckedBackground as SwitchCompat, false)
                            }
                        }
                    }
                }
            }
            2.toByte() -> {
                activity as VisitorSettingActivity
                with(activity) {
                    // Sends the filter-on request directly, with no version or VIP check, and
                    // observes it on the main thread.
                    API.ask(Photographer::class.java).setVisitorFilterOnoff(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            PhotoLiveDataObserver(1, activity, true)
                        )
                }
            }
            3.toByte() -> {
                activity as VisitorSettingActivity
                with(activity) {
                    onShowTotalPackageUsage()
                }
            }
            4.toByte() ->{
                activity as VisitorSettingActivity
                with(activity) {
                    onTipsClick()
                }
            }
            else ->{
                // Covers 5, the value VisitorActivityFunction0 passes, and every other unlisted
                // value.
                activity as VisitorSettingActivity
                with(activity) {
                    changePagesAuth(true)
                }

            }
        }
    }
}
