/*
 * Handles the reply to an add-moment request: on success the returned moment becomes a new row in
 * the activity's list adapter, and on failure the message is passed on.
 */
package com.selmetia.selmetia.app.workbench.schedule;

import com.selmetia.selmetia.api.bean.workbench.MomentBean;
import com.selmetia.selmetia.api.observer.APIObserver;

import org.dranetix.openid.a;

public class AddMomentObserver extends APIObserver {
    private final ScheduleTimeSettingActivity activity;

    public AddMomentObserver(ScheduleTimeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast throws ClassCastException if the success payload is not a MomentBean.
        MomentBean momentBean = (MomentBean) o;
        a.show("添加成功");
        activity.adapter.add(ScheduleTimeSettingActivity.TimeSettingHolder.class, momentBean);
    }

    @Override
    public void onFailure(String msg) {
        a.show(msg);
    }
}
