/*
 * Click listener for the public-setting row: it requests public work and live counts and lets
 * WorkPublicCountObserver decide whether to open the page.
 */
package com.selmetia.selmetia.app.workbench.work;

import android.view.View;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Work;

import io.reactivex.android.schedulers.AndroidSchedulers;

final class WorkSettingClickListener implements View.OnClickListener {

    private final byte kind;
    private final Object target;

    public WorkSettingClickListener(Object handler) {
        // The only constructor sets kind to 0, so every click takes case 0, and target must then
        // be a WorkSettingActivity for the cast to succeed.
        this.kind = 0;
        this.target = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                workSettingActivity((WorkSettingActivity) target, view);
                return;
        }
    }

    void workSettingActivity(WorkSettingActivity activity, View v) {
        // Results are observed on the main thread because the observer may start an activity or
        // show a notice.
        API.ask(Work.class).getWorkPublicCount().observeOn(AndroidSchedulers.mainThread()).subscribe(new WorkPublicCountObserver(activity));
    }
}
