@file:JvmName("OrdersKt")

package kotlin.text

import android.content.Context
import android.content.Intent
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import component.utilities.android.DataIntent

// Opening an order's detail screen from lists, messages and pushes.

/** Opens the order's detail screen. */
fun start(context: Context, orderId: Int) {
    context.startActivity(DataIntent.post(context, OrderDetailActivity::class.java, OrderDetailActivity.Parcel(orderId)))
}

/** Opens the order's detail screen in a new task (from a push, or outside an activity). */
fun startNewTask(context: Context, orderId: Int) {
    val intent = DataIntent.post(context, OrderDetailActivity::class.java, OrderDetailActivity.Parcel(orderId))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
