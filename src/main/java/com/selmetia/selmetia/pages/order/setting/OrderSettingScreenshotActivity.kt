/*
 * Screen with one switch for screenshot protection, for one order or for all orders. DataIntent
 * delivers the parcel first, and initBaseData then draws from it. The switch and its listener are
 * set from the parcel. A set-default row appears only for a single order, and the version tip
 * loads in a coroutine. The two change methods run the top-level request functions in
 * lifecycleScope and pass along the caller's commit callback.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.emoji2.text.MetadataRepo
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.view.PBTextView
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import com.selmetia.selmetia.pages.order.setting.changeAllOrderSetting as requestChangeAllOrderSetting
import com.selmetia.selmetia.pages.order.setting.changeOrderSetting as requestChangeOrderSetting

/**
 * 截屏保护：本订单或全部订单的选片页截屏保护开关。
 *
 * binding: mEmojiCharArray the switch, mRootNode "设置为默认值" (this order only), mTypeface the
 * version tip.
 */
class OrderSettingScreenshotActivity : SelmeTiaActivity(), DataIntent.Listener {

    enum class SettingType {
        THIS_ORDER, ALL_ORDER
    }

    lateinit var binding: MetadataRepo
    lateinit var parcel: `OrderSettingScreenshotActivity$Parcel`

    override fun getActivityTitle() = "截屏保护"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        val root = layoutInflater.inflate(R.layout.activity_order_setting_screenshot, null, false)
        binding = MetadataRepo(
            root as LinearLayout,
            root.findViewById<SwitchCompat>(R.id.sw_screenshot),
            root.findViewById<TextView>(R.id.tv_set_default),
            root.findViewById<PBTextView>(R.id.tv_version_tip)
        )
        // The tip icon uses listener kind 1, and the set-default row below uses kind 0.
        root.findViewById<View>(R.id.iv_screenshot_tip).setOnClickListener(OrderSettingScreenshotClickListener(this, 1))
        return root
    }

    override fun onDataReceived(data: Any?) {
        // A null parcel finishes the screen. Data of any other type makes the cast throw.
        parcel = data as `OrderSettingScreenshotActivity$Parcel`? ?: return finish()
    }

    override fun initBaseData() {
        // Stops here when onDataReceived finished the screen without a parcel, because reading the
        // lateinit would throw.
        if (!::parcel.isInitialized) return
        val switch = binding.mEmojiCharArray as SwitchCompat
        switch.isChecked = parcel.isOpen
        // Set after the initial state, so showing the page sends nothing.
        switch.setOnCheckedChangeListener(OrderTipsRemindCheckedListener(this, 1))
        val setDefault = binding.mRootNode as TextView
        if (parcel.type == SettingType.THIS_ORDER) {
            setDefault.visibility = View.VISIBLE
            setDefault.setOnClickListener(OrderSettingScreenshotClickListener(this, 0))
        } else {
            setDefault.visibility = View.GONE
        }
        // showVersionTip runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { showVersionTip() }
    }

    /**
     * 修改本订单的截屏保护
     */
    fun changeOrderSetting(isOpen: Boolean, onCommited: () -> Unit) {
        // The aliased import keeps this call from resolving to the member method, which would call
        // itself.
        lifecycleScope.launch { requestChangeOrderSetting(isOpen, onCommited) }
    }

    /**
     * 修改全部订单（默认值）的截屏保护
     */
    fun changeAllOrderSetting(isOpen: Boolean, onCommited: () -> Unit) {
        // This also goes through the alias and saves the default that new orders use.
        lifecycleScope.launch { requestChangeAllOrderSetting(isOpen, onCommited) }
    }
}
