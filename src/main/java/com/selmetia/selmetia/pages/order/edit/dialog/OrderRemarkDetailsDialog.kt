/*
 * Shows a full-screen dialog with one order's remarks, remark images and survey answers, and lets
 * the user copy them as text or open them for editing. onDataReceived supplies the order id,
 * getLayoutContent builds the view binding, and initBaseData wires the lists and buttons and then
 * loads the order detail in a coroutine. Until that request succeeds, detailInfo stays null and
 * both action buttons only show a load-failure message. The loaded state also sets mInviteType,
 * which decides which placeholder is shown for an empty survey, both on screen and in the copied
 * text.
 */
package com.selmetia.selmetia.pages.order.edit.dialog

import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity.Companion.getCustomerInfoTitle
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity.Companion.getCustomerInfoRemark
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity.Companion.getFormatText
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import androidx.emoji2.text.EmojiProcessor
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridAdapter
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapterAnswerType
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapterItem
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapterItemType
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapterSurveyAnswerInfo
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAnswerImageAdapterItem
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapter
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.view.PBTextView
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.ext.loadImageUrl
import kotlinx.coroutines.launch
import org.dranetix.openid.a

/**
 * Dialog that takes a Parcel through DataIntent and renders the remark details of the order it
 * names.
 */
@Configuration
class OrderRemarkDetailsDialog : BaseFullScreenViewerDialog(), DataIntent.Listener {
    /**
     * Carries the id of the order whose detail is requested from ApiOrderService.
     */
    data class Parcel(val orderId: Int)

    /**
     * Set in getLayoutContent from views found by id, and read by every listener and by the load
     * coroutine in initBaseData, so the layout must be built before initBaseData runs.
     */
    private lateinit var binding: MsgVisitorBinding
    /**
     * Must be set by onDataReceived before initBaseData, because the load coroutine reads
     * parcel.orderId.
     */
    private lateinit var parcel: Parcel
    private lateinit var remarkAdapter: CommonColumn3GridAdapter
    private lateinit var surveyAdapter: OrderRemarkSurveyAdapter
    /**
     * Null until getOrderDetail returns ApiResponse.Ok, and stays null after any other response.
     */
    private var detailInfo: OrderDto.OrderDetail? = null
    /**
     * Sign flag derived from the survey and order state: a negative value means no survey is set,
     * and 0 or above means the customer left it blank.
     */
    private var mInviteType = 0

