/*
 * Shows a centered dialog asking the user to accept the user agreement and privacy policy, with
 * links to both documents. getLayoutContent binds the layout by hand and must run before
 * initBaseData, which reads binding to fill the text, wire the two links and set up both buttons.
 * The PolicyResult received in onDataReceived supplies the host activity and the agree callback;
 * while it is null, either button only dismisses the dialog.
 */
package com.selmetia.selmetia.pages.user.policy.dialog

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.tracing.Trace
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.start.PolicyResult
import com.selmetia.selmetia.app.start.init.PolicyWebActivity
import com.selmetia.selmetia.base.application.PBApplication
import com.selmetia.selmetia.databinding.DialogBackPayWayBinding
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption` as ClickOption
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent.Listener

@Configuration
class PolicyAugmentDialog : BaseCenterDialogFragment(), Listener {
    /**
     * Set only in getLayoutContent, and only once all three views are found; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogBackPayWayBinding
    
    /**
     * Null until onDataReceived runs; both click handlers skip their listener work when it is
     * null.
     */
    var listener: PolicyResult? = null
    
    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_policy_augment, layout, false)
        // The policy layout is bound by hand; the last looked-up ID is reported if a view is missing
        var missingId = R.id.tv_accept
        val tvAccept = MathUtils.findChildViewById<TextView>(view, missingId)
        if (tvAccept != null) {
            missingId = R.id.tv_policy_content
            val tvPolicyContent = MathUtils.findChildViewById<TextView>(view, missingId)
            if (tvPolicyContent != null) {
                missingId = R.id.tv_refuse
                val tvRefuse = MathUtils.findChildViewById<TextView>(view, missingId)
                if (tvRefuse != null) {
                    // Assumes the root of dialog_policy_augment is a LinearLayout; any other root
                    // type throws ClassCastException here.
                    val root = view as LinearLayout
                    binding = DialogBackPayWayBinding(root, tvAccept, tvPolicyContent, tvRefuse)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    
    override fun getBackgroundColor(): Int? {
        return 0
    }
    
    override fun initBaseData() {
        // Keys must match the href values of the anchors in the text below, 'policy' and
        // 'augment', so each link reaches its own handler.
        val options: MutableMap<String, ClickOption> = HashMap()
        options["policy"] = ClickOption {
            policy()
        }
        options["augment"] = ClickOption {
            augment()
        }
        binding.tvPaidOnOffline.text = Trace.parse(
            "请你务必审慎阅读、充分理解\"用户协议\"和“隐私政策\"各条款，包括但不限于:为了向你提供即时通讯、内容分享等服务,我们需要收集你的设备信息、操作日志等个人信息。你可以在\"设置\"中查看、变更、删除个人信息并管理你的授权你可阅读<a href='policy'>《用户协议》</a>和<a href='augment'>《隐私政策》</a>了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。",
            options
        )
        // A TextView passes taps on its links to their handlers only with LinkMovementMethod set.
        binding.tvPaidOnOffline.movementMethod = LinkMovementMethod.getInstance()
        // Finishes the host activity before dismissing, and stores no flag, so nothing records the
        // refusal.
        binding.tvShare2user.setOnClickListener {
            listener?.apply {
                activity.finish()
            }
            dismiss()
        }
        // Order matters: the flag is stored, the SDK is started if the application is a
        // PBApplication, and only then is onAgree run. apply() writes the flag asynchronously.
        binding.tvCancel.setOnClickListener {
            listener?.apply {
                val shared = activity.getSharedPreferences("PB_POLICY", Context.MODE_PRIVATE)
                shared.edit().apply {
                    putBoolean("POLICY_CHECK_KEY", true)
                    apply()
                }
                activity.application.apply { if (this is PBApplication) initSdk() }
                onAgree.run()
            }
            dismiss()
        }
    }
    
    override fun onDataReceived(data: Any?) {
        // A null value clears the listener; a non-null value of any other type throws
        // ClassCastException.
        listener = (data as PolicyResult?)
    }
    
    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_normal
    }
    
    override fun obtainCancelable(): Boolean {
        return false
    }
    
    /**
     * Opens PolicyWebActivity with the domain plus article 31, passed under the "URL" extra;
     * augment differs only by using article 32.
     */
    private fun policy() {
        requireActivity().apply {
            val uri = getDomain() + "/post/?article_id=31"
            startActivity(Intent(this, PolicyWebActivity::class.java).apply {
                putExtra("URL", uri)
            })
        }
    }
    
    private fun augment() {
        requireActivity().apply {
            val uri = getDomain() + "/post/?article_id=32"
            startActivity(Intent(this, PolicyWebActivity::class.java).apply {
                putExtra("URL", uri)
            })
        }
    }
}
