package com.selmetia.selmetia.pages.todo

import androidx.fragment.app.FragmentActivity
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.pages.todo.fragment.TodoFragment
import component.utilities.android.DataIntent

// 新待办界面
class TodoActivity : SelmeTiaActivity(), DataIntent.Listener {
    companion object {


        /**
         * The type is wrapped in Parcel and sent through DataIntent.post.
         */
        fun start(context: FragmentActivity, type: Type) {
            context.startActivity(DataIntent.post(context, TodoActivity::class.java, Parcel(type)))
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_todo

    override fun bindView() {
        title = "待办"
    }

    override fun onDataReceived(data: Any?) {
        // Without a parcel the tasks page opens first.
        val type = (data as Parcel?)?.type ?: Type.TASK
        if (supportFragmentManager.findFragmentById(R.id.fl_todo) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_todo, TodoFragment(type)).commit()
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
