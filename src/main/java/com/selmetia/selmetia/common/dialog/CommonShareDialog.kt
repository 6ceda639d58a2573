/*
 * Shows a centred share dialog whose buttons pass a SHARE_MEDIA platform to a Callback supplied by
 * the caller, then close the dialog. The callback arrives through onDataReceived. getLayoutContent
 * inflates the layout, checks each required view and stores them in binding. initBaseData then
 * routes a click on each stored view to onViewClicked, so it needs binding to be set first. Every
 * click dismisses the dialog, whether or not it named a platform.
 */
package com.selmetia.selmetia.common.dialog

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.utils.builtin.abs.Callback
import com.selmetia.selmetia.view.PBTextView
import com.umeng.socialize.bean.SHARE_MEDIA

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

/**
 * 分享弹框页面
 */
@Configuration
class CommonShareDialog() : BaseCenterDialogFragment(), DataIntent.Listener {

    /**
     * Set only by getLayoutContent once all the views are found; reading it before that, as
     * initBaseData does, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogFilterBinding
    /**
     * Null until onDataReceived supplies one; while it is null, clicks still dismiss the dialog
     * but report no platform.
     */
    var callback: Callback? = null

    override fun getLayoutContent(layout: FrameLayout): View? {
        val root = layoutInflater.inflate(R.layout.dialog_common_share, layout, false)
        // missingId always holds the ID being looked up, so when a lookup fails the exception
        // below names that view. The layout_share container is only checked for presence and is
        // not stored.
        var missingId = R.id.layout_share
        if ((MathUtils.findChildViewById(root, missingId) as LinearLayout?) != null) {
            missingId = R.id.share_kj
            val shareKj = MathUtils.findChildViewById(root, missingId) as TextView?
            if (shareKj != null) {
                missingId = R.id.share_pyq
                val sharePyq = MathUtils.findChildViewById(root, missingId) as TextView?
                if (sharePyq != null) {
                    missingId = R.id.share_qq
                    val shareQq = MathUtils.findChildViewById(root, missingId) as TextView?
                    if (shareQq != null) {
                        missingId = R.id.share_wb
                        val shareWb = MathUtils.findChildViewById(root, missingId) as TextView?
                        if (shareWb != null) {
                            missingId = R.id.share_wx
                            val shareWx = MathUtils.findChildViewById(root, missingId) as TextView?
                            if (shareWx != null) {
                                missingId = R.id.tv_cancel
                                val tvCancel = MathUtils.findChildViewById(root, missingId) as TextView?
                                if (tvCancel != null) {
                                    missingId = R.id.tv_copy_url_in_share
                                    val tvCopyUrl = MathUtils.findChildViewById(root, missingId) as PBTextView?
                                    if (tvCopyUrl != null) {
                                        // The cast throws ClassCastException if the inflated root
                                        // is not a LinearLayout, even when every child was found.
                                        val rootLayout = root as LinearLayout
                                        binding = DialogFilterBinding(
                                            rootLayout, shareKj, sharePyq,
                                            shareQq, shareWb, shareWx, tvCancel, tvCopyUrl
                                        )
                                        return rootLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // a view required by the layout is missing
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Each of the seven bound views is cast to TextView or PBTextView and sent to onViewClicked; a
     * cast that does not match the view's real type throws ClassCastException here.
     */
    override fun initBaseData() {
        (binding.llAppendOption2 as TextView).setOnClickListener { onViewClicked(it) }
        (binding.filterMask as TextView).setOnClickListener { onViewClicked(it) }
        (binding.llAppendOption as TextView).setOnClickListener { onViewClicked(it) }
        (binding.rootView as TextView).setOnClickListener { onViewClicked(it) }
        (binding.filterRecycler as TextView).setOnClickListener { onViewClicked(it) }
        (binding.tvAppendOption as PBTextView).setOnClickListener { onViewClicked(it) }
        (binding.tvAppendOption2 as TextView).setOnClickListener { onViewClicked(it) }
    }

    override fun getBackgroundColor(): Int? = Color.TRANSPARENT

    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out

    /**
     * Null data leaves callback null; any value that is not a Callback throws ClassCastException.
     */
    override fun onDataReceived(data: Any?) {
        callback = data as Callback?
    }

    /**
     * Maps the clicked view's ID to a platform, for example share_wx gives WEIXIN. IDs with no
     * branch, such as tv_cancel or tv_copy_url_in_share, fall through without calling the
     * callback.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.share_wx -> { callback?.run(SHARE_MEDIA.WEIXIN) } // 微信
            R.id.share_pyq -> { callback?.run(SHARE_MEDIA.WEIXIN_CIRCLE) } //朋友圈
            R.id.share_wb -> { callback?.run(SHARE_MEDIA.SINA) } // 微博
            R.id.share_kj -> { callback?.run(SHARE_MEDIA.QZONE) } // 空间
            R.id.share_qq -> { callback?.run(SHARE_MEDIA.QQ) } // QQ
        }
        // Runs after the callback on every click, so the dialog closes only once the platform has
        // been reported.
        dismiss()
    }

}
