package com.selmetia.selmetia.pages.todo

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityTodoBinding
import com.selmetia.selmetia.pages.todo.fragment.TodoFragment
import component.utilities.android.DataIntent

// 新待办界面
class TodoActivity : SelmeTiaActivity(), DataIntent.Listener {
    companion object {


        fun start(context: FragmentActivity, type: Type) {
            context.startActivity(DataIntent.post(context, TodoActivity::class.java, Parcel(type)))
        }
    }

    lateinit var binding: ActivityTodoBinding

    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_todo, null, false)
        val id = R.id.fragment
        // Fails fast with a NullPointerException naming the resource if the inflated layout has no
        // fragment container.
        val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = ActivityTodoBinding(view as ViewGroup, fragmentContainer)
        return view
    }

    override fun bindView() {
        title = "待办"
    }

    override fun onDataReceived(data: Any?) {
        // Without a parcel the tasks page opens first.
        val type = (data as Parcel?)?.type ?: Type.TASK
        if (supportFragmentManager.findFragmentById(binding.fragment.id) == null) {
            supportFragmentManager.beginTransaction().replace(binding.fragment.id, TodoFragment(type)).commit()
        }
    }

    data class Parcel(val type: Type)

    /**
     * The page opened first: tasks, unpaid deposits (未付定金) or orders waiting to be shot (等待拍摄).
     */
    enum class Type {
        TASK,
        DEPOSIT,
        SHOOT
    }
}
