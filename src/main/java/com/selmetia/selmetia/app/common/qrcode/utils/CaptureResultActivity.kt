/*
 * Shows the result of a scanned code: the layout is inflated and bound by hand, its text comes
 * from a Parcel handed over through DataIntent, and the cancel view gets a click listener.
 * initBaseData reads both lateinit fields, so getLayoutContent and onDataReceived must have set
 * them before it runs.
 */
package com.selmetia.selmetia.app.common.qrcode.utils

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.DialogWorkViewTypeBinding
import com.selmetia.selmetia.tools.permission.PermissionToolLambda1
import component.utilities.android.DataIntent

class CaptureResultActivity : SelmeTiaActivity(), DataIntent.Listener {

    lateinit var binding: DialogWorkViewTypeBinding
    lateinit var parcel: Parcel

    override fun getActivityTitle(): String = "扫码登录页"

    /**
     * The screen supplies its view from getLayoutContent instead of naming a layout id here.
     */
    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View? {
        // Inflated with no parent; the root must be a ConstraintLayout, or the cast further down
        // throws.
        val view = layoutInflater.inflate(R.layout.activity_capture_result, null, false)
        // the id checked last names the missing view in the error message
        var id = R.id.btn_back
        val btnBack = MathUtils.findChildViewById(view, id) as AppCompatTextView?
        if (btnBack != null) {
            id = R.id.tv_result
            val tvResult = MathUtils.findChildViewById(view, id) as AppCompatTextView?
            if (tvResult != null) {
                val root = view as ConstraintLayout
                binding = DialogWorkViewTypeBinding(root, btnBack, tvResult)
                return root
            }
        }
        // In this case binding is left unset and no view is returned.
        PermissionToolLambda1.reportError("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    /**
     * The default text applies when the sender builds a Parcel with no result. It tells the user
     * that the scanned code is not this app's login code.
     */
    data class Parcel(val result: String = "当前二维码不是本APP的登录码，请确认后扫描")

    override fun initBaseData() {
        binding.tvTips.text = parcel.result
        binding.tvCancel.setOnClickListener(PosterTemplateClickListener(this, 2.toByte()))
    }

    override fun onDataReceived(dataAny: Any?) {
        // A null value closes the screen. A value of any other type throws ClassCastException.
        val data = dataAny as Parcel?
        if (data == null) {
            finish()
            return
        }
        parcel = data
    }

}
