/*
 * Action menu for one customer, opened with a Parcel that carries that customer. onDataReceived
 * keeps the parcel and customer and shows the name and send state. initBaseData routes clicks on
 * three views into onMenuItemClick. That handler either opens SMSDetailsActivity with an SMS
 * record built from the customer, or opens a two-option list whose choice goes to the server
 * through updateSendState. After a handled click the dialog dismisses itself, so any follow-up
 * work belongs to the started activity or the list dialog.
 */
package com.selmetia.selmetia.app.workbench.sms

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.lifecycle.internal.SavedStateHandleImpl
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.api.server.SMS
import com.selmetia.selmetia.app.team.`TeamAccountEditActivity$10`
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

@Configuration
class SMSSendMenuDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    override fun getBackgroundColor() = Color.WHITE

    var parcel: Parcel? = null

    var customer: Customer.SpecialDateCustomer? = null

    lateinit var binding: SavedStateHandleImpl

    /**
     * Needs all five ids and a LinearLayout root, and otherwise throws, naming the first missing
     * id in the checked order.
     */
    override fun getLayoutContent(container: FrameLayout): View {
        val root = layoutInflater.inflate(R.layout.dialog_sms_send_menu, container, false)

        // Initialize views
        val llSend: LinearLayout? = MathUtils.findChildViewById(root, R.id.ll_send)
        val llState: LinearLayout? = MathUtils.findChildViewById(root, R.id.ll_state)
        val tvClose: TextView? = MathUtils.findChildViewById(root, R.id.tv_close)
        val tvName: TextView? = MathUtils.findChildViewById(root, R.id.tv_name)
        val tvState: TextView? = MathUtils.findChildViewById(root, R.id.tv_state)

        // Null check for all views
        if (llSend != null && llState != null && tvClose != null &&
            tvName != null && tvState != null
        ) {
            binding = SavedStateHandleImpl(
                root as LinearLayout,
                llSend,
                llState,
                tvClose,
                tvName,
                tvState
            )
        } else {
            // The first view that could not be found
            val missingId = when {
                llSend == null -> R.id.ll_send
                llState == null -> R.id.ll_state
                tvClose == null -> R.id.tv_close
                tvName == null -> R.id.tv_name
                else -> R.id.tv_state
            }
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
        }

        return root
    }

    /**
     * All three listeners share one handler, which dispatches on the clicked view's id.
     */
    override fun initBaseData() {

        (binding.regular as LinearLayout).setOnClickListener { v ->
            onMenuItemClick(v)
        }

        (binding.providers as LinearLayout).setOnClickListener { v ->
            onMenuItemClick(v)
        }

        (binding.flows as TextView).setOnClickListener { v ->
            onMenuItemClick(v)
        }

    }

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out

    fun onMenuItemClick(itemView: View) {

        // Ids other than ll_send and ll_state match no branch and only dismiss.
        when (itemView.id) {

            R.id.ll_send -> {

                // Without a customer the click is ignored and the dialog stays open.
                val customer = customer ?: return

                val target = requireActivity()

                // Copies the id, name, phone, last send time and the special date's date_time into
                // a fresh record, which is posted to SMSDetailsActivity.
                val record = SMS.SMSRecord()

                record.customer_id = customer.id
                record.customer_name = customer.name
                record.phone = customer.phone
                record.last_send_time = customer.last_send_time
                record.date_time = customer.specialDate.date_time

                val intent = DataIntent.post(target, SMSDetailsActivity::class.java, record)

                target.startActivity(intent)

            }

            R.id.ll_state -> {

                val customer = customer ?: return

                val fragmentManager = parentFragmentManager
                val ss = arrayOf("已发送", "未发送")

                val fragment =
                    object : CommonBottomListDialog.Parcel(*ss) {
                        override fun onClick(position: Int) {

                            // Position 0 ("已发送") sends 1 and position 1 ("未发送") sends 0, the same
                            // coding that onDataReceived reads from is_modify.
                            API.ask(SMS::class.java)
                                .updateSendState(customer.id, 1 - position)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    `TeamAccountEditActivity$10`(
                                        this@SMSSendMenuDialog,
                                        18.toByte()
                                    )
                                )

                        }
                    }.let {

                        // The anonymous parcel is handed to the list dialog through DataIntent
                        // before it is shown.
                        val subFragment = CommonBottomListDialog()

                        DataIntent.post(subFragment, it)

                        subFragment
                    }

                fragment.show(fragmentManager, "")
            }
        }

        // Runs right after either branch starts its screen or dialog; the update request still
        // uses the customer id captured in the closure.
        dismiss()

    }

    override fun onDataReceived(parcel: Any?) {
        // A null parcel closes the dialog at once; a non-null value of another type fails the
        // cast.
        val unity = parcel as Parcel? ?: run {
            dismiss()
            return
        }

        this.parcel = unity

        val customer = unity.customer.also {
            this.customer = it
        }

        customer ?: return

        (binding.mutableFlows as TextView).text = customer.name
        (binding.savedStateProvider as TextView).text = when (customer.is_modify) {
            // is_modify 0 shows "未发送"; any other value shows "已发送".
            0 -> "未发送"
            else -> "已发送"
        }

    }


    /**
     * Abstract, so the sender subclasses it to supply the customer and implement onStateChanged.
     */
    abstract class Parcel(val customer: Customer.SpecialDateCustomer){

        abstract fun onStateChanged()

    }

}
