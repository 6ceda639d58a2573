/*
 * Drives the two-button bar at the bottom of an order detail screen, whose labels, colours and
 * click actions all depend on the order's numeric state code. getLayoutContent inflates the layout
 * and builds the binding that every other method uses, so it has to run before them. initBaseData
 * attaches click listeners that read the shared detailInfo only when a button is tapped.
 * refreshData stores the latest detailInfo and restyles both buttons for its state, and resetView
 * makes the bar and second button visible again. Most actions open a dialog or delegate to an
 * OrderDetail helper bound to detailActivity.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonVipDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.FragmentOrderDetailIncomeBinding
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.dialog.OrderDetailAlbumGuideDialog
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialog
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelper
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailPayHelper
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailShareHelper
import com.selmetia.selmetia.pages.user.login.dialog.RefundConfirmParcel
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.qiniu.android.utils.Wait

import component.ui.app.fragment.BaseDialogFragment
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2

import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.a

/**
 * The click handlers and refreshData each switch on detailInfo.state on their own, so a label set
 * for a state must match the branch that the same button's listener runs for that state.
 */
class OrderDetailBottomBarFragment : AbsOrderDetailFragment() {

  /**
   * Assigned only in getLayoutContent, on success; any earlier access throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: FragmentOrderDetailIncomeBinding

  /**
   * VIP prompt content shown by BundleCompat.requireVip before an upload; it requires
   * VipRequireType.Any and carries the message text and link label.
   */
  class UploadDecorateContent(
    val context: OrderDetailActivity,
    val content: String,
    val linkText: String,
  ) : `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any) {
    /**
     * Wraps the plain message without adding any spans, so the dialog shows it unstyled.
     */
    override fun obtainUpgradeContent(): Spanned {
      return SpannableStringBuilder(content)
    }

    override fun obtainLinkButtonProps(): CommonVipDialog.ButtonProps {
      return Wait(this, 2)
    }
  }

  override fun getLayoutContent(): View {
    val inflate = layoutInflater.inflate(
      R.layout.fragment_order_detail_bottom_bar, null, false
    ) as LinearLayoutCompat
    // id of the view being looked up, reported if it is missing
    var id = R.id.tv_gray_bottom
    val tvGrayBottom = MathUtils.findChildViewById<AppCompatTextView>(inflate, id)
    if (tvGrayBottom != null) {
      id = R.id.tv_orange_bottom
      val tvOrangeBottom = MathUtils.findChildViewById<AppCompatTextView>(inflate, id)
      if (tvOrangeBottom != null) {
        binding = FragmentOrderDetailIncomeBinding(
          inflate, inflate, tvGrayBottom, tvOrangeBottom
        )
        return inflate
      }
    }
    // Reached only when a lookup returned null, and id still holds the view that failed; for
    // example, if the gray view exists but the orange one does not, the message names
    // tv_orange_bottom.
    throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
  }

  /**
   * Registers both button listeners once; they read detailInfo at tap time, so taps made before
   * refreshData has stored an order do nothing.
   */
  override fun initBaseData() {

    binding.tvPayedDecorateNum.setOnClickListener {

      // With no detailInfo loaded, the tap is ignored.
      detailInfo?.let {
        // An undetermined order opens the edit flow for every state except 3001, which keeps its
        // confirm path below; this matches the label refreshData shows for undetermined orders.
        if (it.isUndetermined == 1 && (it.state != 3001)) {
          editOrder()
          return@setOnClickListener
        }
        when (it.state) {
          // When checkIsNoToast returns true for the team's button config, the click does nothing
          // more; the same gate pattern guards most branches below.
          3000, 3002 -> {
            //提醒客户支付
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_REMIND)) return@setOnClickListener
            OrderDetailPayHelper(detailActivity).openPayDialog()
          }

          3001 -> {
            //确认订单
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_CONFIRM)) return@setOnClickListener
            // Confirmation is wrapped so the same step can run directly, after a successful
            // schedule check, or from the dialog's positive button.
            val runnable = Runnable {
              val helper = OrderDetailInformationHelper(detailActivity)
              helper.confirmOrder()
            }
            // Undetermined orders skip the schedule availability request and confirm at once.
            if (it.isUndetermined != 1) {
              // A missing scheduleId is sent as 0, and executeTime is parsed and sent as epoch
              // milliseconds; the result is handled on the main thread.
              API.ask(Order::class.java).checkScheduleAvailable(
                it.scheduleId ?: 0, DateUtils2.parse(it.executeTime).time
              ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoadingObserver<Order.CheckResult>(requireActivity()) {
                  override fun onSuccess(t: Order.CheckResult) {
                    // If the slot can still take the order, confirm with no prompt.
                    if (t.can_add) {
                      runnable.run()
                      return
                    }
                    val tipText: String
                    // Maps error_type 1, 2 and 3 to "schedule not open", "this session is full"
                    // and "this day is full"; any other value gives an empty reason.
                    tipText = when (t.error_type) {
                      1 -> {
                        "档期未开放"
                      }

                      2 -> {
                        "当前场次已满"
                      }

                      3 -> {
                        "当日档期已满"
                      }

                      else -> {
                        ""
                      }
                    }

                    val supportFragmentManager = detailActivity.supportFragmentManager
                    // The reason is followed by "continue adding?"; for error_type 2 the prompt
                    // reads "当前场次已满，确认继续添加？", and an empty reason leaves the prompt starting with
                    // the comma.
                    val content = "$tipText，确认继续添加？"
                    val parcel = object : CommonDialog.Parcel(content) {
                      override fun onPositive() {
                        runnable.run()
                      }
                    }
                    val dialog: BaseDialogFragment = CommonDialog()
                    DataIntent.post(dialog, parcel)
                    dialog.show(supportFragmentManager, "")
                  }
                })
            } else {
              runnable.run()
            }
          }

          // Finishing the shoot has no team-config gate here and calls paidInFull straight away.
          3003 -> {//完成拍摄
            val informationHelper = OrderDetailInformationHelper(detailActivity)
            informationHelper.paidInFull()
          }

          // Uploading retouched photos first passes the VIP check, then the team gate, then the
          // upload guard, and only then asks for confirmation.
          3004 -> {
            //上传精修片
            val detailActivity: OrderDetailActivity = detailActivity
            val parcel = UploadDecorateContent(
              detailActivity,
              "上传精修片功能为会员专享，请在VIP中心开通后使用",
              "选片案例预览 >"
            )
            // Nothing below runs unless requireVip returns true.
            if (BundleCompat.requireVip(detailActivity, childFragmentManager, parcel, Entrance.Other)) {
              if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_DECORATED)) return@setOnClickListener
              val guard = BuiltinImageUploadGuard(detailActivity)
              guard.requireBaseCheck()
              // The confirmation dialog is built inside the block passed to runFrom, so it appears
              // only if the guard runs that block.
              guard.runFrom(0) {
                val supportFragmentManager = detailActivity.supportFragmentManager
                // Variant 1 makes CancelParcel.onPositive skip the order and then call scanQrCode
                // with 3007.
                val cancelParcel = CancelParcel(
                  this@OrderDetailBottomBarFragment,
                  1,
                  "上传精修片",
                  "直接上传精修片，将跳过原片和选片环节，是否确认?",
                  "确认",
                  "取消"
                )
                val dialog: BaseDialogFragment = CommonDialog()
                DataIntent.post(dialog, cancelParcel)
                dialog.show(supportFragmentManager, "")
              }
            }
          }

          // Same flow as 3004, but variant 2 and the title "提示"; onPositive treats it the same as
          // variant 1.
          3005 -> {
            val detailActivity: OrderDetailActivity = detailActivity
            val parcel = UploadDecorateContent(
              detailActivity,
              "上传精修片功能为会员专享，请在VIP中心开通后使用",
              "选片案例预览 >"
            )
            if (BundleCompat.requireVip(detailActivity, childFragmentManager, parcel, Entrance.Other)) {
              if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_DECORATED)) return@setOnClickListener
              val guard = BuiltinImageUploadGuard(detailActivity)
              guard.requireBaseCheck()
              guard.runFrom(0) {
                val supportFragmentManager = detailActivity.supportFragmentManager
                val cancelParcel = CancelParcel(
                  this@OrderDetailBottomBarFragment,
                  2,
                  "提示",
                  "直接上传精修片，将跳过原片和选片环节，是否确认？",
                  "确认",
                  "取消"
                )
                val dialog: BaseDialogFragment = CommonDialog()
                DataIntent.post(dialog, cancelParcel)
                dialog.show(supportFragmentManager, "")
              }
            }
          }

          // After the VIP and team checks, scanQrCode receives the order's own state, 3006 or
          // 3007.
          3006, 3007 -> {
            val detailActivity: OrderDetailActivity = detailActivity
            val parcel = UploadDecorateContent(
              detailActivity,
              "上传精修片功能为会员专享，请在VIP中心开通后使用",
              "选片案例预览 >"
            )
            if (BundleCompat.requireVip(detailActivity, childFragmentManager, parcel, Entrance.Other)) {
              if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_DECORATED)) return@setOnClickListener
              OrderDetailInformationHelper(detailActivity).scanQrCode(it.state)
            }
          }

          3008 -> {
            //分享给客户
            val detailActivity: OrderDetailActivity = detailActivity
            // Reads the activity's detailInfo rather than the fragment's copy and stops if it is
            // null; the share dialog gets mode 2 here and mode 1 in the 3009 branch.
            val orderDetail = detailActivity.detailInfo ?: return@setOnClickListener
            val supportFragmentManager = detailActivity.supportFragmentManager
            val dialog: BaseDialogFragment = OrderQRCodeShareDialog()
            DataIntent.post(dialog, OrderQRCodeShareDialog.Parcel(orderDetail, 2))
            dialog.show(supportFragmentManager, "")
          }

          // Fi.commit is called with a label before the download-share dialog opens for the
          // current order.
          3009 -> {
            //分享给客户下载
            Fi.commit("订单详情-分享给客户下载")
            val supportFragmentManager = detailActivity.supportFragmentManager
            val dialog: BaseDialogFragment = OrderQRCodeShareDialog()
            DataIntent.post(dialog, OrderQRCodeShareDialog.Parcel(it, 1))
            dialog.show(supportFragmentManager, "")
          }

          // All four album states open the album guide dialog, keyed by the order id as a string.
          3010,
          3011,
          3012,
          3013 -> {
            //印刷相册
            val supportFragmentManager = detailActivity.supportFragmentManager
            val orderId = "${it.id}"
            val dialog: BaseDialogFragment = OrderDetailAlbumGuideDialog()
            DataIntent.post(dialog, OrderDetailAlbumGuideDialog.Parcel(orderId))
            dialog.show(supportFragmentManager, "")
          }
        }
      }
    }
    // The second button handles closing, refusing, refunding, uploading originals and reselection,
    // depending on state.
    binding.tvIncomeDecorate.setOnClickListener {
      val detailInfo = detailInfo ?: return@setOnClickListener
      // state!! throws NullPointerException if the order has no state.
      when (detailInfo.state!!) {
        3000 -> {
          if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_CLOSE)) return@setOnClickListener
          // The cancel dialog goes in as a Runnable, so it opens only if IcoMoon.check runs it.
          IcoMoon.check(
            detailActivity.supportFragmentManager, 3,
            detailInfo.id, Runnable {
              showCancelDialog()
            }
          )
        }

        // Unlike 3000, state 3002 opens the cancel dialog straight after the close gate.
        3002 ->{
          if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_CLOSE)) return@setOnClickListener
          showCancelDialog()
        }

        // Refusing uses the REFUSE gate instead of CLOSE but shows the same variant-0 cancel
        // dialog.
        3001 -> {
          //拒绝
          if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_REFUSE)) return@setOnClickListener
          showCancelDialog()
        }

        // Closing a paid order builds a refund confirmation that tells the merchant which payments
        // are refunded automatically and which must be refunded offline.
        3003 -> {
          if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_CLOSE)) return@setOnClickListener
          val detailActivity: OrderDetailActivity = detailActivity
          val helper = OrderDetailInformationHelper(detailActivity)
          val orderDetail = detailActivity.detailInfo ?: return@setOnClickListener
          val paymentTable = orderDetail.orderPaymentTable
          val depositPayTime = paymentTable?.depositInfo?.payTime ?: ""
          val finalPayTime = paymentTable?.finalInfo?.payTime ?: ""
          // With neither deposit nor final payment time recorded, a message saying the order is
          // unpaid and cannot be refunded is shown instead of a dialog.
          if (depositPayTime.length == 0 && finalPayTime.length == 0) {
            a.show("订单未支付，无法退款")
            return@setOnClickListener
          }
          val hasWithdraw = orderDetail.hasWithDraw == 1
          val depositOffline = paymentTable?.depositInfo?.payWay?.contains("线下") ?: false
          val finalOffline = paymentTable?.finalInfo?.payWay?.contains("线下") ?: false
          val depositPayType = paymentTable?.depositInfo?.payType ?: ""
          val finalPayType = paymentTable?.finalInfo?.payType ?: ""
          val depositOverdue = OrderDetailInformationHelper.isOverDueOneYear(depositPayTime)
          val finalOverdue = OrderDetailInformationHelper.isOverDueOneYear(finalPayTime)
          // In the condition below, && binds tighter than ||, so an offline payWay counts only
          // when that payment's time is set, while withdrawal and the one-year check each force
          // the offline wording by themselves.
          val title: String
          val content: String
          val positiveText: String
          // offline payments, withdrawn or year-old payments must be refunded offline first
          if (!TextUtils.isEmpty(depositPayTime) && depositOffline || !TextUtils.isEmpty(finalPayTime) && finalOffline
            || hasWithdraw || depositOverdue || finalOverdue
          ) {
            title = "请先从线下退款"
            content = "商家取消订单将全额退款，请<font color='#F47175'>先从线下退款</font>给客户，再关闭订单！"
            positiveText = "已退款"
          } else {
            title = "即将自动退款"
            content = "商家取消订单将全额退款，如您关闭订单，系统<font color='#F47175'>将自动退款</font>给客户，是否确认关闭？"
            positiveText = "确认"
          }
          // Deposit line example: payType P, online, under a year and not withdrawn gives
          // "定金：P，48小时原路退回"; with no deposit payType the line is empty.
          val depositTip = if (!TextUtils.isEmpty(depositPayType)) {
            String.format(
              "定金：%s，%s",
              depositPayType,
              if (!TextUtils.isEmpty(depositPayTime) && depositOffline || hasWithdraw) "需线下退款"
              else if (depositOverdue) "交易超过一年，需线下退款"
              else "48小时原路退回"
            )
          } else {
            ""
          }
          // The final-payment line goes on a new line after the deposit line; if there is no
          // deposit line, the tip begins with the newline.
          val refundTip = if (!TextUtils.isEmpty(finalPayType)) {
            depositTip + String.format(
              "\n尾款：%s，%s",
              finalPayType,
              if (!TextUtils.isEmpty(finalPayTime) && finalOffline || hasWithdraw) "需线下退款"
              else if (finalOverdue) "交易超过一年，需线下退款"
              else "48小时原路退回"
            )
          } else {
            depositTip
          }
          val supportFragmentManager = detailActivity.supportFragmentManager
          // The helper is passed to the parcel so the dialog can act on the order once confirmed.
          val parcel = RefundConfirmParcel(title, content, positiveText, refundTip, helper)
          val dialog: BaseDialogFragment = CommonDialog()
          DataIntent.post(dialog, parcel)
          dialog.show(supportFragmentManager, "")
        }

        // Uploading originals checks the team gate before the VIP check, the reverse of the
        // retouched-photo branches.
        3004 -> {
          //上传原片
          if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_ORIGINAL)) return@setOnClickListener
          val parcel = UploadDecorateContent(
            detailActivity,
            "上传原片功能为会员专享，请在VIP中心开通后使用",
            "查看演示案例 >"
          )
          if (BundleCompat.requireVip(detailActivity, childFragmentManager, parcel, Entrance.UploadOriginalPhoto)) {
            val guard = BuiltinImageUploadGuard(detailActivity)
            guard.requireBaseCheck()
            guard.runFrom(0) {
              // detailInfo is the non-null local captured when the tap happened, so the scan uses
              // that state even if the order is refreshed while the guard runs.
              OrderDetailInformationHelper(detailActivity).scanQrCode(detailInfo.state!!)
            }
          }
        }

        // Reselection has no team-config gate.
        3006, 3007 -> {
          OrderDetailInformationHelper(detailActivity).reselect()
        }

        // Shares the customer photo-selection link with no gate.
        3005 -> {
          //分享给客户选片
          OrderDetailShareHelper(detailActivity).shareSelectedMethod()
        }

        // Passes 3008 to scanQrCode.
        3008 -> {
          OrderDetailInformationHelper(detailActivity).scanQrCode(detailInfo.state!!)
        }

        // Opens the same album guide dialog as states 3010–3013 on the first button.
        3009 -> {
          //印刷相册
          val supportFragmentManager = detailActivity.supportFragmentManager
          val orderId = "${detailInfo.id}"
          val dialog: BaseDialogFragment = OrderDetailAlbumGuideDialog()
          DataIntent.post(dialog, OrderDetailAlbumGuideDialog.Parcel(orderId))
          dialog.show(supportFragmentManager, "")
        }
      }
    }
  }

  /**
   * Shows a variant-0 CancelParcel, whose positive action cancels the order.
   */
  fun showCancelDialog() {
    val supportFragmentManager = detailActivity.supportFragmentManager
    val parcel = CancelParcel(this)
    val dialog: BaseDialogFragment = CommonDialog()
    DataIntent.post(dialog, parcel)
    dialog.show(supportFragmentManager, "")
  }

  /**
   * Dialog parcel that keeps the fragment so its positive action can reach detailActivity; variant
   * 0 means refuse or close, and any other value means skipping straight to retouched upload.
   */
  class CancelParcel : CommonDialog.Parcel {
    private val fragment: OrderDetailBottomBarFragment
    private val variant: Int

    constructor(fragment: OrderDetailBottomBarFragment) : super("拒绝后订单将关闭，您是否拒绝拍摄？") {
      this.fragment = fragment
      this.variant = 0
    }

    constructor(
      fragment: OrderDetailBottomBarFragment,
      variant: Int,
      title: String,
      content: String,
      positive: String,
      negative: String
    ) : super(title, content, positive, negative) {
      this.fragment = fragment
      this.variant = variant
    }

    /**
     * Only variant 0 replaces the negative and positive text colours with fixed colour ints; the
     * other variants keep CommonDialog's defaults.
     */
    override fun obtainNegativeBottomTextColor(): Int {
      if (variant == 0) {
        return -757387
      }
      return super.obtainNegativeBottomTextColor()
    }

    override fun obtainPositiveBottomTextColor(): Int {
      if (variant == 0) {
        return -6710887
      }
      return super.obtainPositiveBottomTextColor()
    }

    /**
     * Every non-zero variant takes the same action: skip the order, then scan with state 3007.
     */
    override fun onPositive() {
      when (variant) {
      0 -> {
        OrderDetailInformationHelper(fragment.detailActivity).cancelOrder()
      }

      1 -> {
        val informationHelper = OrderDetailInformationHelper(fragment.detailActivity)
        informationHelper.skipOrder()
        informationHelper.scanQrCode(3007)
      }

      else -> {
        val informationHelper = OrderDetailInformationHelper(fragment.detailActivity)
        informationHelper.skipOrder()
        informationHelper.scanQrCode(3007)
      }
    }
    }
  }

  /**
   * Stores the order first so that click handlers and checkAndSetVideoTemplate see it, then styles
   * the bar for its state; states not listed leave the current labels as they are.
   */
  override fun refreshData(detailInfo: OrderDto.OrderDetail) {
    this.detailInfo = detailInfo
    // A null state or, for state 3000, a null scheduleOrderState throws here.
    val statusCode = detailInfo.state!!
    when (statusCode) {
      3000 -> {
        // scheduleOrderState 10 or 11 shows a payment reminder, and any other value shows "share
        // with customer", though both labels lead to the same payment dialog on tap.
        when (detailInfo.scheduleOrderState!!) {
          10,
          11 -> {
            binding.tvPayedDecorateNum.text = "提醒客户支付"
          }
          else -> {
            binding.tvPayedDecorateNum.text = "分享给客户"
          }
        }
        binding.tvIncomeDecorate.text = "关闭订单"
      }

      // These states hide the whole bar; only resetView makes it visible again.
      3301,
      3302 -> {
        binding.llIncomeDecorate.visibility = View.GONE
      }

      3001 -> {
        //待确认
        binding.tvIncomeDecorate.text = "拒绝"
        binding.tvPayedDecorateNum.text = "确认订单"
      }

      3002 -> {
        binding.tvIncomeDecorate.text = "关闭订单"
        binding.tvPayedDecorateNum.text = "提醒客户支付"
      }

      // The primary background set here stays until another branch sets a colour, since resetView
      // changes visibility only.
      3003 -> {//完成拍摄
        binding.tvPayedDecorateNum.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))

        binding.tvIncomeDecorate.text = "关闭订单"
        binding.tvPayedDecorateNum.text = "完成拍摄"
      }

      3004 -> {
        //待上传原片
        binding.tvPayedDecorateNum.text = "上传精修片"
        binding.tvIncomeDecorate.text = "上传原片"
        binding.tvIncomeDecorate.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))
        binding.tvPayedDecorateNum.setBackgroundColor(requireContext().getColor(R.color.black))

        // Runs after the state's colours are set so that series type 2 can override them.
        checkAndSetVideoTemplate()
      }

      3005 -> {
        //待选片
        binding.tvIncomeDecorate.text = "分享给客户选片"
        binding.tvIncomeDecorate.setBackgroundResource(R.color.black)
        binding.tvPayedDecorateNum.text = "上传精修片"
        binding.tvPayedDecorateNum.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))

        checkAndSetVideoTemplate()
      }

      3006 -> {
        //用户已选片，待上传精修片
        binding.tvIncomeDecorate.visibility = View.VISIBLE
        binding.tvIncomeDecorate.text = "重新选片"
        binding.tvIncomeDecorate.setBackgroundResource(R.color.black)
        binding.tvPayedDecorateNum.text = "上传精修"
        binding.tvPayedDecorateNum.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))

        checkAndSetVideoTemplate()
      }

      3007 -> {
        binding.tvIncomeDecorate.visibility = View.VISIBLE
        binding.tvIncomeDecorate.text = "重新选片"
        binding.tvIncomeDecorate.setBackgroundResource(R.color.black)
        binding.tvPayedDecorateNum.text = "上传精修并生成作品"
        binding.tvPayedDecorateNum.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))

        checkAndSetVideoTemplate()
      }

      3008 -> {
        binding.tvIncomeDecorate.visibility = View.GONE
        binding.tvPayedDecorateNum.text = "分享给客户"
        binding.tvPayedDecorateNum.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))
      }

      3009 -> {
        //分享给客户下载
        binding.tvIncomeDecorate.text = "印刷相册"
        binding.tvPayedDecorateNum.text = "分享给客户下载"
        binding.tvIncomeDecorate.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))
        binding.tvPayedDecorateNum.setBackgroundColor(requireContext().getColor(R.color.black))
        // The album button may be hidden, depending on the team's ALBUM_MODULE config.
        BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().ALBUM_MODULE, binding.tvIncomeDecorate)
      }

      3010,
      3011 -> {
        binding.tvIncomeDecorate.visibility = View.GONE
        binding.tvPayedDecorateNum.text = "印刷相册"
        binding.tvPayedDecorateNum.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))
        BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().ALBUM_MODULE, binding.tvPayedDecorateNum)
      }

      3012 -> {
        binding.tvIncomeDecorate.visibility = View.GONE
        binding.tvPayedDecorateNum.text = "印刷相册"
        binding.tvPayedDecorateNum.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))
        BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().ALBUM_MODULE, binding.tvPayedDecorateNum)
      }

      3013 -> {
        binding.tvIncomeDecorate.visibility = View.GONE
        binding.tvPayedDecorateNum.text = "印刷相册"
        binding.tvPayedDecorateNum.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))
        BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().ALBUM_MODULE, binding.tvPayedDecorateNum)
      }

      3101,
      3102,
      3103 -> {
        binding.llIncomeDecorate.visibility = View.GONE
      }

      3201,
      3202,
      3203 -> {
        binding.llIncomeDecorate.visibility = View.GONE
      }
    }
    // Applied after the switch so it wins over the state label; it mirrors the undetermined check
    // in the first button's listener.
    if (detailInfo.isUndetermined == 1) {
      binding.tvPayedDecorateNum.text = if (detailInfo.state == 3001) "确认订单" else "修改档期"
    }
  }

  /**
   * For seriesType 2, swaps both buttons to the cancel colour and white scheme; other series keep
   * the colours their state set.
   */
  fun checkAndSetVideoTemplate() {
    detailInfo?.let {
      if (it.seriesType == 2) {
        binding.tvPayedDecorateNum.setBackgroundColor(requireContext().getColor(R.color.colorCancel))
        binding.tvPayedDecorateNum.setTextColor(requireContext().getColor(R.color.white))

        binding.tvIncomeDecorate.setBackgroundColor(requireContext().getColor(R.color.white))
        binding.tvIncomeDecorate.setTextColor(requireContext().getColor(R.color.colorCancel))
      }
    }
  }

  /**
   * Undoes only the GONE visibility that refreshData applies; labels and colours are left
   * unchanged.
   */
  override fun resetView() {
    binding.llIncomeDecorate.visibility = View.VISIBLE
    binding.tvIncomeDecorate.visibility = View.VISIBLE
  }
}
