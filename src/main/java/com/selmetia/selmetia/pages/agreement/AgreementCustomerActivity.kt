/*
 * Builds a settings screen for customer agreements. getLayoutContent inflates the layout, checks
 * that every required child exists and stores the ones it keeps in a DialogNormalBinding whose
 * field names do not match the views they hold. initBaseData wires the two editor rows and the
 * signature tip, and the two lazy listeners turn switch changes into server requests sent by the
 * companion functions, putting a switch back to off when a check fails. binding is lateinit, so
 * getLayoutContent must run before initBaseData or either listener reads it, or the access throws.
 */
package com.selmetia.selmetia.pages.agreement

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.team.SeriesSortResultObserver
import com.selmetia.selmetia.app.workbench.user.AgreementCustomerEditorActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.pages.agreement.dialog.AgreementSignTipsDialog
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver
import org.dranetix.openid.ToastHelper

import io.reactivex.android.schedulers.AndroidSchedulers

class AgreementCustomerActivity : SelmeTiaActivity() {

    /**
     * Set only in getLayoutContent. The fields hold views that differ from their names: cbCheckbox
     * holds the text-agreement row, ivClose the picture row, tvContent the agree switch,
     * tvNegative the signature switch and tvAppendContent the signature text. Because of this,
     * callers cast them back to their real types.
     */
    lateinit var binding: DialogNormalBinding

    override fun getActivityTitle(): String = "顾客协议"

    override fun getLayoutRes(): Int = -1

