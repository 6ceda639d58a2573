/*
 * Builds the order-selection settings screen from a fixed layout, wires each setting row to open
 * its own editing activity, and asks Session for a user-info update on each lazy resume.
 * getLayoutContent fills the lateinit binding that initDataLazy reads, so it has to run first.
 * Each handler reads Session.sSession.userInfo only when it is tapped, so it sends whatever values
 * the most recent update left there. Most handlers pack one user setting into a parcel and hand
 * it, with the target activity, to DataIntent.post.
 */
package com.selmetia.selmetia.pages.order.setting.fragment

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.pages.order.setting.CommitPermissionParcel
import com.selmetia.selmetia.pages.order.setting.OrderSettingScreenshotActivity
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectCommitActivity
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectJiapianActivity
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectMethodActivity
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectPermissionActivity
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectRecommendActivity
import com.selmetia.selmetia.pages.order.setting.SelectJiapianParcel
import com.selmetia.selmetia.pages.order.setting.SelectMethodParcel
import com.selmetia.selmetia.pages.order.setting.SelectPermissionParcel
import com.selmetia.selmetia.pages.order.setting.SelectRecommendParcel
import com.selmetia.selmetia.pages.order.setting.selecttip.OrderSettingSelectTipGlobalActivity
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import component.ui.widget.item.setting.impl.ImageTextArrowItemView
import component.utilities.android.DataIntent

class OrderSettingSelectFragment : BasePagerFragment() {

    /**
     * Set only by getLayoutContent, and only when every required child view is found. Because it
     * is lateinit, reading it before that throws instead of returning null.
     */
    lateinit var binding: DialogFilterBinding

