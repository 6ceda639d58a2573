package com.selmetia.selmetia.pages.order.trade

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentContainerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityTodoBinding
import com.selmetia.selmetia.pages.order.trade.fragment.OrderDecorateTradeFragment
import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent

class OrderDecorateTradeActivity : SelmeTiaActivity(), DataIntent.Listener {

    data class Parcel(val id: Int, val state: Int)

    lateinit var fragment: OrderDecorateTradeFragment
    lateinit var binding: ActivityTodoBinding

    override fun getActivityTitle() = "已付加片费"

    override fun getLayoutRes() = -1

    // Binds the layout's views by hand and fails when a required one is missing
    override fun getLayoutContent(): View {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // any container here.
        val view = layoutInflater.inflate(R.layout.activity_order_decorate_trade, null, false)
        var id = R.id.fragment
        val fragmentView = MathUtils.findChildViewById(view, id) as FragmentContainerView?
        if (fragmentView != null) {
            id = R.id.toolbar
            // The toolbar must exist, but only the fragment container is stored in the binding.
            if (MathUtils.findChildViewById(view, id) as ToolbarView? != null) {
                val root = view as ConstraintLayout
                binding = ActivityTodoBinding(root, fragmentView)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDataReceived(any: Any?) {
        // A null payload closes the screen; a non-null value of another type throws
        // ClassCastException.
        val parcel = any as Parcel?
        if (parcel == null) {
            finish()
        } else {
            // Each received payload puts a new fragment in the container in place of the one
            // restored after a recreation, and the field keeps only the latest one.
            fragment = DataIntent.post(OrderDecorateTradeFragment(), parcel)
            supportFragmentManager.beginTransaction().run {
                // Uses the container's view id, so binding must already be set by
                // getLayoutContent.
                replace(binding.fragment.id, fragment)
                commit()
            }
        }
    }

}
