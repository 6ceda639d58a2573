/*
 * Shows a centered dialog with an image and a close button, where tapping the image copies a fixed
 * web address to the clipboard. getLayoutContent inflates the layout, checks that both child views
 * exist and stores them in binding. initBaseData then attaches the click handlers through binding,
 * so it needs getLayoutContent to have run first, because reading the lateinit binding earlier
 * would throw.
 */
package com.selmetia.selmetia.pages.user.story.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogPcAuthBinding
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import org.dranetix.openid.a

@Configuration
class UserStoryPCAuthDialog : BaseCenterDialogFragment() {

    lateinit var binding: DialogPcAuthBinding

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_pc_auth, container, false)
        // id of the child view currently being looked up, reported if it is missing
        var missingId = R.id.iv_img
        val ivImg = MathUtils.findChildViewById(view, missingId) as ImageView?
        if (ivImg != null) {
            missingId = R.id.tv_close
            val tvClose = MathUtils.findChildViewById(view, missingId) as PBTextView?
            if (tvClose != null) {
                val root = view as LinearLayoutCompat
                binding = DialogPcAuthBinding(root, ivImg, tvClose)
                return root
            }
        }
        // Reached when either lookup returns null; for example, if iv_img is found but tv_close is
        // not, the message names tv_close.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        binding.ivImg.setOnClickListener {
            // 复制电脑端地址
            MathUtils.copyToBoard(requireContext(), "https://www.photo-app.example")
            a.show("链接已复制到剪切板")
        }

        // The close text only dismisses the dialog and has no other effect.
        binding.tvClose.setOnClickListener { dismiss() }
    }
}
