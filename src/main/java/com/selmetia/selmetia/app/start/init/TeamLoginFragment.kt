/*
 * A full-screen dialog that collects three text fields and submits them as a team login by phone.
 * getLayoutContent inflates the layout, looks up every required view and builds the binding, which
 * initBaseData and onViewClicked both read, so the layout step must succeed first. initBaseData
 * applies the "SAVE" argument and sends the clicks of six bound views to onViewClicked.
 * onViewClicked dispatches on the view id: it closes the dialog, checks and sends the login, opens
 * the country chooser or the help page, toggles password visibility, or hands off to
 * WechatLoginHelper.
 */
package com.selmetia.selmetia.app.start.init

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.transition.ViewUtilsApi19

import com.blankj.utilcode.util.KeyboardUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.common.dialog.CommonCountryChooserDialog
import com.selmetia.selmetia.databinding.FragmentTodoBinding
import com.selmetia.selmetia.tools.permission.throwNullPointer
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent

import org.dranetix.openid.a

@Configuration
class TeamLoginFragment : BaseFullScreenDialog() {
    override fun getBackgroundColor(): Int? = -1
    /**
     * Passed as the area code to teamLoginByPhone on every login attempt.
     */
    val areaCode = "+86"
    /**
     * Read from the "SAVE" argument in initBaseData; it stays false when the dialog has no
     * arguments.
     */
    var saveAccount = false
    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_right_in_right_out
    }

    override fun obtainShadow(): Float? {
        return 0f
    }

    /**
     * Set only in getLayoutContent; reading it before that call completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTodoBinding

    override fun getLayoutContent(layout: FrameLayout): View? {
        // Inflated against the container for layout params but not attached; the root is handed
        // back to the caller.
        val view = this.layoutInflater.inflate(R.layout.dialog_team_login, layout, false)
        // Bind each view of the layout; the first missing one is reported by its resource name
        var id = R.id.edt_main_phone
        val edtMainPhone: EditText? = MathUtils.findChildViewById(view, id)
        if (edtMainPhone != null) {
            id = R.id.edt_password
            val edtPassword: EditText? = MathUtils.findChildViewById(view, id)
            if (edtPassword != null) {
                id = R.id.edt_user_name
                val edtUserName: EditText? = MathUtils.findChildViewById(view, id)
                if (edtUserName != null) {
                    id = R.id.ll_other_login
                    val llOtherLogin: LinearLayout? = MathUtils.findChildViewById(view, id)
                    if (llOtherLogin != null) {
                        id = R.id.tv_area
                        val tvArea: PBTextView? = MathUtils.findChildViewById(view, id)
                        if (tvArea != null) {
                            id = R.id.tv_back
                            val tvBack: PBTextView? = MathUtils.findChildViewById(view, id)
                            if (tvBack != null) {
                                id = R.id.tv_login
                                val tvLogin: PBTextView? = MathUtils.findChildViewById(view, id)
                                if (tvLogin != null) {
                                    id = R.id.tv_login_by_wechat
                                    val tvLoginByWechat: PBTextView? = MathUtils.findChildViewById(view, id)
                                    if (tvLoginByWechat != null) {
                                        id = R.id.tv_password_visible
                                        val tvPasswordVisible: PBTextView? = MathUtils.findChildViewById(view, id)
                                        if (tvPasswordVisible != null) {
                                            id = R.id.tv_team_login_help
                                            val tvTeamLoginHelp: TextView? = MathUtils.findChildViewById(view, id)
                                            if (tvTeamLoginHelp != null) {
                                                // The cast requires the layout's root element to be
                                                // a LinearLayout; any other root type fails here
                                                // with ClassCastException.
                                                val root = view as LinearLayout
                                                this.binding = FragmentTodoBinding(
                                                    root, edtMainPhone, edtPassword, edtUserName, llOtherLogin,
                                                    tvArea, tvBack, tvLogin, tvLoginByWechat, tvPasswordVisible,
                                                    tvTeamLoginHelp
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
            }
        }
        // id still holds the last id tried, so if edt_main_phone and edt_password are found but
        // edt_user_name is not, the message names edt_user_name's resource.
        throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
        // Reached only after a failed lookup, and binding is left unset on this path.
        return null
    }

    override fun initBaseData() {
        // With no arguments the block is skipped, saveAccount stays false and ivCover keeps its
        // layout visibility; with SAVE true, ivCover is hidden.
        arguments?.apply {
            saveAccount = getBoolean("SAVE", false)
            (binding.ivCover as LinearLayout).visibility = if (saveAccount) View.GONE else View.VISIBLE
        }

        (binding.tvMonth as PBTextView).setOnClickListener { onViewClicked(it) }
        (binding.tvCalendarOld as PBTextView).setOnClickListener { onViewClicked(it) }
        (binding.tvDayOfMonth as PBTextView).setOnClickListener { onViewClicked(it) }
        (binding.llLoading as PBTextView).setOnClickListener { onViewClicked(it) }
        (binding.viewpager as TextView).setOnClickListener { onViewClicked(it) }
        (binding.tvWeek as PBTextView).setOnClickListener { onViewClicked(it) }
    }

    fun onViewClicked(view: View) {
        // Ids that match no branch are ignored.
        when (view.id) {
            R.id.tv_back -> dismiss()
            R.id.tv_login -> {
                // The fields are checked in the order rootView, indicator, fitStatus, and the
                // first empty one ends the click after its prompt goes to a.show. Only an empty
                // string fails here, so text made of spaces passes.
                if (TextUtils.isEmpty((binding.rootView as EditText).text.toString())) {
                    a.show("请输入主账号手机号")
                    return
                }
                if (TextUtils.isEmpty((binding.indicator as EditText).text.toString())) {
                    a.show("请输入子账号用户名")
                    return
                }
                if (TextUtils.isEmpty((binding.fitStatus as EditText).text.toString())) {
                    a.show("请输入密码")
                    return
                }
                // The keyboard is hidden before the request starts.
                KeyboardUtils.hideSoftInput(this.requireActivity())
                val account = (binding.rootView as EditText).text.toString()
                val owner = (binding.indicator as EditText).text.toString()
                // Only the IcoMoon.MD5 hash of the password is sent, and the same hash is also
                // given to OrderDetailObserver along with this dialog.
                val password = IcoMoon.MD5((binding.fitStatus as EditText).text.toString())
                Session.sSession.teamLoginByPhone(account, owner, password, areaCode).subscribe(OrderDetailObserver(password, this, 4))

            }
            R.id.tv_area -> {
                // The chooser receives a BaseInitCallback through DataIntent.post before it is
                // shown as a child dialog.
                val dialog: BaseDialogFragment = CommonCountryChooserDialog()
                DataIntent.post(dialog, BaseInitCallback())
                dialog.show(this.childFragmentManager, "")
            }
            // The help page address is built from getDomain() plus a fixed article path.
            R.id.tv_team_login_help -> WebViewActivity.start(this.requireActivity(), "${getDomain()}/post/?article_id=76")
            R.id.tv_password_visible -> {
                // The view's tag holds the toggle state and starts as null. A click then calls
                // hidePassword with false, shows icon_eye_2 and stores this as the tag. The next
                // click passes true, restores icon_eye_1 and clears the tag, so the two states
                // alternate.
                val tag = view.tag
                if (tag == null) {
                    view as PBTextView
                    ViewUtilsApi19.hidePassword(binding.fitStatus as EditText, false)
                    view.setText(R.string.icon_eye_2)
                    view.tag = this
                } else {
                    view as PBTextView
                    ViewUtilsApi19.hidePassword(binding.fitStatus as EditText, true)
                    view.setText(R.string.icon_eye_1)
                    view.tag = null

                }
            }
            // A new helper is created on each click, so listeners it caches are not reused between
            // clicks.
            R.id.tv_login_by_wechat ->
                WechatLoginHelper(this, this.requireActivity()).login(this.childFragmentManager)
        }
    }
}
