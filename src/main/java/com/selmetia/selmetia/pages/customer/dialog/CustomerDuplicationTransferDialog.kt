/*
 * Shows a bottom dialog that moves the current customer's orders to another customer sharing the
 * phone number, and can also delete the current customer. The companion show builds the candidate
 * list and posts it as a Parcel before the dialog is shown. onDataReceived stores that Parcel,
 * getLayoutContent binds the views, and initBaseData then reads the Parcel to fill texts, decide
 * whether deletion is allowed and wire the handlers. Selection changes and the delete switch
 * mutate the shared Parcel and isDelete, and submit sends them to the repeat API before reporting
 * through onRepeated.
 */
package com.selmetia.selmetia.pages.customer.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.FragmentSetSeriesTipBinding
import com.selmetia.selmetia.pages.customer.CustomerSelectorForWorkActivity
import com.selmetia.selmetia.pages.customer.adapter.CustomerDuplicationTransferAdapter
import com.selmetia.selmetia.pages.series.dialog.adapter.SpecItemAdapter
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.module.image.RoundImageView
import component.ui.module.recycler.MaxHeightRecyclerView
import component.ui.module.text.impl.RoundTextView
import component.utilities.android.DataIntent
import component.utilities.ext.loadAvatar
import io.socket.utf8.UTF8
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

