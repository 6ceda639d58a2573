/*
 * Hosts an OrderTrashCenterFragment in a hand-built layout. getLayoutContent inflates the layout,
 * checks that its required children exist and wraps the root and fragment container in
 * ActivityTodoBinding. initViewBeforeDataIntent then adds the fragment into that container, so
 * getLayoutContent must run first.
 */
package com.selmetia.selmetia.pages.order.center

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityTodoBinding
import com.selmetia.selmetia.pages.order.center.fragment.OrderTrashCenterFragment
import component.ui.widget.toolbar.ToolbarView

class OrderTrashCenterActivity : SelmeTiaActivity() {
    lateinit var binding : ActivityTodoBinding
    /**
     * Assigned only in initViewBeforeDataIntent, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment : OrderTrashCenterFragment

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_order_trash_center, null, false)
        // Both the fragment container and the toolbar must be present in the layout
        var id = R.id.fragment
        val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, id)
        if (fragmentContainer != null) {
            id = R.id.toolbar
            if (ViewBindings.findChildViewById<ToolbarView>(view, id) != null) {
                // The cast throws ClassCastException if the layout's root is not a
                // ConstraintLayout.
                val root = view as ConstraintLayout
                // The toolbar is only checked for presence and is not kept in the binding.
                binding = ActivityTodoBinding(root, fragmentContainer)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getActivityTitle(): String {
        return "订单回收站"
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun initViewBeforeDataIntent() {
        fragment = OrderTrashCenterFragment()
        supportFragmentManager.commit {
            add(binding.fragment.id, fragment)
        }
    }
}