    /**
     * A null payload dismisses the dialog and leaves parcel unset. A payload that is not a Parcel
     * fails the cast with an exception.
     */
    override fun onDataReceived(data: Any?) {
        this.parcel = data as Parcel? ?: run {
            dismiss()
            return
        }
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun initBaseData() {
        BaseFullScreenDialog.setMarginBottom(binding.tvGetVip as PBTextView)
        BaseFullScreenDialog.setMarginTop(binding.etVisitorSearch as NestedScrollView)
        // The survey adapter gets the child fragment manager so its rows can show dialogs tied to
        // this one.
        surveyAdapter = OrderRemarkSurveyAdapter(childFragmentManager)
        (binding.llVipTips as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (binding.llVipTips as RecyclerView).adapter = surveyAdapter
        remarkAdapter = CommonColumn3GridAdapter(
            { item, imageView ->
                (imageView as ImageView).loadImageUrl(item.url, ImageUrlPreset.ORDER_THUMBNAIL)
            },
            { item ->
                val dialog: BaseDialogFragment = CommonImagePreviewDialog()
                // The preview dialog gets the image url with the ORDER_PHOTO_PREVIEW suffix
                // appended, and the parcel is posted before show so the dialog has its data when
                // it opens.
                DataIntent.post(dialog, CommonImagePreviewDialog.Parcel(EmojiProcessor(item.url + ImageUrlPreset.ORDER_PHOTO_PREVIEW.suffix)))
                dialog.show(childFragmentManager, "")
            }
        )
        (binding.layoutNewVisitorCount as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 3)
        (binding.layoutNewVisitorCount as RecyclerView).adapter = remarkAdapter
        // Copies a text summary of the order remarks to the clipboard
        (binding.tvVisitorSetting as AppCompatTextView).setOnClickListener {
            // Guards against a tap before the detail request has succeeded.
            if (null == this.detailInfo) {
                a.show("数据加载失败，请返回重试")
                return@setOnClickListener
            }
            // Only an explicit false result stops the copy. A null result does not equal false, so
            // the copy goes ahead.
            if (BundleCompat.requireVip(
                    requireActivity(),
                    childFragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any),
                    Entrance.Other
                ) == false
            ) {
                return@setOnClickListener
            }
            // Re-reads the field into a local so the later reads use one non-null value.
            val detailInfo = this.detailInfo ?: return@setOnClickListener
            val customerRemark = detailInfo.customerInfo?.let { it.getCustomerInfoRemark() }
            val orderId = detailInfo.id
            val customerTitle = detailInfo.customerInfo?.let { it.getCustomerInfoTitle() }
            // Empty or null remarks are replaced by fixed placeholder text, so every section of
            // the copied text has a body.
            val customerRemarkText = if (customerRemark.isNullOrEmpty()) "未设置" else customerRemark
            val reserveRemarkText = if (detailInfo.customerRemarks.isNullOrEmpty()) "客户未填写" else detailInfo.customerRemarks
            // Uses the same placeholder rule as the on-screen empty survey row, so the two always
            // agree for a given mInviteType.
            val orderSurvey = if (detailInfo.surveyAnswerArray.isNullOrEmpty()) {
                if (mInviteType < 0) {
                    "未设置调查问卷"
                } else {
                    "客户未填写"
                }
            } else {
                detailInfo.surveyAnswerArray.getFormatText()
            }
            val executeRemark = if (detailInfo.executeRemark.isNullOrEmpty()) "未填写" else detailInfo.executeRemark
            val publicRemarks = if (detailInfo.publicRemarks.isNullOrEmpty()) "未填写" else detailInfo.publicRemarks
            // Builds labelled sections separated by blank lines, in this order: order id, customer
            // section under its computed title, reservation remark, survey, internal remark,
            // external remark.
            val remarksText = """#订单编号
$orderId

#$customerTitle
$customerRemarkText

#预约备注
$reserveRemarkText

#问卷
$orderSurvey

#内部备注
$executeRemark

#外部备注
$publicRemarks""".trimIndent()
            // MathUtils.copyToBoard receives the finished text together with the hosting activity.
            MathUtils.copyToBoard(requireActivity(), remarksText)
            a.showSuccess("已复制到剪切板")
        }
        (binding.tvVisitorTipsClose as AppCompatTextView).setOnClickListener {
            // Uses the same null and VIP checks as the copy button before leaving the dialog.
            if (null == this.detailInfo) {
                a.show("数据加载失败，请返回重试")
                return@setOnClickListener
            }
            if (BundleCompat.requireVip(
                    requireActivity(),
                    childFragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any),
                    Entrance.Other
                ) == false
            ) {
                return@setOnClickListener
            }
            // Opens OrderRemarkActivity for this order id with the flag false, then dismisses, so
            // the editor is not left underneath this dialog.
            val context: Context = requireActivity()
            context.startActivity(
                DataIntent.post(
                    context,
                    OrderRemarkActivity::class.java,
                    OrderRemarkActivity.Parcel(this.detailInfo!!.id!!, false)
                )
            )
            dismiss()
        }
        (binding.tvGetVip as PBTextView).setOnClickListener { dismiss() }
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the request is cancelled when the dialog's lifecycle
            // ends. Only an Ok response changes any view or state.
            when (val apiResponse = RequestTool.create(ApiOrderService::class.java).getOrderDetail(CommonParams.Id(parcel.orderId))) {
                is ApiResponse.Ok -> {
                    val data = apiResponse.data
                    this@OrderRemarkDetailsDialog.detailInfo = data
                    // Worked values: with a survey whose isOpenQuestion is 1 and state 3004, the
                    // result is 0; with state 3003, it is 1. A missing survey or isOpenQuestion 0
                    // gives -1 above 3003 and -2 otherwise. A null isOpenQuestion also counts as
                    // not equal to 0.
                    this@OrderRemarkDetailsDialog.mInviteType = if (null != data.survey) {
                        if (data.survey?.isOpenQuestion != 0) {
                            if (data.state!! > 3003) 0 else 1
                        } else {
                            if (data.state!! > 3003) -1 else -2
                        }
                    } else {
                        if (data.state!! > 3003) -1 else -2
                    }
                    // Reads the field back so the rendering below works on a non-null local.
                    val detailInfo = this@OrderRemarkDetailsDialog.detailInfo ?: return@launch
                    (binding.llVisitorTips as AppCompatTextView).text = detailInfo.customerRemarks
                    (binding.tvVisitorBack as AppCompatTextView).text = detailInfo.executeRemark
                    (binding.tvVisitorHelp as AppCompatTextView).text = detailInfo.publicRemarks
                    (binding.tvNewVisitorCount as AppCompatTextView).text =
                        detailInfo.customerInfo?.let { it.getCustomerInfoRemark() }
                    (binding.tvVisitorTips as AppCompatTextView).text =
                        detailInfo.customerInfo?.let { it.getCustomerInfoTitle() }
                    // The image grid is made visible only when there are images; otherwise its
                    // visibility is left as the layout defines it.
                    if (!detailInfo.executeRemarkImages.isNullOrEmpty()) {
                        (binding.layoutNewVisitorCount as RecyclerView).visibility = View.VISIBLE
                        val imageItems = detailInfo.executeRemarkImages!!.map { imageUrl ->
                            CommonColumn3GridAdapter.Item(imageUrl)
                        }.toMutableList()
                        remarkAdapter.submitList(imageItems)
                    }

                    // Each survey answer becomes one Answer row. The types image_choice and image
                    // are shown as images and every other type as OTHER. A null value list becomes
                    // an empty image list.
                    val surveyItem = mutableListOf<OrderRemarkSurveyAdapterItem>()
                    if (!detailInfo.surveyAnswerArray.isNullOrEmpty()) {
                        detailInfo.surveyAnswerArray!!.forEach { surveyAnswerInfo ->
                            surveyItem.add(
                                OrderRemarkSurveyAdapterItem(
                                    OrderRemarkSurveyAdapterItemType.Answer, null, OrderRemarkSurveyAdapterSurveyAnswerInfo(
                                        if (surveyAnswerInfo.type == "image_choice" || surveyAnswerInfo.type == "image") OrderRemarkSurveyAdapterAnswerType.IMAGE else OrderRemarkSurveyAdapterAnswerType.OTHER,
                                        surveyAnswerInfo.showText,
                                        ArrayList((surveyAnswerInfo.value ?: mutableListOf()).map { OrderRemarkSurveyAnswerImageAdapterItem(it) })
                                    )
                                )
                            )
                        }
                    } else {
                        // With no answers, the list holds a single EMPTY row whose text follows
                        // the mInviteType sign rule.
                        surveyItem.add(
                            OrderRemarkSurveyAdapterItem(
                                OrderRemarkSurveyAdapterItemType.EMPTY,
                                if (mInviteType < 0) "未设置调查问卷" else "客户未填写"
                            )
                        )
                    }
                    // The survey list is submitted in both branches, so the list always shows at
                    // least one row after a successful load.
                    surveyAdapter.submitList(surveyItem)
                }

                else -> Unit
            }
        }
    }

    /**
     * Inflates the layout without attaching it, then looks up each required child in turn. Any
     * lookup that finds nothing jumps out of run to the throw below.
     */
    override fun getLayoutContent(parent: FrameLayout): View {
        val view = getLayoutInflater().inflate(R.layout.dialog_order_remark_details, parent, false)
        // Holds the id of the view being looked up, so a missing one can be reported
        var missingId = R.id.content
        run {
            val content = MathUtils.findChildViewById(view, missingId) as NestedScrollView? ?: return@run
            // The inflated root is cast to FrameLayout, so the layout's root element must be one.
            val root = view as FrameLayout
            missingId = R.id.rv_execute_remark_images
            val rvExecuteRemarkImages = MathUtils.findChildViewById(view, missingId) as RecyclerView? ?: return@run
            missingId = R.id.rv_survey_answer
            val rvSurveyAnswer = MathUtils.findChildViewById(view, missingId) as RecyclerView? ?: return@run
            missingId = R.id.tv_close
            val tvClose = MathUtils.findChildViewById(view, missingId) as PBTextView? ?: return@run
            missingId = R.id.tv_customer_remark
            val tvCustomerRemark = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_execute_remark
            val tvExecuteRemark = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_public_remark
            val tvPublicRemark = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_remark_copy
            val tvRemarkCopy = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_remark_edit
            val tvRemarkEdit = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_special_date
            val tvSpecialDate = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_special_date_title
            val tvSpecialDateTitle = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            // All twelve views are passed by position, so their order must match the
            // MsgVisitorBinding constructor.
            binding = MsgVisitorBinding(
                root, content, rvExecuteRemarkImages, rvSurveyAnswer, tvClose,
                tvCustomerRemark, tvExecuteRemark, tvPublicRemark, tvRemarkCopy, tvRemarkEdit,
                tvSpecialDate, tvSpecialDateTitle
            )
            return root
        }
        // Reached only after an early exit from run, because success returns root from inside it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
