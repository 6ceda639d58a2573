/*
 * Shows a full-screen help dialog built from dialog_wallet_trade_help, whose root must be a
 * ScrollView holding ll_root_view and four tag text views. getLayoutContent confirms those views
 * exist and stores the scroll view and ll_root_view in binding. initBaseData then reads binding,
 * so it depends on the layout having been built first.
 */
package com.selmetia.selmetia.pages.wallet.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ActivityWorkTopSortBinding
import com.selmetia.selmetia.tools.permission.PermissionToolLambda1
import com.yalantis.ucrop.UCropClickListener

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class WalletTradeHelpFragmentDialog : BaseFullScreenViewerDialog() {

    /**
     * Lateinit and assigned only when every required view is found, so initBaseData needs a
     * successful getLayoutContent before it runs.
     */
    lateinit var binding: ActivityWorkTopSortBinding

    override fun getLayoutContent(layout: FrameLayout): View? {
        val rootView = layoutInflater.inflate(R.layout.dialog_wallet_trade_help, layout, false)
        // Each required child view is looked up in turn; the last id tried is reported if one is missing.
        var id = R.id.ll_root_view
        val rootLayout = MathUtils.findChildViewById<LinearLayout>(rootView, id)
        if (rootLayout != null) {
            id = R.id.tv_tag_1
            // The four tag views are only checked for presence and are not kept in binding.
            if (MathUtils.findChildViewById<TextView>(rootView, id) != null) {
                id = R.id.tv_tag_2
                if (MathUtils.findChildViewById<TextView>(rootView, id) != null) {
                    id = R.id.tv_tag_3
                    if (MathUtils.findChildViewById<TextView>(rootView, id) != null) {
                        id = R.id.tv_tag_4
                        if (MathUtils.findChildViewById<TextView>(rootView, id) != null) {
                            // The cast assumes the inflated layout's root is a ScrollView.
                            val scrollView = rootView as ScrollView
                            binding = ActivityWorkTopSortBinding(scrollView, rootLayout)
                            return scrollView
                        }
                    }
                }
            }
        }
        PermissionToolLambda1.fail("Missing required view with ID: " + rootView.resources.getResourceName(id))
        return null
    }

    override fun initBaseData() {
        // The top and bottom margins are applied to binding.rootView before the click listener is
        // attached to that same view.
        BaseFullScreenDialog.setMarginTop(binding.rootView)
        BaseFullScreenDialog.setMarginBottom(binding.rootView)
        binding.rootView.setOnClickListener(UCropClickListener(this, 1))
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_guide
    }

}