    override fun getLayoutContent(): View {
        // Inflated with a null parent and not attached, so the fragment returns this root to its
        // caller itself.
        val root = layoutInflater.inflate(R.layout.fragment_order_setting_select, null, false)
        // id of the view currently looked up, reported if it is missing
        var viewId = R.id.item_commit_permission
        // Each lookup runs only if the previous one found its view. The first missing view ends
        // the chain and leaves its id in viewId for the error below.
        val item_commit_permission = MathUtils.findChildViewById<ImageTextArrowItemView>(root, viewId)
        if (item_commit_permission != null) {
            viewId = R.id.item_jiapian_payment
            val item_jiapian_payment = MathUtils.findChildViewById<ImageTextArrowItemView>(root, viewId)
            if (item_jiapian_payment != null) {
                viewId = R.id.item_recommend
                val item_recommend = MathUtils.findChildViewById<ImageTextArrowItemView>(root, viewId)
                if (item_recommend != null) {
                    viewId = R.id.item_screenshot
                    val item_screenshot = MathUtils.findChildViewById<ImageTextArrowItemView>(root, viewId)
                    if (item_screenshot != null) {
                        viewId = R.id.item_select_method
                        val item_select_method = MathUtils.findChildViewById<ImageTextArrowItemView>(root, viewId)
                        if (item_select_method != null) {
                            viewId = R.id.item_select_permission
                            val item_select_permission =
                                MathUtils.findChildViewById<ImageTextArrowItemView>(root, viewId)
                            if (item_select_permission != null) {
                                viewId = R.id.item_select_tip
                                val item_select_tip = MathUtils.findChildViewById<ImageTextArrowItemView>(root, viewId)
                                if (item_select_tip != null) {
                                    viewId = R.id.tv_tips_content
                                    val tv_tips_content = MathUtils.findChildViewById<AppCompatTextView>(root, viewId)
                                    if (tv_tips_content != null) {
                                        // Reached only when all eight lookups returned a view. The
                                        // root is cast to NestedScrollView, so a layout with a
                                        // different root type fails here with ClassCastException.
                                        binding = DialogFilterBinding(
                                            root as NestedScrollView,
                                            item_commit_permission,
                                            item_jiapian_payment,
                                            item_recommend,
                                            item_screenshot,
                                            item_select_method,
                                            item_select_permission,
                                            item_select_tip,
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if item_recommend is absent, viewId still holds R.id.item_recommend here, so
        // the exception names that resource, and the five later lookups never ran.
        val name = root.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }


    /**
     * Registers one click listener per setting row. It needs binding to be set already, because it
     * reads the row views from it.
     */
    override fun initDataLazy() {
        (binding.rootView as ImageTextArrowItemView).setOnClickListener {
            // Sends the select_auth value as read at tap time, with null as the parcel's second
            // argument.
            requireActivity().startActivity(
                DataIntent.post(
                    requireActivity(),
                    OrderSettingSelectCommitActivity::class.java,
                    CommitPermissionParcel(Session.sSession.userInfo.select_auth, null),
                )
            )
        }
        (binding.llAppendOption2 as ImageTextArrowItemView).setOnClickListener {
            // Same pattern as above, carrying select_option_type to the method setting.
            requireActivity().startActivity(
                DataIntent.post(
                    requireActivity(),
                    OrderSettingSelectMethodActivity::class.java,
                    SelectMethodParcel(Session.sSession.userInfo.select_option_type, null),
                )
            )
        }
        (binding.filterRecycler as ImageTextArrowItemView).setOnClickListener {
            // Carries is_lock_recommend_selected as read at tap time.
            requireActivity().startActivity(
                DataIntent.post(
                    requireActivity(),
                    OrderSettingSelectRecommendActivity::class.java,
                    SelectRecommendParcel(Session.sSession.userInfo.is_lock_recommend_selected, null),
                )
            )
        }
        (binding.filterMask as ImageTextArrowItemView).setOnClickListener {
            // Carries jiapian_payment_type as read at tap time.
            requireActivity().startActivity(
                DataIntent.post(
                    requireActivity(),
                    OrderSettingSelectJiapianActivity::class.java,
                    SelectJiapianParcel(Session.sSession.userInfo.jiapian_payment_type, null),
                )
            )
        }
        (binding.tvAppendOption as ImageTextArrowItemView).setOnClickListener {
            // Carries can_select_free as read at tap time.
            requireActivity().startActivity(
                DataIntent.post(
                    requireActivity(),
                    OrderSettingSelectPermissionActivity::class.java,
                    SelectPermissionParcel(Session.sSession.userInfo.can_select_free, null),
                )
            )
        }
        (binding.llAppendOption as ImageTextArrowItemView).setOnClickListener {
            // Opens the screenshot setting only when BundleCompat.requireVip returns true. When it
            // returns false, no activity starts.
            if (BundleCompat.requireVip(requireContext(), childFragmentManager, Entrance.Other)) {
                // The stored flag becomes a Boolean by comparing it with 1: a value of 1 gives
                // true, and 0 or any other value gives false. No price is passed, so it defaults
                // to null.
                requireContext().startActivity(
                    DataIntent.post(
                        requireContext(),
                        OrderSettingScreenshotActivity::class.java,
                        SettingScreenshotParcel(
                            OrderSettingScreenshotActivity.SettingType.ALL_ORDER,
                            Session.sSession.userInfo.is_order_screenshot_protected == 1,
                        ),
                    )
                )
            }
        }
        (binding.tvAppendOption2 as ImageTextArrowItemView).setOnClickListener {
            // Starts the tip settings with a plain Intent and no parcel, so that activity receives
            // no current value from this screen.
            requireContext().startActivity(
                Intent(requireContext(), OrderSettingSelectTipGlobalActivity::class.java)
            )
        }
    }

    /**
     * Each run asks Session for a user-info update, so the click handlers above read refreshed
     * values afterwards.
     */
    override fun onResumeLazy() {
        val fragmentManager = childFragmentManager
        val dialog: CommonProgressDialog = `c$$ExternalSyntheticOutline0`.m(fragmentManager)
        // The dialog is bound to this fragment's child manager and made cancelable before it goes
        // to the observer together with this fragment.
        dialog.defFragmentManager = fragmentManager
        dialog.defCancelable = true
        `c$$ExternalSyntheticOutline0`.m(dialog, true, false)
        Session.sSession.updateUserInfo(OrderDetailObserver(this, dialog, 18.toByte(), false))
    }
}
