/*
 * Unfinish page of the task board: title 任务板-未交片, type code 2.
 */
package com.selmetia.selmetia.main.todo;

public class TodoWorkUnfinishFragment extends TodoWorkFragment {
    @Override
    public String toString() {
        return "任务板-未交片";
    }

    @Override
    protected int obtainType() {
        return 2;
    }
}
