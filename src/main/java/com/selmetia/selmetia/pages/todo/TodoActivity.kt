package com.selmetia.selmetia.pages.todo

import androidx.fragment.app.FragmentActivity
import component.utilities.android.DataIntent

// 新待办界面
class TodoActivity {
    companion object {


        /**
         * The type is wrapped in Parcel and sent through DataIntent.post.
         */
        fun start(context: FragmentActivity, type: Type) {
            context.startActivity(DataIntent.post(context, TodoActivity::class.java, Parcel(type)))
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
