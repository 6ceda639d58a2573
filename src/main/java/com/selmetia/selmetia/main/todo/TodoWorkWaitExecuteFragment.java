/*
 * Wait-execute page of the task board: title 任务板-等待拍摄, type code 1.
 */
package com.selmetia.selmetia.main.todo;

public class TodoWorkWaitExecuteFragment extends TodoWorkFragment {
    @Override
    public String toString() {
        return "任务板-等待拍摄";
    }

    @Override
    protected int obtainType() {
        return 1;
    }

}
