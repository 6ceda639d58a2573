/*
 * Builds a centered dialog that shows the status of a phone-number verification quota.
 * getLayoutContent inflates the layout, checks that every required child exists and stores them in
 * binding. initBaseData then wires the close, guide and help-link clicks. onDataReceived turns the
 * incoming status code into type and restyles the icon, title, description and remaining-count
 * views to match. Both later methods read binding, so they must run after getLayoutContent has
 * returned normally.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.databinding.FragmentTodoBinding
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import component.utilities.android.viewer.agent.OverAnimationAgent
import component.utilities.android.viewer.use.`Guider$Frame$Builder`
import io.socket.parser.IOParser
import kotlin.io.getDomain

/**
 * Dialog fragment that also receives data through DataIntent.Listener; the received value selects
 * which status layout is shown.
 */
@Configuration
class VisitorAuthDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    /**
     * Status code shown by the dialog. It starts at 1 and is replaced by onDataReceived; only 1,
     * 2, 3, 10, 20 and 30 change any view.
     */
    var type = 1

    /**
     * Assigned only when getLayoutContent finds every child view; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTodoBinding

    /**
     * Each lookup runs only if the previous one succeeded, so the views are checked in a fixed
     * order and the first null stops the chain.
     */
    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_visitor_auth, layout, false)
        // Look up every required child view; the first missing id is reported below
        var id = R.id.iv_auth_count
        val ivAuthCount = MathUtils.findChildViewById<ImageView>(view, id)
        if (ivAuthCount != null) {
            id = R.id.iv_close
            val ivClose = MathUtils.findChildViewById<ImageView>(view, id)
            if (ivClose != null) {
                id = R.id.iv_title_icon
                val ivTitleIcon = MathUtils.findChildViewById<ImageView>(view, id)
                if (ivTitleIcon != null) {
                    id = R.id.ll_append
                    val llAppend = MathUtils.findChildViewById<LinearLayout>(view, id)
                    if (llAppend != null) {
                        // The inflated root must be a FrameLayout, otherwise this cast throws
                        // ClassCastException before the remaining lookups run.
                        val root = view as FrameLayout
                        id = R.id.tv_auth_count
                        val tvAuthCount = MathUtils.findChildViewById<TextView>(view, id)
                        if (tvAuthCount != null) {
                            id = R.id.tv_auth_count_expand
                            val tvAuthCountExpand = MathUtils.findChildViewById<TextView>(view, id)
                            if (tvAuthCountExpand != null) {
                                id = R.id.tv_content
                                val tvContent = MathUtils.findChildViewById<TextView>(view, id)
                                if (tvContent != null) {
                                    id = R.id.tv_goto_wx
                                    val tvGotoWx = MathUtils.findChildViewById<TextView>(view, id)
                                    if (tvGotoWx != null) {
                                        id = R.id.tv_title
                                        val tvTitle = MathUtils.findChildViewById<TextView>(view, id)
                                        if (tvTitle != null) {
                                            // The same root view is passed in two constructor
                                            // positions.
                                            binding = FragmentTodoBinding(
                                                root, ivAuthCount, ivClose, ivTitleIcon, llAppend,
                                                root, tvAuthCount, tvAuthCountExpand, tvContent, tvGotoWx, tvTitle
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
        // At this point id still holds the lookup that returned null, e.g. if iv_close is absent
        // then id is R.id.iv_close and its resource name is put in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Every binding field is cast to a concrete widget type, so the layout must provide these
     * exact view classes or the casts throw.
     */
    override fun initBaseData() {
        (binding.fitStatus as ImageView).setOnClickListener { dismiss() }
        (binding.rootView as ImageView).setOnClickListener {
            // Builds a one-frame guide from guide_auth_warming, anchored to binding.rootView and
            // drawn inside binding.llLoading.
            val decoder = IOParser.Decoder(binding.llLoading as FrameLayout)
            val builder = `Guider$Frame$Builder`(R.layout.guide_auth_warming)
            builder.target = binding.rootView as ImageView
            builder.setGravity(Gravity.START or Gravity.BOTTOM)
            // The dp values are converted to pixels and negated, so the guide is shifted 12dp and
            // 5dp in the negative x and y directions from its gravity position.
            builder.offsetX = -DisplayUtils.dp2px(12f)
            builder.offsetY = -DisplayUtils.dp2px(5f)
            builder.animationAgent = OverAnimationAgent(0)
            decoder.addFrame(builder)
            decoder.play()
        }
        // A single listener is shared by two views; both open the same page on the app domain in
        // WebViewActivity.
        View.OnClickListener {
            val domain = getDomain()
            WebViewActivity.start(requireActivity(), "$domain/post/?article_id=360")
        }.let {
            binding.tvDayOfMonth.setOnClickListener(it)
            (binding.tvWeek as TextView).setOnClickListener(it)
        }
    }

    /**
     * Null becomes 1 through the elvis operator, e.g. typ = null gives type 1. A non-null value
     * that is not an Int makes the cast throw ClassCastException.
     */
    override fun onDataReceived(typ: Any?) {
        type = typ as Int? ?: 1
        (binding.tvMonth as TextView).setOnClickListener {
            WebViewActivity.start(
                requireActivity(),
                "https://developers.weixin.qq.com/miniprogram/dev/framework/open-ability/getPhoneNumber.html"
            )
        }

        val context = requireContext()
        // There is no else branch, so an unknown code leaves every view as the layout or an
        // earlier call left it. Codes 1 to 3 set an indicator image, while 10, 20 and 30 hide the
        // indicator.
        when (type) {
            // Exhausted state: error icon, colorPrimary title, and the remaining-count row shown
            // with the exhausted label.
            3 -> {
                (binding.indicator as ImageView).setImageResource(R.drawable.icon_auth_error)
                (binding.viewpager as TextView).text = "无法开启，余量不足"
                (binding.viewpager as TextView).setTextColor(context.getColor(R.color.colorPrimary))
                (binding.tvMonth as TextView).text =
                    Html.fromHtml("<font color='#008489'>《手机号快速验证组件》</font>由微信公司提供，超出后开关将自动关闭，您可以自行前往微信平台购买并重新开启。")
                (binding.ivCover as LinearLayout).visibility = LinearLayout.VISIBLE
                (binding.tvCalendarOld as TextView).text =
                    Html.fromHtml("剩余验证次数：<font color='#F47175'>耗尽</font>")
            }

            // Normal state: the only branch that hides ivCover and leaves tvCalendarOld unchanged.
            1 -> {
                (binding.indicator as ImageView).setImageResource(R.drawable.icon_auth_succ)
                (binding.viewpager as TextView).text = "微信接口已开启"
                (binding.viewpager as TextView).setTextColor(context.getColor(R.color.textTitle))
                (binding.tvMonth as TextView).text =
                    Html.fromHtml("<font color='#008489'>《手机号快速验证组件》</font>由微信公司提供，仅支持企业小程序，用于获取客户手机时验证，涉及验证短信费用，请合理使用。默认额度为1000次。超出后开关将自动关闭，您可以自行前往微信平台购买并重新开启。")
                (binding.ivCover as LinearLayout).visibility = LinearLayout.GONE
            }

            // Warning state: warning icon plus the remaining-count row. binding.rootView is made
            // visible so its click can open the guide.
            2 -> {
                (binding.indicator as ImageView).setImageResource(R.drawable.icon_auth_warming)
                (binding.viewpager as TextView).text = "已开启，余量告警"
                (binding.viewpager as TextView).setTextColor(context.getColor(R.color.colorPrimary))
                (binding.tvMonth as TextView).text =
                    Html.fromHtml("<font color='#008489'>《手机号快速验证组件》</font>由微信公司提供，超出后开关将自动关闭，您可以自行前往微信平台购买并重新开启。详细剩余次数可前往微信平台查看。")
                (binding.indicator as ImageView).visibility = LinearLayout.VISIBLE
                (binding.ivCover as LinearLayout).visibility = LinearLayout.VISIBLE
                (binding.tvCalendarOld as TextView).text =
                    Html.fromHtml("剩余验证次数：<font color='#F47175'>告警</font>")
                (binding.rootView as ImageView).visibility = View.VISIBLE
            }

            // Ample-quota variant: the indicator is hidden, and the count label uses the same teal
            // color as the link text.
            10 -> {
                (binding.indicator as ImageView).visibility = LinearLayout.GONE
                (binding.viewpager as TextView).text = "余量充足"
                (binding.viewpager as TextView).setTextColor(context.getColor(R.color.textTitle))
                (binding.ivCover as LinearLayout).visibility = LinearLayout.VISIBLE
                (binding.tvCalendarOld as TextView).text =
                    Html.fromHtml("剩余验证次数：<font color='#008489'>充足</font>")
                (binding.tvMonth as TextView).text =
                    Html.fromHtml("<font color='#008489'>《手机号快速验证组件》</font>由微信公司提供，超出后开关将自动关闭，您可以自行前往微信平台购买并重新开启。详细剩余次数可前往微信平台查看。")
            }

            // Warning variant without an icon; like code 2, it makes binding.rootView visible for
            // the guide.
            20 -> {
                (binding.indicator as ImageView).visibility = LinearLayout.GONE
                (binding.viewpager as TextView).text = "余量告警"
                (binding.viewpager as TextView).setTextColor(context.getColor(R.color.textTitle))
                (binding.ivCover as LinearLayout).visibility = LinearLayout.VISIBLE
                (binding.tvCalendarOld as TextView).text =
                    Html.fromHtml("剩余验证次数：<font color='#F47175'>告警</font>")
                (binding.tvMonth as TextView).text =
                    Html.fromHtml("<font color='#008489'>《手机号快速验证组件》</font>由微信公司提供，超出后开关将自动关闭，您可以自行前往微信平台购买并重新开启。详细剩余次数可前往微信平台查看。")
                (binding.rootView as ImageView).visibility = View.VISIBLE
            }

            // Exhausted variant without an icon; the text matches code 3, but the title color is
            // textTitle instead of colorPrimary.
            30 -> {
                (binding.indicator as ImageView).visibility = LinearLayout.GONE
                (binding.viewpager as TextView).text = "余量不足"
                (binding.viewpager as TextView).setTextColor(context.getColor(R.color.textTitle))
                (binding.ivCover as LinearLayout).visibility = LinearLayout.VISIBLE
                (binding.tvCalendarOld as TextView).text =
                    Html.fromHtml("剩余验证次数：<font color='#F47175'>耗尽</font>")
                (binding.tvMonth as TextView).text =
                    Html.fromHtml("<font color='#008489'>《手机号快速验证组件》</font>由微信公司提供，超出后开关将自动关闭，您可以自行前往微信平台购买并重新开启。")
            }
        }
    }

    /**
     * A color int of 0 is fully transparent, so no tint is drawn behind the dialog.
     */
    override fun getBackgroundColor(): Int? = 0

    /**
     * Style resource that supplies the dialog's enter and exit animations.
     */
    override fun obtainAnimations(): Int? =
        R.style.animations_popup_in_drop_out
}
