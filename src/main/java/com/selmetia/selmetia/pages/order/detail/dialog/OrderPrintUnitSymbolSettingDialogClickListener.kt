/*
 * Handles each click in the currency-unit setting dialog, and the constructor's classId tells
 * which control was pressed. Codes 0 and 1 switch the model's currency type. Codes 2 to 6 open the
 * shared text input activity with the price, deposit, final-payment, price-decorate or external
 * editor, but only while the type is not RMB. Any other code builds an
 * OrderPrintUnitSymbolSettingDialogInfo, hands it to the owning print option dialog for redrawing,
 * and closes this dialog.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.view.View
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import component.utilities.android.DataIntent
import org.dranetix.openid.a

/**
 * classId is matched against byte literals, so any value outside 0 to 6 falls into the apply
 * branch.
 */
class OrderPrintUnitSymbolSettingDialogClickListener(
    val dialog: OrderPrintUnitSymbolSettingDialog,
    val classId : Byte
) : View.OnClickListener {

    override fun onClick(v: View?) {


        when (classId){

            0.toByte() -> {
                dialog.model.apply {

                    // Only the model value changes here; nothing in this listener redraws the
                    // dialog for codes 0 and 1.
                    currencyUnitType.value =
                        OrderPrintUnitSymbolSettingDialog.Model.CurrentUnitType.DEFAULT_RMB

                }
            }

            1.toByte() -> {
                dialog.model.apply {
                    currencyUnitType.value =
                        OrderPrintUnitSymbolSettingDialog.Model.CurrentUnitType.OTHER
                }
            }


            2.toByte() -> {
                // The !! throws if currencyUnitType holds null. This gate uses isRMB(), while the
                // editors choose their prefix by comparing with DEFAULT_RMB.
                if (!dialog.model.currencyUnitType.value!!.isRMB()
                ) {
                    // 弹出设置价格页面
                    dialog.requireContext().let {
                        // DataIntent.post receives the editor object, which keeps a reference to
                        // this dialog so its onCommit can write the new value back.
                        it.startActivity(
                            DataIntent.post(
                                it,
                                CommonTextInputActivity::class.java,
                                OrderPrintUnitSymbolSettingPriceInput(dialog)
                            )
                        )
                    }
                }
            }

            3.toByte() -> {
                if (!dialog.model.currencyUnitType.value!!.isRMB()
                ) {
                    // 弹出设置定金页面
                    dialog.requireContext().let {
                        it.startActivity(
                            DataIntent.post(
                                it,
                                CommonTextInputActivity::class.java,
                                OrderPrintUnitSymbolSettingDepositInput(dialog)
                            )
                        )
                    }
                }
            }

            4.toByte() -> {
                if (!dialog.model.currencyUnitType.value!!.isRMB()
                ) {
                    // 弹出设置尾款页面
                    dialog.requireContext().let {
                        it.startActivity(
                            DataIntent.post(
                                it,
                                CommonTextInputActivity::class.java,
                                OrderPrintUnitSymbolSettingFinalPaymentInput(dialog)
                            )
                        )
                    }
                }
            }

            5.toByte() -> {
                if (!dialog.model.currencyUnitType.value!!.isRMB()
                ) {
                    // 弹出设置加片费页面
                    dialog.requireContext().let {
                        it.startActivity(
                            DataIntent.post(
                                it,
                                CommonTextInputActivity::class.java,
                                OrderPrintUnitSymbolSettingPriceDecorateInput(dialog)
                            )
                        )
                    }
                }
            }

            6.toByte() -> {
                if (!dialog.model.currencyUnitType.value!!.isRMB()
                ) {
                    // 弹出设置其它消费页面
                    dialog.requireContext().let {
                        it.startActivity(
                            DataIntent.post(
                                it,
                                CommonTextInputActivity::class.java,
                                OrderPrintUnitSymbolSettingExternalInput(dialog)
                            )
                        )
                    }
                }
            }

            else -> {
                // 执行对话框设置
                if (dialog.model.currencyUnitType.value!!.isRMB()
                ) {
                    // The RMB path reads the order's stored amounts, treats each null as 0.0, and
                    // derives the final payment: with price 100 and no deposit it is 100 − 0 =
                    // 100. Other spending comes from dialog.orderUnitExternal rather than from the
                    // order detail.
                    val info = OrderPrintUnitSymbolSettingDialogInfo(
                        unitSymbolType = dialog.model.currencyUnitType.value!!,
                        price = dialog.parcel.detailInfo.price ?: 0.0,
                        deposit = dialog.parcel.detailInfo.deposit ?: 0.0,
                        finalPayment = (dialog.parcel.detailInfo.price
                            ?: 0.0) - (dialog.parcel.detailInfo.deposit ?: 0.0),
                        unitSymbolInfoDto = dialog.orderUnitSymbolInfo,
                        priceDecorate = dialog.parcel.detailInfo.priceDecorate ?: 0.0,
                        otherAmount = dialog.orderUnitExternal
                    )
                    (dialog.parcel as OrderPrintOptionDialogBaseDataHandler).dialog.apply {

                        // The cast above throws ClassCastException if the parcel is not an
                        // OrderPrintOptionDialogBaseDataHandler. The result is assigned before
                        // reDrawUnitSymbol is called.
                        unitSymbolResult = info
                        reDrawUnitSymbol()
                    }
                } else {
                    // The non-RMB path uses the values typed into the editors. The final payment
                    // is again derived: price 80 and deposit 30 give 50, which matches what
                    // FinalPaymentInput shows by default.
                    val info = OrderPrintUnitSymbolSettingDialogInfo(
                        unitSymbolType = dialog.model.currencyUnitType.value!!,
                        price = dialog.otherUnitPrice,
                        deposit = dialog.otherUnitDeposit,
                        finalPayment = dialog.otherUnitPrice - dialog.otherUnitDeposit,
                        unitSymbolInfoDto = dialog.userUnitSymbolInfo,
                        priceDecorate = dialog.otherUnitPriceDecorate,
                        otherAmount = dialog.otherUnitExternal
                    )
                    (dialog.parcel as OrderPrintOptionDialogBaseDataHandler).dialog.apply {

                        unitSymbolResult = info
                        reDrawUnitSymbol()
                    }
                }
                a.showSuccess("应用成功")
                // This dialog is dismissed only after the result has been handed to the print
                // option dialog.
                dialog.dismiss()
            }
        }


    }
}
