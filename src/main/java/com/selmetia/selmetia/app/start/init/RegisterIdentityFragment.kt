/*
 * Shows a centered dialog that offers two identity choices. Clicks go to onViewClicked, which
 * dismisses this dialog. For either identity view it then opens RegisterDialog in the parent
 * fragment manager, with ARG_IDENTITY set to 0 or 1 and this dialog's own arguments copied into
 * the new bundle. Cancelling calls Fi.commit with a cancel label.
 */
package com.selmetia.selmetia.app.start.init

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.databinding.ItemWorkFilterBinding
import com.selmetia.selmetia.pages.user.register.dialog.RegisterDialog
import com.selmetia.selmetia.tools.permission.PermissionToolRequestLambda
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration

/**
 * 注册 - 选择身份界面
 */
@Configuration
class RegisterIdentityFragment : BaseCenterDialogFragment() {
    lateinit var binding: ItemWorkFilterBinding

    override fun getLayoutContent(layout: FrameLayout): View? {
        val view: View =
            layoutInflater.inflate(R.layout.dialog_register_identity, layout, false)
        // 逐个检查布局中必需的控件
        var id = R.id.tv_identity_0
        // id is reassigned before each lookup, so the failure message names the first view that is
        // missing.
        val tvIdentity0 = MathUtils.findChildViewById<PBTextView>(view, id)
        if (tvIdentity0 != null) {
            id = R.id.tv_identity_1
            val tvIdentity1 = MathUtils.findChildViewById<PBTextView>(view, id)
            if (tvIdentity1 != null) {
                val root = view as CardView
                binding = ItemWorkFilterBinding(root, tvIdentity0, tvIdentity1)
                return root
            }
        }
        PermissionToolRequestLambda.fail(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        return null
    }

    override fun initBaseData() {
        // Both listeners route to onViewClicked, which dismisses on every click before checking
        // the id; a view whose id is neither tv_identity_0 nor tv_identity_1 only closes the
        // dialog.
        binding.rootView.setOnClickListener { onViewClicked(it) }
        binding.tvWorkFilter.setOnClickListener { onViewClicked(it) }
    }

    override fun obtainAnimations(): Int {
        return R.style.animations_dialog_fade
    }

    override fun onCancel(di: DialogInterface) {
        Fi.commit("身份选择-取消")
    }

    fun onViewClicked(view: View) {
        dismiss()

        val id = view.id
        if (id == R.id.tv_identity_0) {
            // 摄影师
            Fi.commit("身份选择-摄影师")
            val manager = parentFragmentManager
            val oldArguments = arguments
            // ARG_IDENTITY is put before putAll, so an ARG_IDENTITY already present in the
            // incoming arguments overwrites it: with an incoming value of 1, tapping tv_identity_0
            // still passes 1.
            val arguments = Bundle()
            arguments.putInt("ARG_IDENTITY", 0)
            if (oldArguments != null) {
                arguments.putAll(oldArguments)
            }
            val dialog = RegisterDialog()
            dialog.arguments = arguments
            dialog.show(manager, "")
        } else if (id == R.id.tv_identity_1) {
            // 爱好者
            Fi.commit("身份选择-爱好者")
            val manager = parentFragmentManager
            val oldArguments = arguments
            val arguments = Bundle()
            arguments.putInt("ARG_IDENTITY", 1)
            if (oldArguments != null) {
                arguments.putAll(oldArguments)
            }
            val dialog = RegisterDialog()
            dialog.arguments = arguments
            dialog.show(manager, "")
        }
    }
}
