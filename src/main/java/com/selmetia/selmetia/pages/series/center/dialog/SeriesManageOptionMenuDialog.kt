/*
 * Shows a five-row popup menu positioned from anchor coordinates received through onDataReceived.
 * Each row calls select with a code from 1 to 5, which starts the matching screen from the hosting
 * SeriesManageActivity and then closes the menu. The parcel must be stored before initBaseData
 * runs or the dialog dismisses itself, and initBaseData relies on the binding built in
 * getLayoutContent.
 */
package com.selmetia.selmetia.pages.series.center.dialog

import com.selmetia.selmetia.pages.series.center.SeriesManageMenuListener
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.databinding.DialogScheduleOptionBinding
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity9
import com.selmetia.selmetia.pages.series.center.SeriesSortActivity
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent.Listener
import io.socket.parseqs.ParseQS

@Configuration
class SeriesManageOptionMenuDialog : BaseDialogFragment(), Listener {

    lateinit var binding: DialogScheduleOptionBinding

    override fun obtainAnimations(): Int? {
        return R.style.animations_no_window
    }

    override fun applyContentInset(): Boolean {
        return false
    }

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_series_manage_option, container, false)
        // The layout root must be a FrameLayout holding the menu container and the five rows.
        binding = DialogScheduleOptionBinding(
            view as FrameLayout,
            view.findViewById(R.id.fl_menu_container),
            view.findViewById(R.id.ll_advance_setting),
            view.findViewById(R.id.ll_create_order),
            view.findViewById(R.id.ll_create_schedule_card),
            view.findViewById(R.id.ll_schedule_sync),
            view.findViewById(R.id.ll_share_schedule)
        )
        return view
    }

    override fun obtainClickRootDismiss(): Boolean {
        return true
    }

    override fun initBaseData() {
        val data = this.parcel
        if (data == null) {
            dismiss()
            return
        }
        val container = binding.flMenuContainer
        // 绘制前按锚点定位菜单
        OneShotPreDrawListener.add(container) {
            val parameter = container.layoutParams as FrameLayout.LayoutParams
            // Anchor coordinates become the container's left and top margins; the pre-draw
            // listener removes itself after one pass, and requestLayout applies the params edited
            // in place.
            parameter.setMargins(data.anchorX, data.anchorY, 0, 0)
            container.requestLayout()
        }
        // Codes follow the row, not the binding field name: the ll_share_schedule row sends 1,
        // which opens sorting.
        binding.llShareSchedule.setOnClickListener { select(1) } //排序
        binding.llCreateOrder.setOnClickListener { select(2) } //货币
        binding.llScheduleSync.setOnClickListener { select(3) } //系列分类
        binding.llAdvanceSetting.setOnClickListener { select(4) } //语言
        binding.llCreateScheduleCard.setOnClickListener { select(5) }// 选择系列
    }

    private var parcel: Parcel? = null

    override fun onDataReceived(receiver: Any?) {
        // A null receiver keeps any earlier parcel; a non-null value of another type throws
        // ClassCastException.
        val data = receiver as Parcel? ?: return
        parcel = data
    }

    /**
     * The action runs only when a parcel with a listener is stored, but dismiss runs in every
     * case; a code outside 1 to 5 matches no branch and just closes the menu.
     */
    private fun select(status: Int) {
        parcel?.listener?.run {
            // This cast throws if the dialog is hosted by any other activity.
            val activity = activity as SeriesManageActivity
            when (status) {
                1 -> { //排序
                    activity.startActivity(Intent(activity, SeriesSortActivity::class.java))
                }
                2 -> { //货币
                    // Web entries pass a path to ParseQS.url and open the result in
                    // WebViewActivity.
                    WebViewActivity.start(activity, ParseQS.url("/vip/v2/wechatApp/setting/money"))
                }
                3 -> { //系列分类
                    // The settings page opens only when checkIsNoToast returns false for the
                    // SERIES_CATEGORY config; otherwise the tap just closes the menu.
                    if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().SERIES_CATEGORY)) {
                        WebViewActivity.start(activity, ParseQS.url("/vip/v2/website/setting/guestAndNestingLayoutSetting?type=wxapp&layoutType=2"))
                    }
                }
                4 -> { //语言
                    WebViewActivity.start(activity, ParseQS.url("/vip/v2/wechatApp/setting/language"))
                }
                5 -> {//选择系列
                    // The selector is seeded from a SeriesManageActivity9 built on the activity.
                    // filterNotNull drops null ids before they fill the selected and ignored sets,
                    // and run returns the dialog itself so it can be shown with an empty tag.
                    SeriesSelectorDialog().run {
                        val config = SeriesManageActivity9(activity)
                        mConfig = config
                        mSelectedIds.addAll(config.getSelectedIds().filterNotNull())
                        mIgnoreIds.addAll(config.getIgnoreIds().filterNotNull())
                        this
                    }.show(activity.supportFragmentManager,"")
                }
            }
        }
        dismiss()
    }

    /**
     * anchorX and anchorY set the menu's position, and select acts only after a parcel has been
     * stored through onDataReceived.
     */
    class Parcel(
            val anchorX: Int,
            val anchorY: Int,
            val anchorWidth: Int,
            val anchorHeight: Int,
            val listener: SeriesManageMenuListener
    ) {
    }
}
