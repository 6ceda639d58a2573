/*
 * Shows a dropdown of four work-management actions, placed under an anchor whose bottom Y offset
 * arrives through DataIntent as a Parcel. onDataReceived stores the Parcel before initBaseData
 * reads it to set the container's top margin and to wire one click listener per row, each calling
 * select with an Index. select always dismisses first, then uses the listener's activity to open a
 * web page, a share flow, a confirmation dialog or the settings screen. Without a Parcel the menu
 * sits at offset 0 and every row only closes it.
 */
package com.selmetia.selmetia.pages.work.manage.dialog

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.work.WorkSettingActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.DialogWorkOptionBinding
import com.selmetia.selmetia.pages.module.share.CommonMiniProgramShareActivity
import com.selmetia.selmetia.pages.work.WorkManageActivity
import com.selmetia.selmetia.tools.builtin.DelPrecheckToolDialogParcel
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import io.socket.parseqs.ParseQS

@Configuration
class WorkManageOptionMenuDialog: BaseDialogFragment(), DataIntent.Listener {

    private lateinit var binding : DialogWorkOptionBinding
    /**
     * Set only by onDataReceived and stays null if nothing or null is posted; a non-null value of
     * another type makes the cast there throw.
     */
    private var parcel: Parcel? = null

    /**
     * Bundles the top margin for the menu container with the listener whose activity starts every
     * follow-up screen.
     */
    class Parcel (
        val anchorBottomY: Int,
        val listener: WorkManageActivity.DataListener
    )

    public override fun applyContentInset(): Boolean {
        return false
    }

    public override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_fade
    }

    public override fun obtainClickRootDismiss(): Boolean {
        return true
    }

    public override fun onDataReceived(data: Any?) {
        val data = (data as Parcel?) ?: return
        parcel = data
    }

    override fun getLayoutContent(parent: FrameLayout): View? {
        binding = DialogWorkOptionBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun initBaseData() {
        // Place the menu right below the anchor
        val y: Int = parcel?.anchorBottomY ?: 0
        // The cast requires the container's parent to be a FrameLayout; with anchorBottomY 240 the
        // menu starts 240 px below the dialog's top edge.
        val layoutParams: FrameLayout.LayoutParams = binding.flMenuContainer.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = y
        // Assigning the params back to the view makes it lay out again with the new margin.
        binding.flMenuContainer.layoutParams = layoutParams
        binding.llWorkCategory.setOnClickListener { select(Index.GO_WORK_CATEGORY) }
        binding.llWorkShare.setOnClickListener { select(Index.GO_WORK_SHARE) }
        binding.llWorkSort.setOnClickListener { select(Index.GO_GALLERY) }
        binding.llWorkSetting.setOnClickListener { select(Index.GO_WORK_SETTING) }
    }

    private fun select(index: Index) {
        // Because dismiss comes before the null check, every row closes the menu even without a
        // Parcel; follow-up screens are started from the listener's activity, not from this
        // fragment.
        dismiss()
        val parcel = this.parcel ?: return
        val activity = parcel.listener.getActivity()
        when (index) {
            Index.GO_WORK_CATEGORY -> {
                // The settings page opens only when checkIsNoToast returns false for the team
                // config's WORK_CATEGORY entry.
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_CATEGORY)) {
                    WebViewActivity.start(activity, ParseQS.url("/vip/v2/website/setting/guestAndNestingLayoutSetting?type=wxapp&layoutType=1"))
                }
            }
            Index.GO_WORK_SHARE -> {
                // Both the VIP flag and the second check on Session.sSession must pass to open the
                // in-app share screen with a builder keyed by pageId; otherwise the choice goes to
                // smartOpenBySetting with a builder carrying from_work_manager.
                if (Session.sSession.userInfo.isVip && `c$$ExternalSyntheticOutline0`.m(Session.sSession)) {
                    activity.startActivity(DataIntent.post(
                        activity,
                        CommonMiniProgramShareActivity::class.java,
                        CommonMiniProgramShareActivity.Parcel(
                            "分享小程序",
                            { lite ->
                                BundleCompat.format(listOf("pageId" to 1), lite, Session.sSession.userInfo.uuid, "pages/index/index")
                            }
                        )
                    ))
                } else {
                    BuiltinUserWechatAppTool.smartOpenBySetting(activity, { lite ->
                        BundleCompat.format(listOf("from_work_manager" to 1), lite as Boolean, Session.sSession.userInfo.uuid, "pages/index/index")
                    })
                }
            }
            Index.GO_GALLERY -> {
                activity.supportFragmentManager.run {
                    // The CommonDialog takes its content from the posted
                    // DelPrecheckToolDialogParcel and is shown on the activity's fragment manager
                    // with an empty tag.
                    val dialog: BaseDialogFragment = CommonDialog()
                    DataIntent.post(dialog, DelPrecheckToolDialogParcel(activity))
                    dialog.show(this, "")
                }
            }
            Index.GO_WORK_SETTING -> {
                activity.startActivity(Intent(activity, WorkSettingActivity::class.java))
            }
        }
    }

    /**
     * Names the rows handled by select; the sort row sends GO_GALLERY.
     */
    enum class Index {
        GO_WORK_CATEGORY,
        GO_WORK_SHARE,
        GO_GALLERY,
        GO_WORK_SETTING
    }

}
