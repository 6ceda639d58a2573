/*
 * Lets the user choose how a new booking will be paid before the full order form opens. The static
 * start posts a Parcel with no date through DataIntent, and onDataReceived stores that Parcel.
 * Each of the three buttons builds an OrderCreateActivity.Parcel holding its PayType and the same
 * calendar. It then launches that screen and finishes this one, so Back skips the choice. A null
 * payload closes the screen at once.
 */
package com.selmetia.selmetia.pages.order.edit

import android.content.Context
import android.view.View
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityOrderPreCreateBinding
import com.selmetia.selmetia.pages.order.edit.enums.PayType
import component.utilities.android.DataIntent
import java.util.Calendar

/**
 * 新增订单 选择收款类型
 */
class OrderPreCreateActivity : SelmeTiaActivity(), DataIntent.Listener {

    override fun getActivityTitle(): String = "新增档期"

    companion object {
        /**
         * 新增档期，不带预选日期
         */
        @JvmStatic
        fun start(context: Context) {
            // Parcel(null) means no date is preselected; the null calendar is passed on unchanged
            // to the order form.
            context.startActivity(DataIntent.post(context, OrderPreCreateActivity::class.java, Parcel(null)))
        }
    }

    data class Parcel(
        val calendar: Calendar?
    )


    /* Layout */

    private lateinit var binding: ActivityOrderPreCreateBinding


    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View {
        // With a null parent, the root's layout_ attributes are not applied; the binding is kept
        // for the click listeners set later.
        val view = layoutInflater.inflate(R.layout.activity_order_pre_create, null, false)

        binding = ActivityOrderPreCreateBinding.bind(view)
        return binding.root
    }


    /* Initialize */

    private lateinit var parcel: Parcel

    override fun initViewBeforeDataIntent() {
        // The listener reads parcel only when tapped, so onDataReceived must have set it by then.
        // The three buttons differ only in the PayType they send: NONE, DEPOSIT or FULL.
        binding.btnNoPay.setOnClickListener {
            val calendar = parcel.calendar
            startActivity(DataIntent.post(this, OrderCreateActivity::class.java, OrderCreateActivity.Parcel().apply {
                this.type = PayType.NONE
                this.calendar = calendar
            }))
            finish()
        }
        binding.btnPayDeposit.setOnClickListener {
            val calendar = parcel.calendar
            startActivity(DataIntent.post(this, OrderCreateActivity::class.java, OrderCreateActivity.Parcel().apply {
                this.type = PayType.DEPOSIT
                this.calendar = calendar
            }))
            finish()
        }
        binding.btnPayAll.setOnClickListener {
            val calendar = parcel.calendar
            startActivity(DataIntent.post(this, OrderCreateActivity::class.java, OrderCreateActivity.Parcel().apply {
                this.type = PayType.FULL
                this.calendar = calendar
            }))
            finish()
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null payload finishes the activity and returns without assigning parcel; a non-null
        // object of another type makes the cast throw ClassCastException.
        parcel = (data as Parcel?) ?: run { finish(); return }
    }
}
