package com.selmetia.selmetia.pages.todo.fragment

import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.base.fragment.ListFragment

abstract class AbsTodoTaskFragment<I : Any, A: BaseQuickAdapter<I, *>>: ListFragment<I, A>() {

    var title: String = ""

    var isFirstResume: Boolean = true

    /**
     * The first resume is skipped; every later one jumps back to the top and reloads the list.
     */
    final override fun onResumeLazy() {
        if (!isFirstResume) {
            getRecyclerView().scrollToPosition(0)
            refresh()
        }
        isFirstResume = false
    }

}
