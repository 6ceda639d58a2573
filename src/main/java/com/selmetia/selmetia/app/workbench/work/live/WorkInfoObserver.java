/*
 * Handles a successful API reply in one of two ways, chosen by classId. A value of 0 opens the
 * live settings screen for the first work in the returned list. Any other value shows a deletion
 * toast and closes the activity.
 */
package com.selmetia.selmetia.app.workbench.work.live;

import androidx.fragment.app.FragmentActivity;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.api.observer.APIObserver;

import component.utilities.android.DataIntent;

import java.util.List;
import java.util.Objects;

import org.dranetix.openid.ToastHelper;

public final class WorkInfoObserver
            extends APIObserver {
        public final byte classId;

        public final FragmentActivity activity;

        public WorkInfoObserver(FragmentActivity activity, byte classId) {
            this.classId = classId;
            this.activity = activity;
        }

        @Override
        public final void onSuccess(Object entity) {
            switch (classId) {
                case 0:
                    List<WorkInfo> list = (List<WorkInfo>) entity;
                    // An empty list opens nothing.
                    if (!list.isEmpty()) {
                        WorkInfo data = list.get(0);
                        activity.startActivity(DataIntent.post(activity, PhotoLiveAttrEditActivity.class, data));
                    }
                    break;

                default:
                    // A null reply throws NullPointerException here, before the toast and finish.
                    Objects.requireNonNull(entity);
                    ToastHelper.show("删除成功");
                    activity.finish();
            }
        }
    }
