/*
 * Shows a five-row share menu whose container scales from the screen corner nearest its anchor.
 * The caller hands over a Parcel through onDataReceived. initBaseData dismisses if none arrived;
 * otherwise it sets the container pivot once the view is measured and maps each row click to
 * select with a code from 1 to 5. select dismisses the menu and then uses the Parcel's listener,
 * reading its info and fragment, to run one action: the platform selector, a web page, mini
 * program sharing, the homepage or the poster screen.
 */
package com.selmetia.selmetia.pages.main.fragment.home.dialog

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import androidx.core.view.OneShotPreDrawListener
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonSharePlatformSelectorDialog
import com.selmetia.selmetia.databinding.DialogScheduleOptionBinding
import com.selmetia.selmetia.pages.main.fragment.home.ShareLinkCallback
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragmentBannerListener
import com.selmetia.selmetia.tools.permission.PermissionToolRequestPermissionsLambda1
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import com.selmetia.selmetia.app.poster.photographer.`PhotographerPosterActivity$Parcel`

@Configuration
class MainHomeShareMenuDialog : BaseDialogFragment(), DataIntent.Listener {
    /**
     * Anchor position and size, plus the listener that supplies user info and the host fragment;
     * of the geometry, only anchorX and anchorY are read in this class.
     */
    class Parcel(
        val anchorX: Int,
        val anchorY: Int,
        val anchorWidth: Int,
        val anchorHeight: Int,
        val listener: HomeFragmentBannerListener
    )
    lateinit var binding: DialogScheduleOptionBinding
    var parcel: Parcel? = null

    override fun applyContentInset(): Boolean {
        return false
    }

    override fun obtainClickRootDismiss(): Boolean {
        return true
    }

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_main_home_share_menu, container, false)
        // As in the other lookups, id always holds the view being searched for, so the failure
        // message names the first missing one.
        var id = R.id.fl_menu_container
        val menuContainer = MathUtils.findChildViewById(view, id) as FrameLayout?
        if (menuContainer != null) {
            id = R.id.v_share_home
            val shareHome = MathUtils.findChildViewById(view, id) as LinearLayout?
            if (shareHome != null) {
                id = R.id.v_share_mini_program
                val shareMiniProgram = MathUtils.findChildViewById(view, id) as LinearLayout?
                if (shareMiniProgram != null) {
                    id = R.id.v_share_qrcode
                    val shareQrcode = MathUtils.findChildViewById(view, id) as LinearLayout?
                    if (shareQrcode != null) {
                        id = R.id.v_share_schedule
                        val shareSchedule = MathUtils.findChildViewById(view, id) as LinearLayout?
                        if (shareSchedule != null) {
                            id = R.id.v_share_web
                            val shareWeb = MathUtils.findChildViewById(view, id) as LinearLayout?
                            if (shareWeb != null) {
                                val root = view as FrameLayout
                                binding = DialogScheduleOptionBinding(
                                    root,
                                    menuContainer,
                                    shareHome,
                                    shareMiniProgram,
                                    shareQrcode,
                                    shareSchedule,
                                    shareWeb
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the six lookups fails; the missing resource name is reported, and
        // null is returned if control comes back.
        PermissionToolRequestPermissionsLambda1.fail(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        return null
    }

    override fun initBaseData() {
        // A local copy gives the null check and the pre-draw lambda one stable, non-null value.
        val parcel = this.parcel
        if (parcel == null) {
            return dismiss()
        }
        val flMenuContainer = binding.flMenuContainer
        // Runs once, just before the first draw, when the container already has its measured width
        // and height for the pivot products below.
        OneShotPreDrawListener.add(flMenuContainer) {
            val x = parcel.anchorX
            val y = parcel.anchorY
            val w = Resources.getSystem().displayMetrics.widthPixels.toFloat()
            val h = Resources.getSystem().displayMetrics.heightPixels.toFloat()
            // Each axis picks an edge by comparing the anchor with half the system display size.
            // For example, anchorX 300 on a 1080 px width is below 540, so pivotX is 0. anchorY
            // 1800 on a 2340 px height is not below 1170, so pivotY is 1. The container then
            // scales from its bottom-left corner.
            val pivotX = if (x.toFloat() < w / 2) {
                0.0f
            } else {
                1.0f
            }

            val pivotY = if (y.toFloat() < h / 2) {
                0.0f
            } else {
                1.0f
            }
            flMenuContainer.pivotX = flMenuContainer.width * pivotX
            flMenuContainer.pivotY = flMenuContainer.height * pivotY
        }
        // Each row passes a fixed code; select ignores codes outside 1 to 5.
        binding.llAdvanceSetting.setOnClickListener { select(1) }
        binding.llScheduleSync.setOnClickListener { select(2) }
        binding.llCreateOrder.setOnClickListener { select(3) }
        binding.llShareSchedule.setOnClickListener { select(4) }
        binding.llCreateScheduleCard.setOnClickListener { select(5) }
    }

    override fun obtainAnimations(): Int {
        return R.style.animations_no_window
    }

    override fun onDataReceived(data: Any?) {
        // Null data leaves parcel null, so initBaseData dismisses the dialog.
        parcel = data as Parcel? ?: return
    }

    fun select(type: Int) {
        // The dialog is dismissed first; the parcel field stays set, so the chosen action below
        // still runs.
        dismiss()
        this.parcel?.let {
            val userInfo = it.listener.info
            val fragment = it.listener.fragment
            if (type == 1) {
                Fi.commit("我的-我的主页")
                val name = userInfo.name()
                val avatar = userInfo.avatar()
                // A blank signature is replaced by a fixed default text before building the share
                // card.
                val signature = userInfo.signature.ifBlank {
                    "捕捉光影，记录美好瞬间。"
                }
                // The link is built from the user's uuid; ShareLinkCallback carries it with the
                // fragment, name, signature and avatar into the selector dialog.
                val link = MathUtils.photographerH5Url(userInfo.uuid)
                val linkHelper =
                    ShareLinkCallback(
                        link,
                        fragment,
                        name,
                        signature,
                        avatar
                    )
                fragment
                    .requireActivity()
                    .supportFragmentManager
                    .also { manager ->
                        val dialog: BaseDialogFragment = CommonSharePlatformSelectorDialog()
                        // The Parcel is posted to the new dialog before show, so it is delivered
                        // through DataIntent.
                        DataIntent.post(dialog, CommonSharePlatformSelectorDialog.Parcel(linkHelper))
                        dialog.show(manager, "")
                    }
            } else if (type == 2) {
                Fi.commit("我的-分享档期")
                // Passes a relative path to WebViewActivity.start.
                WebViewActivity.start(fragment.requireActivity(), "/schedule/card")
            } else if (type == 3) {
                Fi.commit("我的-我的小程序")
                fragment.shareMiniProgram()
            } else if (type == 4) {
                Fi.commit("我的-我的网站")
                fragment.showHomepage()
            } else if (type == 5) {
                // This is the only branch without a Fi.commit call; it opens the poster screen
                // with code 3 and the session user's info.
                val context = fragment.requireActivity()
                context.startActivity(
                    DataIntent.post(
                        context,
                        PhotographerPosterActivity::class.java,
                        `PhotographerPosterActivity$Parcel`(
                            3,
                            Session.sSession.userInfo
                        )
                    )
                )
            }
        }
    }
}
