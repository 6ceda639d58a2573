/*
 * Receives the customers that share a phone number and shows them in a bottom sheet, where one can
 * be picked and reported through CustomerSelected. onSuccess keeps the sheet, its views, its items
 * and its list adapter in the untyped fields of a MsgVisitorBinding holder and reads them back
 * through casts. The sheet is shown once with a placeholder, has its window content replaced, is
 * filled and shown again, and only then gets its list adapter. Picking a row or pressing confirm
 * reports a customer but does not close the sheet.
 */
package com.selmetia.selmetia.pages.order.edit.dialog

import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.toast.Toaster
import com.selmetia.component.ui.R as UiR
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.js.PBJSInterface
import com.selmetia.selmetia.common.dialog.CommonBottomSelectedDialogAdapter
import com.selmetia.selmetia.common.dialog.ISelectedDialog
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.pages.customer.CustomerDuplicationByPhoneActivity
import component.ui.module.text.ClickOption
import component.ui.module.text.impl.RichTextView

/**
 * 重复客户选择对话框
 */
class RepeatCustomerSelectDialogObserver(
    private val activity: SelmeTiaActivity,
    private val customerSelected: RepeatCustomerSelectDialog.CustomerSelected,
    private val customerPhone: String,
) : LoadingObserver<List<Customer.CustomerByPhone>>(activity) {
    /**
     * An empty list still shows the sheet, with no rows, and confirm then reports nothing.
     */
    override fun onSuccess(data: List<Customer.CustomerByPhone>) {
        // 选择客户
        with(MsgVisitorBinding(activity)) {
            val dialog = BottomSheetDialog(
                activity,
                UiR.style.AppBottomSheetDefaultDialogTheme
            )
            layoutNewVisitorCount = dialog
            // The holder's fields are untyped; these locals name the sheet's views by type.
            // The dialog is shown with a placeholder, so its window exists before that window's
            // content is set to the shared bottom-select layout below.
            dialog.setContentView(TextView(activity))
            dialog.show()
            dialog.window!!.apply {
                setContentView(R.layout.dialog_selected_bottom)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                setWindowAnimations(UiR.style.bottom_animations_popup_in_drop_out)
            }
            dialog.window!!.apply {
                llVisitorTips = findViewById<TextView>(R.id.dialog_title)
                tvGetVip = findViewById<View>(R.id.dialog_button_cancel)
                // The root area and the cancel button both dismiss the sheet.
                llVipTips = findViewById<View>(R.id.dialog_root)
                val contentParent: LinearLayoutCompat = findViewById(R.id.dialog_content_parent)
                tvVisitorBack = findViewById<RichTextView>(R.id.dialog_options_text)
                tvVisitorHelp = findViewById<ListView>(R.id.select_dialog_listview)
                tvVisitorSetting = findViewById<TextView>(R.id.select_dialog_confirm)
                (llVipTips as View).setOnClickListener { dialog.dismiss() }
                (tvGetVip as View).setOnClickListener { dialog.dismiss() }
                Toaster.fitNavBottom(findViewById<View>(R.id.dialog_card))
            }
            // Each customer becomes one row with its id, name, channel icon (which may be null),
            // avatar and an order-count summary. A customer with 3 orders shows a red 3 followed
            // by 个订单. The customer itself is kept as callback, so a choice returns that same
            // object, and its name must be non-null.
            val items = ArrayList<ISelectedDialog.Item>().apply {
                data.forEach {
                    add(
                        ISelectedDialog.Item(
                            it.id,
                            it.name!!,
                            it.channel?.icon_url,
                            Html.fromHtml("<font color='#F47175'>${it.tb_orders.size}</font>个订单"),
                            it.avatar_url,
                            it
                        )
                    )
                }
            }
            (tvNewVisitorCount as CommonBottomSelectedDialogAdapter?)
                ?.apply {
                    // If the holder already has an adapter, it is refilled in place; otherwise the
                    // items are parked in tvVisitorTips for the adapter built after the second
                    // show.
                    clear()
                    addAll(items)
                    notifyDataSetChanged()
                } ?: run {
                tvVisitorTips = items
            }
            (tvVisitorSetting as TextView).text = "确认"
            (tvVisitorSetting as TextView).setOnClickListener {
                (tvVisitorTips as List<ISelectedDialog.Item>).getOrNull((tvVisitorHelp as ListView).checkedItemPosition)?.let {
                    // Confirm reports the checked row; with nothing checked, checkedItemPosition
                    // is ListView.INVALID_POSITION (-1), so getOrNull yields null and nothing is
                    // reported.
                    customerSelected.onCustomerSelected(it.callback as Customer.CustomerByPhone)
                }
            }
            (llVisitorTips as TextView).text = "手机号已存在"
            (tvVisitorBack as RichTextView).setOptions(
                "请选择下列已有客户 <a href='edit'>编辑</a>",
                HashMap<String, ClickOption>().apply {
                    // This key must match the href in the options text for the edit link to reach
                    // this handler.
                    put("edit", ClickOption {
                        // Opens the customers sharing this phone number, where they can be edited.
                        CustomerDuplicationByPhoneActivity.start(activity, customerPhone)
                    })
                })
            (tvVisitorBack as RichTextView).visibility = View.VISIBLE

            // This second show follows the content changes; the sheet is already visible from the
            // first one.
            dialog.show()

            // The adapter takes the holder, is stored back into it, and is filled from the parked
            // items.
            val adapter = CommonBottomSelectedDialogAdapter(this)
            tvNewVisitorCount = adapter
            adapter.addAll(tvVisitorTips as List<ISelectedDialog.Item>)
            (tvVisitorHelp as ListView).adapter = adapter
            (tvVisitorHelp as ListView).onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                    val selectedItem = (adapterView.getItemAtPosition(i) as ISelectedDialog.Item)
                    val customer = selectedItem.callback as Customer.CustomerByPhone
                    // Tapping a row reports its customer at once, without confirm.
                    customerSelected.onCustomerSelected(customer)
                }
            // The activity's soft keyboard is hidden once the sheet is set up.
            KeyboardUtils.hideSoftInput(activity)
        }
    }
}
