/*
 * Reserve page of the task board: title 任务板-预约, type code 3.
 */
package com.selmetia.selmetia.main.todo;

public class TodoWorkReserveFragment extends TodoWorkFragment {
    @Override
    public String toString() {
        return "任务板-预约";
    }

    @Override
    protected int obtainType() {
        return 3;
    }

}
