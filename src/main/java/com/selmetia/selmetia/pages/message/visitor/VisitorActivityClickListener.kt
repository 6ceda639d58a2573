/*
 * Routes taps on the visitor pages by classId: 0 saves the remark, 1 opens or creates the
 * visitor's customer behind VIP checks, and any other value starts the mini app update on the
 * password page. The remark page supplies customerId, the authorization fields and the current
 * inputs. Creating a customer saves the remark first and jumps with the prefilled name and phone
 * only from the save's success callback.
 */
package com.selmetia.selmetia.pages.message.visitor

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.content.Intent
import android.view.View
import androidx.core.os.BundleCompat
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity
import org.dranetix.openid.a

/**
 * activity is cast by classId, so the caller must pass the activity type that id expects, or the
 * cast throws ClassCastException.
 */
class VisitorActivityClickListener(val activity: SelmeTiaActivity, val classId: Byte) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (classId) {
            0.toByte() -> {
                activity as VisitorRemarkEditActivity
                // A null callback means a successful save shows a toast and closes the page.
                activity.saveRemark(null)
            }

            1.toByte() -> {
                activity as VisitorRemarkEditActivity
                val type = VipRequireType.Any
                // The flow goes on only when requireVip returns true; an existing customer then
                // needs a second check with Entrance.Other before its details open.
                val vipEntrance = BundleCompat.requireVip(
                    activity,
                    activity.supportFragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(type, 1.toByte()),
                    Entrance.WechatVisitor
                )
                if (vipEntrance) {
                    val customerId = activity.customerId
                    // A positive id means the visitor is already linked, so the customer's details
                    // open; otherwise a new customer is prefilled.
                    if (customerId > 0) {
                        val vip = BundleCompat.requireVip(
                            activity,
                            activity.supportFragmentManager,
                            `CommonVipDialogManager$TeamOrCustomContent`(type, 1.toByte()),
                            Entrance.Other
                        )
                        if (vip) {
                            val intent = Intent(activity, CustomerDetailsActivity::class.java)
                            intent.putExtra("id", customerId)
                            activity.startActivity(intent, null)
                        }
                    } else {
                        val visitorName = activity.currentRemarkName()
                        val visitorPhone = activity.currentRemarkPhone()
                        val isV = activity.isVisitorAuthorized
                        // Authorized nickname and phone count only while the visitor is
                        // authorized; otherwise both are null and the typed remark is used.
                        val authN = activity.authorizedNickname.takeIf {
                            isV
                        }
                        val authPH = activity.parcel.authorizedPhone.takeIf {
                            isV
                        }
                        // 已授权信息优先，否则用输入的备注
                        val name = authN?.trim()?.ifEmpty { null }
                            ?: visitorName.trim().ifEmpty { null }
                        // A blank value falls through to the typed phone, e.g. an authorized phone
                        // of only spaces with typed 12345 gives 12345.
                        val phone = authPH?.trim()?.ifEmpty { null }
                            ?: visitorPhone.trim().ifEmpty { null }
                        val prefill = Prefill(name, phone)
                        // With neither value there is nothing to prefill, so the user is asked for
                        // a remark name and nothing is saved.
                        if (name == null && phone == null) {
                            a.show("请先输入备注名")
                        } else {
                            // The jump runs only in the success callback, so a failed save never
                            // opens the customer form.
                            activity.saveRemark {
                                VisitorCustomerData.fillCustomerThenJump(
                                    activity,
                                    prefill
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                activity as VisitorPasswordSettingActivity
                activity.gotoUpdateMiniApp()
            }
        }
    }
}
