/*
 * Shows a visitor's avatar, tagged name, authorization state and editable remark name and phone,
 * and saves them. Data arrives through onDataReceived as a Parcel, which fills the views and seeds
 * the state that the click listener and the save read; initBaseData then wires the save button,
 * the name length filter and its counter. The toolbar's more item opens a one-entry menu that
 * views or creates the customer, chosen by customerId. Saving shows a progress dialog and runs
 * saveRemarkRequest in lifecycleScope.
 */
package com.selmetia.selmetia.pages.message.visitor

import android.text.Html
import android.text.InputFilter
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.emoji2.text.EmojiProcessor
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.team.SimpleTextEditorWatcher
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonGuiderMenu
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.pages.work.adapter.`WorkTopSortAdapter$$ExternalSyntheticLambda0`
import com.selmetia.selmetia.tools.permission.PermissionToolRequestPermissionsLambda1
import com.selmetia.selmetia.view.FitSystemNavigationView
import com.selmetia.selmetia.view.PBTextView
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import component.ui.app.activity.delegate.impl.ToolbarActivityDelegate
import component.ui.app.common.input.CommonImplCharChineseLengthFilter
import component.ui.module.image.RoundImageView
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Item`
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.ext.loadAvatar
import kotlinx.coroutines.launch

/**
 * 编辑访客备注页面。
 */
class VisitorRemarkEditActivity : SelmeTiaActivity(), DataIntent.Listener {
    /**
     * Set only in getLayoutContent, and only when every view is found. Its field names differ from
     * the views they hold; the casts below are the mapping, e.g. ivClose is the remark name input
     * and tvNegative the phone input.
     */
    lateinit var binding: DialogNormalBinding
    /**
     * Assigned in onDataReceived; initBaseData, saveRemark and both listeners read it, and reading
     * it earlier throws.
     */
    lateinit var parcel: Parcel
    /**
     * Seeded from the Parcel and replaced by ReloadCustomerStateObserver after a reload; the menu
     * title and the click listener branch both follow it.
     */
    var customerId: Int = 0
    var authorizedNickname: String? = null
    var isVisitorAuthorized: Boolean = false
    override fun getActivityTitle(): String = "编辑访客备注"

    override fun getLayoutContent(): View? {
        val view = layoutInflater.inflate(R.layout.activity_visitor_remark_edit, null, false)
        // id always holds the view being looked up, so the failure message below names the first
        // view that is missing.
        var id = R.id.cl_header
        // Any missing view leaves the block through return@bind and falls to the failure path;
        // only a complete match returns the root.
        run bind@{
            MathUtils.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.cl_phone
            val clPhone = MathUtils.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.et_remark_name
            val etRemarkName = MathUtils.findChildViewById(view, id) as AppCompatEditText? ?: return@bind
            id = R.id.et_remark_phone
            val etRemarkPhone = MathUtils.findChildViewById(view, id) as AppCompatEditText? ?: return@bind
            id = R.id.iv_avatar
            val ivAvatar = MathUtils.findChildViewById(view, id) as RoundImageView? ?: return@bind
            id = R.id.ll_bottom_actions
            // Some lookups keep no result; they only check that the view exists.
            MathUtils.findChildViewById(view, id) as LinearLayoutCompat? ?: return@bind
            id = R.id.ll_form
            MathUtils.findChildViewById(view, id) as LinearLayoutCompat? ?: return@bind
            id = R.id.toolbar
            MathUtils.findChildViewById(view, id) as ToolbarView? ?: return@bind
            id = R.id.tv_auth_status
            val tvAuthStatus = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@bind
            id = R.id.tv_label_name
            MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_label_phone
            MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_name
            val tvName = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_remark_name_count
            val tvRemarkNameCount = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@bind
            id = R.id.tv_save_remark
            val tvSaveRemark = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@bind
            id = R.id.visitor_bottom_inset
            MathUtils.findChildViewById(view, id) as FitSystemNavigationView? ?: return@bind

            val root = view as ConstraintLayout
            // Arguments are positional. They are read back as cbCheckbox (phone row), ivClose
            // (name input), tvAppendContent (visitor name), tvContent (counter), tvNegative (phone
            // input), tvPositive (avatar), tvTitle (auth status) and vDivider1 (save button).
            val viewBinding = DialogNormalBinding(clPhone, etRemarkName, tvName, tvRemarkNameCount,
                etRemarkPhone, ivAvatar, tvAuthStatus, tvSaveRemark)
            this.binding = viewBinding
            return root
        }
        // Reached only when a lookup failed; id holds the missing view's id, and null is returned
        // afterwards.
        PermissionToolRequestPermissionsLambda1.fail(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        return null
    }

    /**
     * Returns -1, because the view comes from getLayoutContent instead.
     */
    override fun getLayoutRes(): Int = -1

    /**
     * parcel is lateinit and is read by initBaseData and when saving. Without a Parcel
     * the page closes instead.
     */
    override fun onDataReceived(data: Any?) {
        // Only null reaches finish(); data of any other type makes the cast throw.
        val info = data as Parcel? ?: run {
            finish()
            return
        }
        val nickname = info.nickname
        // The page keeps its own copies so the listeners work before any reload and can be updated
        // without a new Parcel.
        parcel = info
        customerId = info.customerId
        authorizedNickname = info.authorizedNickname
        isVisitorAuthorized = info.isVisitorAuthorized

        // Needs getLayoutContent to have succeeded first, since binding is lateinit.
        val currentBinding = binding
        (currentBinding.tvPositive as RoundImageView).loadAvatar(info.avatarUrl, nickname)
        (currentBinding.tvAppendContent as AppCompatTextView).text = buildVisitorTypeText(nickname, info.visitorType)

        // An authorized phone is shown read-only under a teal 已授权 tag, and the phone row gets its
        // own click handler. Otherwise the typed remark phone stays editable and the row click is
        // cleared. saveRemark mirrors this by sending no phone when authorized.
        if (info.isPhoneAuthorized) {
            (currentBinding.tvTitle as PBTextView).text = "已授权"
            (currentBinding.tvTitle as PBTextView).setTextColor(0xFF70D0CF.toInt())
            (currentBinding.tvTitle as PBTextView).setBorderColor(0xFF70D0CF.toInt())
            (currentBinding.tvTitle as PBTextView).visibility = View.VISIBLE
            (currentBinding.tvNegative as AppCompatEditText).setText(info.authorizedPhone.orEmpty())
            (currentBinding.tvNegative as AppCompatEditText).isEnabled = false
            (currentBinding.tvNegative as AppCompatEditText).isFocusable = false
            (currentBinding.tvNegative as AppCompatEditText).isClickable = true
            (currentBinding.cbCheckbox as ConstraintLayout).setOnClickListener(`WorkTopSortAdapter$$ExternalSyntheticLambda0`(3.toByte()))
        } else {
            (currentBinding.tvTitle as PBTextView).visibility = View.GONE
            (currentBinding.tvNegative as AppCompatEditText).setText(info.initialRemarkPhone.orEmpty())
            (currentBinding.tvNegative as AppCompatEditText).isEnabled = true
            (currentBinding.tvNegative as AppCompatEditText).isFocusable = true
            (currentBinding.tvNegative as AppCompatEditText).isFocusableInTouchMode = true
            (currentBinding.cbCheckbox as ConstraintLayout).setOnClickListener(null)
        }

        (currentBinding.ivClose as AppCompatEditText).setText(info.initialRemarkName.orEmpty())
        (currentBinding.ivClose as AppCompatEditText).setSelection(
            (currentBinding.ivClose as AppCompatEditText).text?.length ?: 0
        )
    }

    /**
     * Reads parcel, so it must run after onDataReceived, or the lateinit access throws.
     */
    override fun initBaseData() {
        val currentBinding = binding
        (currentBinding.vDivider1 as PBTextView).setOnClickListener(VisitorActivityClickListener(this, 0.toByte()))
        (currentBinding.ivClose as AppCompatEditText).filters =
            arrayOf<InputFilter>(CommonImplCharChineseLengthFilter(30))
        (currentBinding.ivClose as AppCompatEditText).addTextChangedListener(SimpleTextEditorWatcher(this, 11.toByte()))
        // The filter allows 30 and getCount is given 30 with the initial name; the label shows the
        // count's mNestedScrollAxesTouch over 15.
        val count = MathUtils.getCount(30, parcel.initialRemarkName.orEmpty())
        (currentBinding.tvContent as AppCompatTextView).text = "${count.mNestedScrollAxesTouch}/15"
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, R.string.icon_more)
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        val rightItemId = SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1
        // Only the added right item opens the menu; other ids are left to super.
        if (itemId != rightItemId) return

        val toolbarView: View? =
            (getActivityDelegate(ToolbarActivityDelegate::class.java) as ToolbarActivityDelegate).toolbarView
        // If the toolbar or its item can't be found, no menu appears.
        toolbarView?.findViewById<`ToolbarView$Item`>(rightItemId)?.let { anchor ->
            val title = if (customerId > 0) "查看客户" else "录入客户"
            val icon = if (customerId > 0) R.string.icon_users else R.string.icon_add_2
            val content = findViewById<View>(android.R.id.content) as FrameLayout
            // The menu is anchored to the toolbar item inside the content frame and gets exactly
            // one item.
            val menu = EmojiProcessor(anchor, content)
            (menu.mGlyphChecker as ArrayList<CommonGuiderMenu.Item>).add(
                CommonGuiderMenu.Item(
                    title,
                    icon,
                    VisitorActivityClickListener(this, 1.toByte())
                )
            )
            menu.show()
        }
    }

    /**
     * 保存备注；有回调时保存成功后执行回调，否则提示成功并关闭页面
     */
    fun saveRemark(onSuccess: (() -> Unit)?) {
        val remarkName = currentRemarkName()
        // An authorized phone is sent as null, so the read-only phone is never saved as a remark.
        val remarkPhone =
            if (parcel.isPhoneAuthorized) null else currentRemarkPhone()
        val fragmentManager = supportFragmentManager
        // The dialog shows before the request and is dismissed by saveRemarkRequest on both
        // success and failure.
        val progressDialog = `c$$ExternalSyntheticOutline0`.m(fragmentManager)
        progressDialog.defFragmentManager = fragmentManager
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        // lifecycleScope cancels the request when the activity is destroyed.
        lifecycleScope.launch {
            saveRemarkRequest(remarkName, remarkPhone, progressDialog, onSuccess)
        }
    }

    fun currentRemarkName(): String {
        // Trimmed, and empty when the field holds no text; the click listener and saveRemark both
        // use it.
        return (binding.ivClose as AppCompatEditText).text?.toString()?.trim().orEmpty()
    }

    fun currentRemarkPhone(): String {
        return (binding.tvNegative as AppCompatEditText).text?.toString()?.trim().orEmpty()
    }

    // 0 为 H5 访客，1、2 标记为 Lite
    private fun buildVisitorTypeText(nickname: String, visitorType: Int): CharSequence {
        // The nickname is escaped, so it shows as typed; any other visitor type shows it alone.
        val safeNickname = Html.escapeHtml(nickname)
        // e.g. type 1 with nickname Tom renders Tom followed by a small grey Lite, while type 5
        // renders Tom alone.
        return when (visitorType) {
            0 -> Html.fromHtml(
                "$safeNickname<small><font color='#666666'> H5</font></small>"
            )

            1, 2 -> Html.fromHtml(
                "$safeNickname<small><font color='#666666'> Lite</font></small>"
            )

            else -> Html.fromHtml(safeNickname)
        }
    }

    /**
     * What the visitor track dialog hands over: the visitor's ids, names and phones. isPhoneAuthorized
     * is true when the visitor is authorized and has a phone; authorizedPhone is that phone.
     */
    abstract class Parcel(
        val wxCustomerId: Int,
        val wxAppCustomerId: Int,
        val nickname: String,
        val visitorType: Int,
        val avatarUrl: String?,
        val isPhoneAuthorized: Boolean,
        val authorizedPhone: String?,
        val initialRemarkName: String?,
        val initialRemarkPhone: String?,
        val visitorId: Int,
        val customerId: Int,
        val authorizedNickname: String?,
        val isVisitorAuthorized: Boolean
    )
}
