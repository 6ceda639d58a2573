/*
 * Full-screen white dialog for a series' refund display switch and loose or strict policy. The
 * Parcel arrives through onDataReceived. initBaseData routes clicks to onViewClicked and seeds a
 * switch and two radio buttons from is_hide_refund and policy; each change then toggles which
 * sections are visible. onDismiss reads the switch and the strict button back into two ints for
 * the parcel's onCommit. If parcel is still null when initBaseData runs, neither the switch
 * listener nor the initial state is set.
 */
package com.selmetia.selmetia.pages.series.editor.dialog

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView

import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.pages.series.policy.dialog.SeriesPolicyTipsDialog
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

/**
 * Des:系列策略弹窗
 */

@Configuration
class SeriesEditorPolicyDialog : BaseFullScreenDialog(), DataIntent.Listener {
    lateinit var binding: MainPlazaBinding
    /**
     * Set by onDataReceived; while null, onDismiss commits nothing.
     */
    var parcel: Parcel? = null

    override fun getLayoutContent(container: FrameLayout): View {
        val rootView = layoutInflater.inflate(R.layout.dialog_series_editor_policy, container, false)
        // bind the layout's views, reporting the first one that is missing
        var missingId = R.id.layout_loose
        // missingId is advanced before each lookup, so the final throw names the view that failed.
        // For example, if layout_strict is absent, the message reports layout_strict.
        val layoutLoose = MathUtils.findChildViewById<LinearLayout>(rootView, missingId)
        if (layoutLoose != null) {
            missingId = R.id.layout_strict
            val layoutStrict = MathUtils.findChildViewById<LinearLayout>(rootView, missingId)
            if (layoutStrict != null) {
                missingId = R.id.ll_policy_content
                val llPolicyContent = MathUtils.findChildViewById<LinearLayout>(rootView, missingId)
                if (llPolicyContent != null) {
                    missingId = R.id.rdo_loose
                    val rdoLoose = MathUtils.findChildViewById<RadioButton>(rootView, missingId)
                    if (rdoLoose != null) {
                        missingId = R.id.rdo_strict
                        val rdoStrict = MathUtils.findChildViewById<RadioButton>(rootView, missingId)
                        if (rdoStrict != null) {
                            missingId = R.id.sw_show_policy
                            val swShowPolicy = MathUtils.findChildViewById<Switch>(rootView, missingId)
                            if (swShowPolicy != null) {
                                missingId = R.id.tv_back
                                val tvBack = MathUtils.findChildViewById<PBTextView>(rootView, missingId)
                                if (tvBack != null) {
                                    missingId = R.id.tv_save
                                    val tvSave = MathUtils.findChildViewById<TextView>(rootView, missingId)
                                    if (tvSave != null) {
                                        missingId = R.id.tv_sub_title
                                        val tvSubTitle = MathUtils.findChildViewById<PBTextView>(rootView, missingId)
                                        if (tvSubTitle != null) {
                                            missingId = R.id.tv_title
                                            // tv_title is only checked for presence; it is not
                                            // passed to the binding.
                                            if (MathUtils.findChildViewById<TextView>(rootView, missingId) != null) {
                                                // tv_save is passed before tv_back here, the reverse
                                                // of the lookup order.
                                                binding = MainPlazaBinding(rootView as LinearLayout, layoutLoose,
                                                    layoutStrict, llPolicyContent, rdoLoose, rdoStrict, swShowPolicy,
                                                    tvSave, tvBack, tvSubTitle)
                                                return rootView
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Gives the dialog an opaque white background.
     */
    override fun getBackgroundColor(): Int? {
        return Color.WHITE
    }

    override fun initBaseData() {
        (binding.tvCloseDisplay as PBTextView).setOnClickListener(::onViewClicked)
        (binding.tabUsing as TextView).setOnClickListener(::onViewClicked)
        (binding.llUsingSkill as RadioButton).setOnClickListener(::onViewClicked)
        (binding.rvClassify as RadioButton).setOnClickListener(::onViewClicked)
        (binding.vpUsing as PBTextView).setOnClickListener(::onViewClicked)

        // With is_hide_refund 0, the switch is checked, layoutDisplay is shown and vpUsing is
        // hidden; any other value does the reverse. The listener is attached before isChecked is
        // set. If the switch is already in the target state, the listener does not fire, so the
        // explicit visibility lines below cover that case.
        parcel?.let {
            // Policy 1 checks rvClassify and shows ivDisplay; any other value, such as 0 or 2,
            // checks llUsingSkill and shows banner.
            val policy = it.policy
            val is_hide_refund = it.is_hide_refund
            (binding.tabClassify as Switch).setOnCheckedChangeListener { _, isChecked ->
                //进行刷新界面
                if (!isChecked) {
                    (binding.layoutDisplay as LinearLayout).visibility = View.GONE
                    (binding.vpUsing as PBTextView).visibility = View.VISIBLE
                } else {
                    (binding.layoutDisplay as LinearLayout).visibility = View.VISIBLE
                    (binding.vpUsing as PBTextView).visibility = View.GONE
                }
            }
            //数据初始化
            (binding.tabClassify as Switch).isChecked = is_hide_refund == 0
            (binding.vpUsing as PBTextView).visibility = if (is_hide_refund == 0) View.GONE else View.VISIBLE
            (binding.layoutDisplay as LinearLayout).visibility = if (is_hide_refund == 0) View.VISIBLE else View.GONE
            //宽松模式/严格模式
            (binding.llUsingSkill as RadioButton).isChecked = policy != 1
            (binding.rvClassify as RadioButton).isChecked = policy == 1
            (binding.banner as LinearLayout).visibility = if (!(binding.llUsingSkill as RadioButton).isChecked) View.GONE else View.VISIBLE
            (binding.ivDisplay as LinearLayout).visibility = if (!(binding.rvClassify as RadioButton).isChecked) View.GONE else View.VISIBLE
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null argument clears the parcel, so later commits are skipped; a non-Parcel value
        // throws ClassCastException.
        parcel = data as Parcel?
    }

    /**
     * Dispatches on the view id, not on the binding field; an id matching none of these cases does
     * nothing.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_sub_title -> {
                // Opens the tips dialog through this dialog's child fragment manager, with an
                // empty tag.
                SeriesPolicyTipsDialog().show(childFragmentManager, "")
            }
            R.id.tv_back, R.id.tv_save -> {
                // Back and save take the same path; neither calls onCommit directly.
                dismiss()
            }
            // Re-derives both sections' visibility from the radio buttons after the click has
            // updated their checked state.
            R.id.rdo_loose, R.id.rdo_strict -> {
                (binding.banner as LinearLayout).visibility = if (!(binding.llUsingSkill as RadioButton).isChecked) View.GONE else View.VISIBLE
                (binding.ivDisplay as LinearLayout).visibility = if (!(binding.rvClassify as RadioButton).isChecked) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onDismiss() {
        parcel?.let {
            // The switch is inverted: checked commits 0 and unchecked commits 1, matching how
            // is_hide_refund 0 seeded it.
            val isHideRefund = if ((binding.tabClassify as Switch).isChecked) 0 else 1
            // Only rvClassify decides the policy. Any other starting value comes back as 0; for
            // example, 2 is committed as 0.
            val policy = if ((binding.rvClassify as RadioButton).isChecked) 1 else 0
            it.onCommit(isHideRefund, policy)
        }
    }


    /**
     * Carries the starting values in; subclasses receive both ints through onCommit.
     */
    abstract class Parcel(
        val is_hide_refund: Int,
        val policy: Int
    ) {
        abstract fun onCommit(is_hide_refund: Int, policy: Int)
    }
}
