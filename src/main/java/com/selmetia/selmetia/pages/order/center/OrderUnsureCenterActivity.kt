/*
 * Hosts an OrderUnsureCenterFragment the same way the trash screen does, but here the layout root
 * is a LinearLayoutCompat and only the fragment container is required. The added fragment is not
 * kept in a field.
 */
package com.selmetia.selmetia.pages.order.center

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityTodoBinding
import com.selmetia.selmetia.pages.order.center.fragment.OrderUnsureCenterFragment

class OrderUnsureCenterActivity : SelmeTiaActivity() {
    lateinit var binding : ActivityTodoBinding

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_order_unsure_center, null, false)
        val id = R.id.fragment
        val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, id)
        if (fragmentContainer != null) {
            // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
            val root = view as LinearLayoutCompat
            binding = ActivityTodoBinding(root, fragmentContainer)
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getActivityTitle(): String {
        return "待定档期"
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * Reads binding, so getLayoutContent must have run first. Otherwise the lateinit access
     * throws.
     */
    override fun initViewBeforeDataIntent() {
        supportFragmentManager.commit {
            // A new fragment instance is added on each call, into the container found in
            // getLayoutContent.
            add(binding.fragment.id, OrderUnsureCenterFragment())
        }
    }

}