    /**
     * Returns the inflated root only after all twelve id lookups succeed. Otherwise it throws,
     * naming the first id that was not found.
     */
    override fun getLayoutContent(): View {
        val view: View = layoutInflater.inflate(R.layout.activity_agreement_customer, null, false)
        // Every required child is looked up in turn; the first one missing is reported by its id
        var missingId = R.id.ll_agreement
        val llAgreement = MathUtils.findChildViewById<LinearLayout>(view, missingId)
        if (llAgreement != null) {
            missingId = R.id.ll_pic_agreement
            val llPicAgreement = MathUtils.findChildViewById<LinearLayout>(view, missingId)
            if (llPicAgreement != null) {
                // For example, if both rows are found but sw_agree is not, missingId still equals
                // R.id.sw_agree when the nesting falls through, so the exception names sw_agree.
                missingId = R.id.sw_agree
                val swAgree = MathUtils.findChildViewById<Switch>(view, missingId)
                if (swAgree != null) {
                    missingId = R.id.sw_signature
                    val swSignature = MathUtils.findChildViewById<Switch>(view, missingId)
                    if (swSignature != null) {
                        missingId = R.id.tv_agree
                        val tvAgree = MathUtils.findChildViewById<TextView>(view, missingId)
                        if (tvAgree != null) {
                            missingId = R.id.tv_agree_sub_title
                            // These four text views are checked for presence only and are not kept
                            // in the binding.
                            if (MathUtils.findChildViewById<TextView>(view, missingId) != null) {
                                missingId = R.id.tv_agree_title
                                if (MathUtils.findChildViewById<TextView>(view, missingId) != null) {
                                    missingId = R.id.tv_edit_agree
                                    if (MathUtils.findChildViewById<TextView>(view, missingId) != null) {
                                        missingId = R.id.tv_edit_pic_agree
                                        if (MathUtils.findChildViewById<TextView>(view, missingId) != null) {
                                            missingId = R.id.tv_pic_agree
                                            val tvPicAgree = MathUtils.findChildViewById<TextView>(view, missingId)
                                            if (tvPicAgree != null) {
                                                missingId = R.id.tv_pic_agree_type
                                                val tvPicAgreeType =
                                                    MathUtils.findChildViewById<TextView>(view, missingId)
                                                if (tvPicAgreeType != null) {
                                                    missingId = R.id.tv_signature
                                                    val tvSignature =
                                                        MathUtils.findChildViewById<AppCompatTextView>(view, missingId)
                                                    if (tvSignature != null) {
                                                        // The cast assumes the layout's root is a
                                                        // LinearLayout and throws ClassCastException if it
                                                        // is not.
                                                        val root = view as LinearLayout
                                                        val viewBinding = DialogNormalBinding()
                                                        viewBinding.cbCheckbox = llAgreement
                                                        viewBinding.ivClose = llPicAgreement
                                                        viewBinding.tvContent = swAgree
                                                        viewBinding.tvNegative = swSignature
                                                        viewBinding.tvPositive = tvAgree
                                                        viewBinding.tvTitle = tvPicAgree
                                                        viewBinding.vDivider1 = tvPicAgreeType
                                                        viewBinding.tvAppendContent = tvSignature
                                                        binding = viewBinding
                                                        return root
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
            }
        }
        // Reached only when some lookup returned null. At that point missingId holds the id of the
        // lookup that failed.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Handles the agree switch (binding.tvContent). Turning it off always sends is_open = 0 with
     * no checks. Turning it on sends is_open = 1 only if requireVip returns true and both
     * agreement texts in the session are non-empty.
     */
    val onSwAgreeCheckedChangeListener: CompoundButton.OnCheckedChangeListener by lazy {
        object : CompoundButton.OnCheckedChangeListener {

            override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
                if (!checked) {
                    requestModifyOpen(false)
                    return
                }
                // When requireVip returns false, the listener detaches itself, unchecks the switch
                // and then reattaches. Without that, the programmatic uncheck would re-enter
                // onCheckedChanged with checked = false and send an is_open = 0 request.
                if (!BundleCompat.requireVip(
                        this@AgreementCustomerActivity,
                        supportFragmentManager,
                        VipRequireType.Custom,
                        Entrance.Other
                    )
                ) {
                    (binding.tvContent as Switch).setOnCheckedChangeListener(null)
                    (binding.tvContent as Switch).isChecked = false
                    (binding.tvContent as Switch).setOnCheckedChangeListener(this)
                    return
                }

                // TextUtils.isEmpty treats both null and "" as empty, so a missing
                // customer_content or pic_content blocks enabling. The values come from Session
                // user info, which onResume refreshes.
                if (TextUtils.isEmpty(Session.sSession.userInfo.user_service_agreement.customer_content) ||
                    TextUtils.isEmpty(Session.sSession.userInfo.user_service_agreement.pic_content)
                ) {
                    // Shows a toast asking the user to add the agreement content, then reverts the
                    // switch the same silent way as above.
                    ToastHelper.show("请补充协议内容")
                    (binding.tvContent as Switch).setOnCheckedChangeListener(null)
                    (binding.tvContent as Switch).isChecked = false
                    (binding.tvContent as Switch).setOnCheckedChangeListener(this)
                    return
                }

                requestModifyOpen(true)
            }

        }
    }

    /**
     * Handles the signature switch (binding.tvNegative) with the same pattern as the agree switch.
     * It only checks requireVip, not the agreement content, and sends handwritten_signature_open
     * instead of is_open.
     */
    val onSignatureChangeListener: CompoundButton.OnCheckedChangeListener by lazy {
        object : CompoundButton.OnCheckedChangeListener {

            override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
                if (!checked) {
                    requestModifySignature(false)
                    return
                }
                if (!BundleCompat.requireVip(
                        this@AgreementCustomerActivity,
                        supportFragmentManager,
                        VipRequireType.Custom,
                        Entrance.Other
                    )
                ) {
                    (binding.tvNegative as Switch).setOnCheckedChangeListener(null)
                    (binding.tvNegative as Switch).isChecked = false
                    (binding.tvNegative as Switch).setOnCheckedChangeListener(this)
                    return
                }

                requestModifySignature(true)
            }

        }
    }


    /**
     * Sets up the clicks for the two editor rows and the signature text. The switch listeners are
     * not attached in this method.
     */
    override fun initBaseData() {
        (binding.cbCheckbox as LinearLayout).setOnClickListener {
            // The editor opens only when requireVip returns true; otherwise the click does nothing
            // more here.
            if (!BundleCompat.requireVip(this, supportFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                return@setOnClickListener
            }
            val intent = Intent(this, AgreementCustomerEditorActivity::class.java)
            // The extra "type" tells AgreementCustomerEditorActivity which editor to show: 0 for
            // text here, 1 for the picture row below.
            intent.putExtra("type", 0) // 文字编辑
            startActivity(intent)
        }

        (binding.ivClose as LinearLayout).setOnClickListener {
            if (!BundleCompat.requireVip(this, supportFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                return@setOnClickListener
            }
            val intent = Intent(this, AgreementCustomerEditorActivity::class.java)
            intent.putExtra("type", 1) // 图片编辑
            startActivity(intent)
        }

        (binding.tvAppendContent as AppCompatTextView).setOnClickListener {
            // The tips dialog is shown without a requireVip check and with an empty fragment tag.
            val dialog = AgreementSignTipsDialog()
            dialog.show(supportFragmentManager, "")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from the editor, so the session's
        // agreement content is reloaded before the switch listeners test it again.
        Session.sSession.updateUserInfo(SeriesSortResultObserver(this, 17))
    }

    /**
     * Both functions build a one-key parameter map and send it through modifyServiceAgreement.
     * They observe the result on the main thread and subscribe a TeamPermissionObserver with a
     * different argument. They hold no reference to the activity, so handling the response is left
     * entirely to the observer.
     */
    companion object {
        fun requestModifyOpen(isOpen: Boolean) {
            val api = API.ask(User::class.java)
            val params = hashMapOf<String, Any>()
            // A Boolean is sent as an integer: true becomes 1 and false becomes 0.
            params["is_open"] = if (isOpen) 1 else 0

            api.modifyServiceAgreement(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TeamPermissionObserver(11))
        }

        fun requestModifySignature(isOpen: Boolean) {
            val api = API.ask(User::class.java)
            val params = hashMapOf<String, Any>()
            // Uses the same 1/0 encoding, but under the handwritten_signature_open key, so each
            // request changes only one setting.
            params["handwritten_signature_open"] = if (isOpen) 1 else 0

            api.modifyServiceAgreement(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TeamPermissionObserver(12))
        }
    }
}