@Configuration
class CustomerDuplicationTransferDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    companion object {
        /**
         * Requires name, createdAt and phone to be non-null on every candidate other than the
         * current customer, because the !! operators throw otherwise.
         */
        fun show(
            manager: FragmentManager,
            currentCustomer: Customer.CustomerInfo,
            items: List<Customer.CustomerByPhone>,
            title: String,
            onRepeated: (targetId: Int, isDelete: Boolean) -> Unit
        ) {

            val targetList = ArrayList<CustomerDuplicationTransferAdapter.Item>()
            // Stays -1 when no candidate is left; the confirm handler treats -1 as nothing
            // selected.
            var checkedId = -1

            items.forEach {
                // Skips only the current customer's own entry. For items with ids 5 (current), 8
                // and 9, the targets are 8 and 9.
                if (it.id == currentCustomer.id) return@forEach

                // The first kept candidate becomes the preselected target. In the 5, 8, 9 example,
                // checkedId is 8, so only item 8 starts checked.
                if (checkedId == -1) {
                    checkedId = it.id
                }

                targetList += CustomerDuplicationTransferAdapter.Item(
                    id = it.id,
                    avatarUrl = it.avatar_url,
                    name = it.name!!,
                    createdAt = it.createdAt!!,
                    orderSize = it.tb_orders.size,
                    isChecked = checkedId == it.id,
                    phone = it.phone!!
                )
            }

            CustomerDuplicationTransferDialog().apply {
                // The Parcel is posted on the new instance before show, and onDataReceived casts
                // it back.
                DataIntent.post(this, Parcel(
                    currentCustomer = currentCustomer,
                    currentCheckedId = checkedId,
                    targetList = targetList,
                    title = title,
                    onRepeated = onRepeated
                ))
            }.show(manager, "")
        }
    }

    /**
     * Holds the state that all the handlers share. currentCheckedId and each item's isChecked are
     * changed in place by clicks and by the search callback.
     */
    data class Parcel(
        val currentCustomer: Customer.CustomerInfo,
        var currentCheckedId: Int,
        val targetList: ArrayList<CustomerDuplicationTransferAdapter.Item>,
        val title: String,
        val onRepeated: (targetId: Int, isDelete: Boolean) -> Unit
    )

    override fun applyContentInset(): Boolean {
        return false
    }

    lateinit var binding: FragmentSetSeriesTipBinding
    lateinit var parcel: Parcel

    lateinit var adapter: SpecItemAdapter
    /**
     * Current position of the delete switch. submit sends it as deleteCustomer.
     */
    var isDelete = true

    /**
     * Set once in initBaseData. It decides whether the delete switch may be turned on.
     */
    var canDelete = false

    /**
     * Each lookup sets id first, so when one returns null, return@run leaves the block and the
     * throw below names that view. The switch_transfer and tv_current_tag views must exist but are
     * not passed to the binding.
     */
    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_customer_duplication_transfer, container, false)
        val root = view as LinearLayoutCompat
        // Holds the id being looked up, so a missing view can be reported by name
        var id = R.id.iv_current_avatar
        run {
            val ivCurrentAvatar = MathUtils.findChildViewById<RoundImageView>(view, id) ?: return@run
            id = R.id.ll_close
            val llClose = MathUtils.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.ll_delete
            val llDelete = MathUtils.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.ll_transfer_order
            val llTransferOrder = MathUtils.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.rv_targets
            val rvTargets = MathUtils.findChildViewById<MaxHeightRecyclerView>(view, id) ?: return@run
            id = R.id.switch_delete
            val switchDeleteView = MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.switch_transfer
            MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.tv_add_more
            val tvAddMore = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_confirm
            val tvConfirm = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_current_info
            val tvCurrentInfo = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_current_name
            val tvCurrentName = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_current_tag
            MathUtils.findChildViewById<RoundTextView>(view, id) ?: return@run
            id = R.id.tv_tips
            val tvTips = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_title
            val tvTitle = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_transfer_order
            val tvTransferOrder = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            binding = FragmentSetSeriesTipBinding(
                root,
                ivCurrentAvatar,
                llClose,
                llDelete,
                llTransferOrder,
                rvTargets,
                switchDeleteView,
                tvAddMore,
                tvConfirm,
                tvCurrentInfo,
                tvCurrentName,
                tvTips,
                tvTitle,
                tvTransferOrder
            )
            // This is a non-local return from inside the inline run, so the function ends here on
            // success.
            return root
        }
        // Reached only when some lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {

        // With no candidates, only the search prompt is shown. Otherwise the tip quotes the phone
        // of the first target.
        if (parcel.targetList.isEmpty()) {
            (binding.btnWedding as AppCompatTextView).text = "搜索转移对象"
            (binding.ibTip as AppCompatTextView).text =
                "当前客户为 ${parcel.currentCustomer.name} ，您可以选择转移订单后清除当前客户。请选择转移对象"
        } else {
            (binding.btnWedding as AppCompatTextView).text = "搜索更多转移对象"
            (binding.ibTip as AppCompatTextView).text =
                "手机号 ${parcel.targetList[0].phone} 已关联下方用户，您可以选择转移订单后清除当前客户。请选择转移对象:"
        }

        // Deletion needs all of these: a blank member level name, a score of 0 or less, a wallet
        // balance of 0 or less, and the delete permission. A score of 10 alone makes it false.
        canDelete = parcel.currentCustomer.run {
            member_level.name.isBlank() && score <= 0 && wallet_balance <= 0 && BuiltinTeamHelper.checkPermission(
                BuiltinTeamSession.getConfig().CUSTOMER_BUTTON_DELETE
            )
        }

        if (canDelete) {
            isDelete = true
        } else {
            // Forces the switch off and dims btnOther when deletion is not allowed.
            isDelete = false
            binding.btnOther.alpha = 0.5f
        }

        (binding.imgBtnBack as AppCompatTextView).text = parcel.title

        (binding.btnCreative as RoundImageView).loadAvatar(parcel.currentCustomer.avatar_url, parcel.currentCustomer.name)
        (binding.groupCategory as AppCompatTextView).text = parcel.currentCustomer.name
        // The info line adds the order count only when it is above zero. With 3 orders it gets a
        // suffix naming 3 orders.
        val orderSize = parcel.currentCustomer.orders.size
        (binding.etContent as AppCompatTextView).text =
            "创建于${UTF8.toSelmetiaFormatDateYMDWithDotStr(parcel.currentCustomer.createdAt)}${if (orderSize > 0) " | 订单${orderSize}" else ""}"

        // The transfer section is shown only when there are orders to move.
        if (orderSize > 0) {
            binding.btnParenting.visibility = View.VISIBLE
            (binding.tvFinish as AppCompatTextView).text = "转移 ${orderSize} 个订单"
        } else {
            binding.btnParenting.visibility = View.GONE
        }

        // Syncs the switch icon with the initial isDelete.
        switchDelete(canDelete)

        adapter = SpecItemAdapter(null, 3)
        // Tapping an already checked row does nothing. Otherwise every checked row is unchecked
        // and refreshed, then row i is checked. For example, if row 0 is checked and row 2 is
        // tapped, rows 0 and 2 are notified and currentCheckedId becomes row 2's id.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val item = parcel.targetList[i]
            if (item.isChecked) return@setOnItemClickListener

            // Counts along with forEach so it matches each row's list index.
            var position = 0
            parcel.targetList.forEach {
                if (it.isChecked) {
                    it.isChecked = false
                    baseQuickAdapter.notifyItemChanged(position)
                }
                position++
            }

            // item is the same object as targetList[i] and was unchecked, so this sets it to true.
            parcel.targetList[i].isChecked = !item.isChecked
            baseQuickAdapter.notifyItemChanged(i)

            parcel.currentCheckedId = item.id
        }
        with(binding.btnPhotoBook as MaxHeightRecyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            // Inside with, a bare adapter would mean the RecyclerView's own property, so the
            // dialog's field is qualified.
            adapter = this@CustomerDuplicationTransferDialog.adapter
        }
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = requireContext().getDrawable(R.drawable.spacing_divider)
        // Throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(drawable!!)
        (binding.btnPhotoBook as MaxHeightRecyclerView).addItemDecoration(dividerItemDecoration)
        // The adapter gets the same ArrayList that later handlers mutate.
        adapter.submitList(parcel.targetList)

        binding.btnLover.setOnClickListener {
            dismiss()
        }

        binding.btnTravel.setOnClickListener {
            // The switch can be turned off at any time, but turned on only when canDelete is true.
            // Otherwise the toast explains why: missing permission, or recharge, card or points
            // data still attached to the customer.
            if (isDelete || canDelete) {
                switchDelete(!isDelete)
            } else {
                binding.btnTravel.alpha = 0.5f
                if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().CUSTOMER_BUTTON_DELETE)) {
                    ToastHelper.showWarn("该功能暂未对子账号开放")
                } else {
                    ToastHelper.showWarn("删除对象名下仍有充值、会员卡、积分等信息，无法删除")
                }
            }
        }

        binding.btnWeddingDress.setOnClickListener {
            // -1 means no target has been chosen.
            if (parcel.currentCheckedId == -1) {
                ToastHelper.showWarn("请选择合并对象")
            } else {
                // The confirm dialog appears only when deletion is allowed, the switch is off and
                // the customer has no orders. In every other case submit runs directly.
                if (isDelete || parcel.currentCustomer.orders.size != 0 || !canDelete) {
                    // The coroutine uses the activity's lifecycleScope, so it is not cancelled
                    // when this dialog is dismissed.
                    requireActivity().lifecycleScope.launch {
                        submit()
                    }
                } else {
                    CommonDialog().apply {
                        DataIntent.post(this, object : CommonDialog.Parcel(
                            content = "当前客户名下没有订单，是否直接删除该客户",
                            positive = "删除",
                            negative = "取消"
                        ) {
                            // Accepting turns the switch on before submitting, so the customer is
                            // deleted. Cancelling submits nothing.
                            override fun onPositive() {
                                switchDelete(true)
                                requireActivity().lifecycleScope.launch {
                                    submit()
                                }
                            }
                        })
                    }.show(childFragmentManager, "")
                }
            }
        }

        binding.btnWedding.setOnClickListener {
            val context = requireContext()
            // Opens the customer picker; the selection comes back through onCustomerSelected.
            context.startActivity(DataIntent.post(context, CustomerSelectorForWorkActivity::class.java,
                object : CustomerSelectorForWorkActivity.Parcel {
                    override fun onCustomerSelected(customerInfo: CustomerDto.CustomerInfo) {
                        // Picking the current customer is rejected with a toast.
                        if (customerInfo.id == parcel.currentCustomer.id) {
                            ToastHelper.show("不能转移给用户自己")
                            return
                        }

                        // A customer already in the list is just checked, and all other rows are
                        // unchecked.
                        val isHave = parcel.targetList.find { it.id == customerInfo.id } != null
                        if (isHave) {
                            var have = 0
                            parcel.targetList.forEach {
                                if (it.id == customerInfo.id) {
                                    parcel.targetList[have].isChecked = true
                                    parcel.currentCheckedId = customerInfo.id!!
                                } else {
                                    parcel.targetList[have].isChecked = false
                                }
                                have++
                            }

                            adapter.notifyDataSetChanged()
                            return
                        }

                        // A new customer is appended as the only checked row. Missing name,
                        // createdAt or phone become "" and a missing order count becomes 0, but a
                        // null id throws.
                        parcel.targetList.forEachIndexed { index, _ ->
                            parcel.targetList[index].isChecked = false
                        }

                        parcel.targetList.add(CustomerDuplicationTransferAdapter.Item(
                            id = customerInfo.id!!,
                            avatarUrl = customerInfo.avatarUrl,
                            name = customerInfo.name ?: "",
                            createdAt = customerInfo.createdAt ?: "",
                            orderSize = customerInfo.orderCount ?: 0,
                            isChecked = true,
                            phone = customerInfo.phone ?: ""
                        ))
                        parcel.currentCheckedId = customerInfo.id!!

                        adapter.submitList(parcel.targetList)
                    }
                }))
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null payload dismisses the dialog before parcel is assigned. A payload of another type
        // fails the cast.
        parcel = (data as Parcel?) ?: run {
            dismiss()
            return
        }
    }

    /**
     * Updates the flag and the switch icon together so they cannot drift apart.
     */
    fun switchDelete(isDelete: Boolean) {
        this.isDelete = isDelete
        val open = requireContext().getDrawable(R.drawable.ic_switch_on)
        val close = requireContext().getDrawable(R.drawable.ic_switch_off)
        (binding.btnTravel as AppCompatImageView).setImageDrawable(if (isDelete) open else close)
    }

    /**
     * Always sends repeatOrder as true, and sends whether to delete the current customer as
     * isDelete. On success it shows a toast, passes the chosen target id and the delete flag to
     * onRepeated, and dismisses the dialog. Any other response only shows a failure toast and
     * leaves the dialog open.
     */
    private suspend fun submit() {
        val response = RequestTool.create(ApiCustomerService::class.java).repeat(
            ApiCustomerService.RepeatParam(
                repeatCustomerId = parcel.currentCustomer.id,
                targetCustomerId = parcel.currentCheckedId,
                deleteCustomer = isDelete,
                repeatOrder = true
            )
        )
        when (response) {
            is ApiResponse.Ok -> {
                val data = response.data
                ToastHelper.showWarn("转移成功")
                parcel.onRepeated.invoke(parcel.currentCheckedId, isDelete)
                dismiss()
            }

            else -> {
                ToastHelper.showWarn("合并失败")
            }
        }
    }
}
