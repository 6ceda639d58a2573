/*
 * Charges money to a customer's wallet or spends from it, chosen by the isCharge extra, for the
 * customer in the customerId extra. onStart sets the titles and hints, and shows the description
 * field only for spending. The commit button validates input, asks for confirmation in a
 * CommonDialog, then calls chargeWallet or spendWallet and closes on success. The activity is
 * itself the description's TextWatcher and trims the text after each change. A companion flag
 * shared by every instance remembers whether the charge tips were closed.
 */
package com.selmetia.selmetia.pages.customer

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.math.MathUtils
import com.hjq.toast.Toaster
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ActivityCustomerWalletBinding
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.ToastHelper

class CustomerWalletActivity : SelmeTiaActivity(), TextWatcher {

    // region viewBinding
    lateinit var binding: ActivityCustomerWalletBinding
    // endregion

    // region data
    val limitCount: Byte = 15
    // endregion

    override fun getLayoutContent(): View {
        binding = ActivityCustomerWalletBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun onStart() {
        super.onStart()

        Toaster.fitNavBottom(binding.root)

        // A missing extra yields customer id 0, and the request is still sent with it.
        val customerId = intent.getIntExtra("customerId", 0)
        val isCharge = intent.getBooleanExtra("isCharge", false)
        val title = if (isCharge) "充值" else "核销"

        // The charge tips stay hidden for the rest of the process once closed
        if (isShowChargeTips && isCharge) {
            binding.llTips.visibility = View.VISIBLE
            binding.tvTips.text = "年营收500万以上的商家需申请“单用途预付费卡备案”，方可使用该功能。"
            binding.ivTips.setOnClickListener {
                binding.llTips.visibility = View.GONE
                isShowChargeTips = false
            }
        } else {
            binding.llTips.visibility = View.GONE
        }

        // The same title fills tvTitle and the screen title, and the confirmation message later
        // reads it back from tvTitle.
        binding.tvTitle.text = title
        setTitle(title)

        binding.tvSubTitle.text = if (isCharge) "请输入客户充值金额" else "请输入客户本次消费的金额"
        binding.etDescription.visibility = if (isCharge) View.GONE else View.VISIBLE
        binding.vEtDivider.visibility = if (isCharge) View.GONE else View.VISIBLE
        binding.etDescription.addTextChangedListener(this)

        binding.btnCommit.setOnClickListener {
            val amount = binding.etPrice.text
            val description = binding.etDescription.text
            // The amount must parse as a Double: "12.5" passes, while empty or "abc" shows a toast
            // and stops.
            if (amount.toString().toDoubleOrNull() == null) {
                ToastHelper.show("请输入金额")
                return@setOnClickListener
            }
            if (!isCharge) {
                // Only spending needs a description, and whitespace-only text counts as missing.
                if (description.isBlank()) {
                    ToastHelper.show("请输入描述")
                    return@setOnClickListener
                }
            }
            val dialog: BaseDialogFragment = CommonDialog()
            DataIntent.post(
                dialog,
                object : CommonDialog.Parcel("本次客户${binding.tvTitle.text}金额: ¥${binding.etPrice.text}，是否确定？") {
                    override fun onPositive() {
                        if (isCharge) {
                            API.ask(Customer::class.java).chargeWallet(
                                customerId,
                                amount.toString().toDouble()
                            )
                        } else {
                            API.ask(Customer::class.java).spendWallet(
                                customerId,
                                amount.toString().toDouble(),
                                description.toString()
                            )
                        }.observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : APIObserver<Any>() {
                                override fun onSuccess(data: Any) {
                                    ToastHelper.show("${if (isCharge) "充值" else "核销"}成功")
                                    finish()
                                }
                            })
                    }
                }
            )
            // The Parcel is posted before show, so the dialog has its message and callback when it
            // opens.
            dialog.show(supportFragmentManager, "")
        }
    }

    // Keeps the description within limitCount
    override fun afterTextChanged(editable: Editable?) {
        // A null editable is ignored.
        editable ?: return
        // The listener is detached while editing so that replace does not re-enter
        // afterTextChanged, then reattached.
        binding.etDescription.removeTextChangedListener(this)
        val text = editable.toString()
        val count = MathUtils.getCount(limitCount.toInt(), text)
        // When mNestedScrollAxesTouch exceeds limitCount (15), everything from index
        // mNestedScrollAxesNonTouch + 1 to the end is deleted.
        if (count.mNestedScrollAxesTouch > limitCount) {
            editable.replace(count.mNestedScrollAxesNonTouch + 1, editable.length, "")
        }
        binding.etDescription.addTextChangedListener(this)
    }

    /**
     * Required by TextWatcher and intentionally empty, as is onTextChanged.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    companion object {

        /**
         * Lives for the whole process, so once cleared the tips stay hidden in every later wallet
         * screen until the app restarts.
         */
        var isShowChargeTips = true
    }
}
