/*
 * Shows a confirmation dialog that runs a caller-supplied action only after the user types an
 * exact phrase. The action arrives as a Runnable through onDataReceived. getLayoutContent inflates
 * the layout, checks that each required child exists, and builds the binding from the ones it
 * keeps. initBaseData then wires the buttons. Cancel only dismisses. Commit compares the typed
 * text with the phrase: on a match it runs the Runnable, if any, and dismisses; otherwise it calls
 * a.show with the required phrase and stays open.
 */
package com.selmetia.selmetia.pages.photolive.dialog

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogPosterTextEditorBinding
import com.selmetia.selmetia.view.layout.PBLinearLayout
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import org.dranetix.openid.a

@Configuration
class PhotoLiveDeleteConfirmDialog : BaseCenterDialogFragment(),
    DataIntent.Listener {

    lateinit var binding: DialogPosterTextEditorBinding

    override fun getBackgroundColor() = Color.TRANSPARENT
    override fun obtainShadow() = 0.3f
    override fun obtainAnimations() = R.style.animations_dialog_normal

    /**
     * Null means a matching commit only dismisses.
     */
    var runnable: Runnable? = null
    /**
     * The cast throws ClassCastException for non-null data that is not a Runnable; null is
     * accepted and clears the action.
     */
    override fun onDataReceived(data: Any?) {
        runnable = data as Runnable?
    }

    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_live_delete_confirm, layout, false)
        // 依次查找必需的子视图，缺失时抛出异常
        var id = R.id.et_confirm
        val edtInput: EditText? = MathUtils.findChildViewById(view, id)
        if (edtInput != null) {
            id = R.id.tv_content
            if (MathUtils.findChildViewById<TextView>(view, id) != null) {
                id = R.id.tv_negative
                val tvCancel: TextView? = MathUtils.findChildViewById(view, id)
                if (tvCancel != null) {
                    id = R.id.tv_positive
                    val tvCommit: TextView? = MathUtils.findChildViewById(view, id)
                    if (tvCommit != null) {
                        id = R.id.tv_title
                        if (MathUtils.findChildViewById<TextView>(view, id) != null) {
                            id = R.id.v_divider_0
                            if (MathUtils.findChildViewById<View>(view, id) != null) {
                                // Throws ClassCastException if the layout's root is not a
                                // PBLinearLayout.
                                val root = view as PBLinearLayout
                                binding = DialogPosterTextEditorBinding(root, edtInput, tvCancel, tvCommit)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {

        binding.tvCancel.setOnClickListener {
            // Dismisses without running the stored action.
            dismiss()
        }
        binding.tvCommit.setOnClickListener {
            // The match is exact with no trimming, so extra spaces around the phrase fail.
            if ("删除直播" == binding.edtInput.text.toString()) {
                // Runs before dismiss; a null action is skipped.
                runnable?.run()
                dismiss()
            } else {
                a.show("请输入「删除直播」")
            }
        }
    }
}
