package com.selmetia.selmetia.pages.customer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.api.server.SMS
import com.selmetia.selmetia.app.common.TextEditorActivity
import com.selmetia.selmetia.app.workbench.customer.CustomerLevelDateActivity
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity
import com.selmetia.selmetia.pages.customer.CustomerLevelSettingActivity
import com.selmetia.selmetia.view.PBTextView
import com.chad.library.adapter4.BaseQuickAdapter
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shows the customer's level and balance rows. customerId and mCustomer must be set before any
 * click handler runs, because the handlers read them at click time.
 */
class CustomerDetailsBalanceFragment : Fragment() {
    lateinit var binding: MainPlazaBinding
    var customerId = 0
    var mCustomer = Customer.CustomerInfo()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_customer_balance, container, false)
        // 逐个查找必需的视图，缺少时抛出异常
        var id = R.id.ll_level
        // Any missing view exits this block and falls through to the throw. Only a complete lookup
        // returns the root.
        run {
            val llLevel = MathUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ll_level_date
            val llLevelDate = MathUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ll_level_date_divider
            val llLevelDateDivider = MathUtils.findChildViewById<View>(view, id) ?: return@run
            id = R.id.ll_transfer_track
            val llTransferTrack = MathUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.tv_level
            val tvLevel = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_level_date
            val tvLevelDate = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_pay
            val tvPay = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_price
            val tvPrice = MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_price_pre
            // tv_price_pre and tv_title must exist in the layout but are not kept in the binding.
            MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_spent
            val tvSpent = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_title
            MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            // The layout root must be a NestedScrollView, otherwise this cast throws.
            val root = view as NestedScrollView
            binding = MainPlazaBinding(
                root, llLevel, llLevelDate, llLevelDateDivider, llTransferTrack,
                tvLevel, tvLevelDate, tvPay, tvPrice, tvSpent
            )
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The order is: bound phone first, then the VIP gate, then the level picker.
     */
    fun onLevelClick() {
        // 查询当前用户是否有对应手机号
        val phone = mCustomer.phone
        // A phone that is empty or only whitespace counts as unbound, and the level cannot be
        // changed until one is filled in.
        if (phone.isBlank()) {
            val phoneBoundDialog: BaseDialogFragment = CommonDialog()
            val phoneBoundParcel = object : CommonDialog.Parcel(
                "当前客户尚未绑定手机号，请先绑定手机号后再操作",
                "去填写",
                "取消"
            ) {
                override fun onPositive() {
                    (activity!! as CustomerDetailsActivity).detailFragment.apply {
                        TextEditorActivity.start(
                            context,
                            CustomerDetailsWxClickAction(
                                this,
                                mCustomer.phone,
                                3.toByte()
                            )
                        )
                    }

                }

            }
            DataIntent.post(phoneBoundDialog, phoneBoundParcel)
            phoneBoundDialog.show(childFragmentManager, "")
            return
        }

        //如果是vip则显示会员等级窗口
        if (BundleCompat.requireVip(requireContext(), childFragmentManager, VipRequireType.Custom, Entrance.Other)) {
            val listener = object : CustomerLevelSettingActivity.OnLevelSelectedListener {
                override fun onSelected(level: Customer.LevelInfo) {
                    // The request body carries exactly two keys: customer_id and level_id.
                    val map = hashMapOf<String, Any>().apply {
                        put("customer_id", customerId)
                        put("level_id", level.level_id)
                    }
                    API.ask(Customer::class.java)
                        .modifyV2(map)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(OrderDetailObserver(this@CustomerDetailsBalanceFragment
                            , map,
                            11.toByte(),
                            false))
                }
            }
            // When the fragment is detached the context is null and the picker is not opened.
            context?.let {
                it.startActivity(
                    DataIntent.post(
                        it,
                        CustomerLevelSettingActivity::class.java,
                        listener
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.banner.setOnClickListener { onLevelClick() }
        binding.ivDisplay.setOnClickListener {
            context!!.also {
                it.startActivity(
                    DataIntent.post(
                        it,
                        CustomerLevelDateActivity::class.java,
                        CustomerLevelDateActivity.Parcel().apply {
                            // Passes the customer as it is when clicked, not when the fragment was
                            // created.
                            customerInfo = mCustomer

                            listener = `CustomerDetailsBalanceFragment$$ExternalSyntheticLambda4`(this@CustomerDetailsBalanceFragment)

                        }
                    ))
            }
        }
    }
}
